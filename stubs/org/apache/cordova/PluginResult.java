// Stand-in for Apache Cordova 3's PluginResult (the served Cordova releases have another API).
package org.apache.cordova;

import org.json.JSONObject;

public class PluginResult {

    public enum Status { OK, ERROR }

    private final Status status;
    private final String message;

    public PluginResult(Status status) {
        this(status, null);
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    /** The result as the page's callbackFromNative takes it: ok flag, status and arguments. */
    String toJavascriptArguments() {
        return (this.status == Status.OK) + "," + this.status.ordinal() + ","
                + (this.message == null ? "[]" : "[" + JSONObject.quote(this.message) + "]");
    }
}
