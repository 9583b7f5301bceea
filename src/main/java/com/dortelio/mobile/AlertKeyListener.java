/*
 * Key handler for the alert dialog: Back confirms the pending JavaScript alert and is then left to
 * the dialog's normal handling, while every other key is swallowed.
 */
package com.dortelio.mobile;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class AlertKeyListener implements DialogInterface.OnKeyListener {

    final DialogChromeClient chromeClient;
    final JsResult jsResult;

    AlertKeyListener(DialogChromeClient client,JsResult result){
        this.chromeClient = client;
        this.jsResult = result;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            jsResult.confirm();
            return false;
        }
        // Don't let any other key through
        return true;
    }
}
