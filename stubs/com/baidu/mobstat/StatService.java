// Stand-in for Baidu statistics (an analytics service, not served): only logs the page visits.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static void onResume(Context context) {
        Log.d("StatService", "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d("StatService", "onPause " + context.getClass().getName());
    }
}
