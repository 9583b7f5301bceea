// Stand-in for the UnionPay payment SDK (a billing service, not served): hands the order to the
// UnionPay payment app when it is installed. It never answers "paid" itself: the payment app's
// answer comes back through the activity's onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static final String PAY_APP_PACKAGE = "com.unionpay.uppay";
    public static final int REQUEST_CODE = 10;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        try {
            activity.getPackageManager().getPackageInfo(PAY_APP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent().setClassName(PAY_APP_PACKAGE, PAY_APP_PACKAGE + ".PayActivity");
        intent.putExtra("spId", spId);
        intent.putExtra("sysProvider", sysProvider);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
