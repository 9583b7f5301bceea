// Stand-in for the old Sina Weibo share SDK (package com.sina.weibo.sdk.api.share is not served).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    /** Hands Weibo's answer carried by the Intent, if any, to the handler. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    /** Hands the share to the Weibo app. */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
