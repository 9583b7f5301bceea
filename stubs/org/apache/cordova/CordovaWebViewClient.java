// Stand-in for Apache Cordova 3's CordovaWebViewClient (the served Cordova releases have another API):
// hands the web view's load errors to the hosting activity.
package org.apache.cordova;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CordovaWebViewClient extends WebViewClient {

    private final CordovaInterface cordova;

    public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ((CordovaActivity) this.cordova.getActivity()).onReceivedError(errorCode, description, failingUrl);
    }
}
