/*
 * Runnable queued by DortelioUserData.execute for "saveData": it writes one key and string value
 * into the SharedPreferences file named userdata and reports success or a save error to the
 * callback.
 */
package com.dortelio.mobile.plugin.storage.userdata;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.cordova.CallbackContext;

//保存数据
class SaveDataTask implements Runnable {
    final DortelioUserData plugin;
    final String userdata;
    final String key;
    final String value;
    final CallbackContext callback;

    SaveDataTask(DortelioUserData plugin, String userdata, String key, String value, CallbackContext callback) {
        this.plugin = plugin;
        this.userdata = userdata;
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        SharedPreferences share = plugin.cordova.getActivity().getSharedPreferences(userdata, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // This overwrites any earlier value for the same key, in the same file that
        // QueryPasswordTask reads and ClearDataTask empties for that userdata.
        editor.putString(key, value);
        // commit writes synchronously, so the answer is sent only after the write returns.
        if (editor.commit()) {
            callback.success();
        } else {
            plugin.returnError(callback, "保存失败");
        }
    }
}
