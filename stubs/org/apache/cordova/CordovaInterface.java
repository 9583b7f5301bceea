// Stand-in for Apache Cordova 3's CordovaInterface (the served Cordova releases have another API):
// only the members this app calls.
package org.apache.cordova;

import android.app.Activity;

import java.util.concurrent.ExecutorService;

public interface CordovaInterface {
    Activity getActivity();

    ExecutorService getThreadPool();
}
