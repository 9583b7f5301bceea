/*
 * Cancel button handler for the confirm dialog; cancelling the JsResult makes the page's confirm()
 * call return false.
 */
package com.dortelio.mobile;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {

    final DialogChromeClient chromeClient;
    final JsResult jsResult;

    ConfirmNegativeListener(DialogChromeClient client,JsResult result){
        this.chromeClient = client;
        this.jsResult = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        jsResult.cancel();
    }
}
