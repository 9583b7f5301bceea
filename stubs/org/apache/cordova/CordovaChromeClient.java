// Stand-in for Apache Cordova 3's CordovaChromeClient (the served Cordova releases have another API).
package org.apache.cordova;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public class CordovaChromeClient extends WebChromeClient {

    /** The page's file input waiting for a chosen file. */
    public ValueCallback<Uri> mUploadMessage;

    public CordovaChromeClient(CordovaInterface cordova, CordovaWebView view) {
    }

    public ValueCallback<Uri> getValueCallback() {
        return this.mUploadMessage;
    }
}
