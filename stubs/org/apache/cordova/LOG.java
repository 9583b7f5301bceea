// Stand-in for Apache Cordova 3's LOG (the served Cordova releases have another API).
package org.apache.cordova;

import android.util.Log;

public class LOG {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
