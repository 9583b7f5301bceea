/*
 * Runnable queued by DortelioUserData.execute for "clearData": it removes every entry from the
 * SharedPreferences file named userdata and reports success or an error to the callback.
 */
package com.dortelio.mobile.plugin.storage.userdata;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.cordova.CallbackContext;

//清除数据
class ClearDataTask implements Runnable {
    final DortelioUserData plugin;
    final String userdata;
    final CallbackContext callback;

    ClearDataTask(DortelioUserData plugin, String userdata, CallbackContext callback) {
        this.plugin = plugin;
        this.userdata = userdata;
        this.callback = callback;
    }

    @Override
    public void run() {
        SharedPreferences share = plugin.cordova.getActivity().getSharedPreferences(userdata, Context.MODE_PRIVATE);
        // commit returns false when the emptied file could not be written, and that sends the
        // error instead of success.
        if (share.edit().clear().commit()) {
            callback.success();
        } else {
            plugin.returnError(callback, "清除失败");
        }
    }
}
