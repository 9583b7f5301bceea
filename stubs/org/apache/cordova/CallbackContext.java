// Stand-in for Apache Cordova 3's CallbackContext (the served Cordova releases have another API):
// hands one plugin result back to the page that made the call.
package org.apache.cordova;

public class CallbackContext {

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    /** A call is answered once; later results are dropped, as Cordova does. */
    public void sendPluginResult(PluginResult pluginResult) {
        synchronized (this) {
            if (this.finished) {
                LOG.e("CallbackContext", "Dropped a second result for " + this.callbackId);
                return;
            }
            this.finished = true;
        }
        final String js = "cordova.callbackFromNative('" + this.callbackId + "',"
                + pluginResult.toJavascriptArguments() + ",false);";
        this.webView.post(new Runnable() {
            public void run() {
                webView.sendJavascript(js);
            }
        });
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
