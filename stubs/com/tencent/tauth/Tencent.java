// Stand-in for the QQ SDK (package com.tencent.tauth is not served): only what the app uses.
// It hands a share to the QQ app as an Intent; without the app the listener gets an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Answers the listener on the main thread. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            activity.runOnUiThread(() -> listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null)));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("appId", this.appId);
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
    }
}
