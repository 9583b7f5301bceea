/*
 * Cordova plugin that saves and reads string settings in a named SharedPreferences file. execute
 * reads the file name, the key and, for save, the value from the argument array. It queues a
 * SaveSettingTask or QuerySettingTask on Cordova's thread pool, and each task answers through the
 * callback it carries; returnError reports failures.
 */
package com.dortelio.mobile.plugin.setting;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class DortelioUserSetting extends CordovaPlugin {

    public CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean flag = false;
        // Overwritten by each call; tasks use their own callback.
        this.callbackContext = callbackContext;
        if (action.equals("save")) {
            // args.getString throws JSONException when an argument is missing, so nothing is
            // queued.
            String prefs = args.getString(0);
            String key = args.getString(1);
            String value = args.getString(2);
            cordova.getThreadPool().execute(new SaveSettingTask(this, prefs, key, value, callbackContext));
            flag = true;
        } else if (action.equals("query")) {
            String prefs = args.getString(0);
            String key = args.getString(1);
            cordova.getThreadPool().execute(new QuerySettingTask(this, prefs, key, callbackContext));
            flag = true;
        }
        // false for any other action tells Cordova the action is unknown.
        return flag;
    }

    public boolean returnError(CallbackContext callbackContext, String msg) {
        callbackContext.error(msg);
        PluginResult result = new PluginResult(PluginResult.Status.ERROR);
        callbackContext.sendPluginResult(result);
        return true;
    }

}
