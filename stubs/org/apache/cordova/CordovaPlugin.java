// Stand-in for Apache Cordova 3's CordovaPlugin (the served Cordova releases have another API).
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    /** The host, set by it before execute is called. */
    public CordovaInterface cordova;

    /** Returns false for an action the plugin does not know. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
