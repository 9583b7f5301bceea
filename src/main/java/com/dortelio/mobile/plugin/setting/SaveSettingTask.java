/*
 * Writes one string to a private SharedPreferences file on a pool thread and answers the callback
 * once the write result is known.
 */
package com.dortelio.mobile.plugin.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.apache.cordova.CallbackContext;

class SaveSettingTask implements Runnable {

    final DortelioUserSetting plugin;

    final String prefsName;

    final String key;

    final String value;

    final CallbackContext callback;

    SaveSettingTask(DortelioUserSetting plugin, String prefsName, String key, String value, CallbackContext callback) {
        this.plugin = plugin;
        this.prefsName = prefsName;
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        Activity ctx = plugin.cordova.getActivity();
        SharedPreferences preferences = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The file is created on first use; an existing value under the key is replaced, and a
        // null value removes the key.
        editor.putString(key, this.value);
        // commit() blocks until the write returns, so the answer is sent only after it.
        if (editor.commit()) {
            callback.success();
        } else {
            plugin.returnError(callback, "保存失败");
        }
    }
}
