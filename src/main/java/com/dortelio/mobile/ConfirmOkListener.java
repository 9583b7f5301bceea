/*
 * OK button handler for the confirm dialog; confirming the JsResult makes the page's confirm()
 * call return true.
 */
package com.dortelio.mobile;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmOkListener implements DialogInterface.OnClickListener {

    final DialogChromeClient chromeClient;
    final JsResult jsResult;

    ConfirmOkListener(DialogChromeClient client,JsResult result){
        this.chromeClient = client;
        this.jsResult = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        jsResult.confirm();
    }
}
