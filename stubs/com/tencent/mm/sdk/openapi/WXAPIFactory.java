// Stand-in for the WeChat SDK (package com.tencent.mm.sdk is not served): only what the app uses.
// The API hands requests to the WeChat app as an Intent and reads its answers from one.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;

public class WXAPIFactory {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** WeChat builds below this version code have no open API. */
    public static final int MIN_SUPPORTED_VERSION = 1;

    /**
     * The checkSignature argument is ignored here, while the WeChat SDK checks the installed
     * WeChat app's signing certificate when it is true.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            // Only the id is stored here, while the WeChat SDK also sends the registration to the
            // WeChat app.
            public boolean registerApp(String id) {
                this.registeredAppId = id;
                return isWXAppInstalled();
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || !extras.containsKey("_wxapi_command_type")) {
                    return false;
                }
                int type = extras.getInt("_wxapi_command_type");
                if (type == SendAuth.COMMAND_TYPE) {
                    BaseResp resp = new SendAuth.Resp();
                    resp.fromBundle(extras);
                    handler.onResp(resp);
                    return true;
                } else if (type == ShowMessageFromWX.COMMAND_TYPE) {
                    BaseReq req = new ShowMessageFromWX.Req();
                    req.transaction = extras.getString("_wxapi_basereq_transaction");
                    handler.onReq(req);
                    return true;
                }
                return false;
            }

            public boolean isWXAppInstalled() {
                return installedVersion() >= 0;
            }

            // Any installed version code of 1 or more counts as supported here, while the WeChat
            // SDK compares the API level WeChat reports against its own.
            public boolean isWXAppSupportAPI() {
                return installedVersion() >= MIN_SUPPORTED_VERSION;
            }

            private int installedVersion() {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return info.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return -1;
                }
            }

            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                Bundle bundle = new Bundle();
                bundle.putString("_wxapi_appid", this.registeredAppId == null ? appId : this.registeredAppId);
                req.toBundle(bundle);
                Intent intent = new Intent().setClassName(WECHAT_PACKAGE, WECHAT_PACKAGE + ".plugin.base.stub.WXEntryActivity");
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
                return true;
            }
        };
    }
}
