// Stand-in for Apache Cordova 3's CordovaWebView (the served Cordova releases have another API).
package org.apache.cordova;

import android.content.Context;
import android.webkit.WebView;

import java.util.HashMap;

public class CordovaWebView extends WebView {

    public CordovaWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    /** Runs the script in the page. */
    public void sendJavascript(String js) {
        loadUrl(js.startsWith("javascript:") ? js : "javascript:" + js);
    }

    public void showWebPage(String url, boolean openExternal, boolean clearHistory, HashMap<String, Object> params) {
        if (clearHistory) {
            clearHistory();
        }
        loadUrl(url);
    }

    @Override
    public CordovaChromeClient getWebChromeClient() {
        return (CordovaChromeClient) super.getWebChromeClient();
    }
}
