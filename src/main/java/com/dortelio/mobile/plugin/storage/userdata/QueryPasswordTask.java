/*
 * Runnable queued by DortelioUserData.execute for "queryPassword": it reads one string by key from
 * the SharedPreferences file named userdata and returns it, or returns an error when the key is
 * absent.
 */
package com.dortelio.mobile.plugin.storage.userdata;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.cordova.CallbackContext;

//查询密码
class QueryPasswordTask implements Runnable {
    final DortelioUserData plugin;
    final String userdata;
    final String key;
    final CallbackContext callback;

    QueryPasswordTask(DortelioUserData plugin, String userdata, String key, CallbackContext callback) {
        this.plugin = plugin;
        this.userdata = userdata;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        SharedPreferences share = plugin.cordova.getActivity().getSharedPreferences(userdata, Context.MODE_PRIVATE);
        // The null default is how a missing key is detected, so a stored empty string still counts
        // as found.
        String password = share.getString(key,null);
        if(null==password){
            plugin.returnError(callback, "\u67e5\u8be2\u4e0d\u5230\u6570\u636e");
        }else{
            callback.success(password);
        }
    }
}
