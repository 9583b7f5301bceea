// Stand-in for the old Sina Weibo share SDK (package com.sina.weibo.sdk.api.share is not served).
// The share API hands requests to the Weibo app as an Intent and reads its answer from one.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK {

    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY";
    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    public static final String EXTRA_ERRMSG = "_weibo_resp_errstr";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            // Only checks that the Weibo app is installed, while the Weibo SDK also registers the
            // app key with Weibo.
            public boolean registerApp() {
                return isWeiboAppInstalled();
            }

            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
                response.errMsg = intent.getStringExtra(EXTRA_ERRMSG);
                handler.onResponse(response);
                return true;
            }

            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                if (!isWeiboAppInstalled()) {
                    return false;
                }
                Intent intent = new Intent(ACTION_SHARE).setPackage(WEIBO_PACKAGE);
                intent.putExtra("_weibo_appKey", appKey);
                intent.putExtra("_weibo_transaction", request.transaction);
                intent.putExtra("_weibo_message_text", request.multiMessage.textObject.text);
                activity.startActivity(intent);
                return true;
            }
        };
    }
}
