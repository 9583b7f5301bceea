/*
 * Reads one string from a private SharedPreferences file on a pool thread and returns it, or an
 * error when the key is absent.
 */
package com.dortelio.mobile.plugin.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.apache.cordova.CallbackContext;

class QuerySettingTask implements Runnable {

    final DortelioUserSetting plugin;

    final String prefsName;

    final String key;

    final CallbackContext callback;

    QuerySettingTask(DortelioUserSetting plugin, String prefsName, String key, CallbackContext callback) {
        this.plugin = plugin;
        this.prefsName = prefsName;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        Activity ctx = plugin.cordova.getActivity();
        SharedPreferences preferences = ctx.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        // A null default marks an absent key, while a stored empty string still succeeds. A
        // non-string value under the key makes getString throw ClassCastException.
        String value = preferences.getString(key, null);
        if (value == null) {
            plugin.returnError(callback, "查询不到数据");
        } else {
            callback.success(value);
        }
    }
}
