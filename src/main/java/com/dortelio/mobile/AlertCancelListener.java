/*
 * Resolves a page's JavaScript alert as cancelled when its dialog is cancelled, for example by
 * tapping outside it, so the waiting script can resume.
 */
package com.dortelio.mobile;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertCancelListener implements DialogInterface.OnCancelListener {

    final DialogChromeClient chromeClient;
    final JsResult jsResult;

    AlertCancelListener(DialogChromeClient client,JsResult result){
        this.chromeClient = client;
        this.jsResult = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        jsResult.cancel();
    }
}
