/*
 * When the confirm dialog is cancelled rather than answered, resolves the pending JavaScript
 * confirm as cancelled, so confirm() returns false.
 */
package com.dortelio.mobile;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {

    final DialogChromeClient chromeClient;
    final JsResult jsResult;

    ConfirmCancelListener(DialogChromeClient client,JsResult result){
        this.chromeClient = client;
        this.jsResult = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        jsResult.cancel();
    }
}
