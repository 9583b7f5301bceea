/*
 * Click handler for the alert dialog's OK button; confirming the JsResult lets the page's blocked
 * alert() call return.
 */
package com.dortelio.mobile;

import android.content.DialogInterface;
import android.webkit.JsResult;

/*********************************************
 * AlertDialog.Builder Listeners
 ********************************************/
class AlertOkListener implements DialogInterface.OnClickListener {

    final DialogChromeClient chromeClient;
    final JsResult jsResult;

    AlertOkListener(DialogChromeClient client,JsResult result){
        this.chromeClient = client;
        this.jsResult = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        jsResult.confirm();
    }
}
