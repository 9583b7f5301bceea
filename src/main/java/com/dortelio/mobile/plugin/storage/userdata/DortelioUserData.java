package com.dortelio.mobile.plugin.storage.userdata;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户信息的保存、查询和清除。<br>
 * <ul>
 * <li>saveData保存数据，queryPassword查询数据，clearData清除数据。</li>
 * </ul>
 */
public class DortelioUserData extends CordovaPlugin {
    /**
     * Holds the context of the most recent execute call. returnError reports through the context
     * that a task was given, not through this field.
     */
    public CallbackContext callbackContext;

    /**
     * Arguments are read here on the calling thread, so a missing index throws JSONException
     * before any task is queued. Storage work runs on the Cordova thread pool. Returning false
     * marks the action as unknown.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        if (action.equals("saveData")) {
            String userdata = args.getString(0);//存储数据所在域
            String key = args.getString(1);//数据key
            String value = args.getString(2);//数据value
            cordova.getThreadPool().execute(new SaveDataTask(this, userdata, key, value, callbackContext));
            return true;
        } else if (action.equals("queryPassword")) {
            String userdata = args.getString(0);//查询数据所在域
            String key = args.getString(1);
            cordova.getThreadPool().execute(new QueryPasswordTask(this, userdata, key, callbackContext));
            return true;
        } else if (action.equals("clearData")) {
            String userdata = args.getString(0);//要清除的数据所在域
            cordova.getThreadPool().execute(new ClearDataTask(this, userdata, callbackContext));
            return true;
        }
        return false;
    }

    /**
     * Sends message as an error on callbackContext, then sends a further ERROR result on it.
     * Always returns true.
     */
    public boolean returnError(CallbackContext callbackContext, String message) {
        callbackContext.error(message);
        PluginResult r = new PluginResult(PluginResult.Status.ERROR);
        callbackContext.sendPluginResult(r);
        return true;
    }
}
