/*
 * Replaces the WebView's JavaScript alert and confirm with native dialogs built on the Cordova
 * activity, wiring each button, cancel and key event to a listener that resolves the same
 * JsResult. It also holds the path of a file being captured for upload and can set the inherited
 * upload callback; DortelioAppActivity reads and clears that path when the capture activity
 * returns.
 */
package com.dortelio.mobile;

import android.app.AlertDialog;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

public class DialogChromeClient extends CordovaChromeClient {

    private String capturedFilePath;

    private CordovaInterface cordova;

    public DialogChromeClient(CordovaInterface ctx,CordovaWebView webView) {
        super(ctx,webView);
        cordova = ctx;
    }

    public String getCapturedFilePath() {
        return capturedFilePath;
    }

    /**
     * Writes the upload callback field inherited from CordovaChromeClient.
     */
    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.mUploadMessage = uploadMessage;
    }

    public void setCapturedFilePath(String capturedFilePath) {
        this.capturedFilePath = capturedFilePath;
    }

    /**
     * Returning true tells the WebView the app shows the dialog itself; the page's script stays
     * blocked until one of the listeners confirms or cancels the result.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(cordova.getActivity());
        dlg.setMessage(message);
        dlg.setTitle(R.string.app_warning);
        dlg.setCancelable(true);
        dlg.setPositiveButton(android.R.string.ok,
                new AlertOkListener(this,result));
        dlg.setOnCancelListener(
                new AlertCancelListener(this,result));
        dlg.setOnKeyListener(new AlertKeyListener(this,result));
        dlg.create();
        dlg.show();
        return true;
    }

    /**
     * Same dialog as the alert but with a Cancel button whose listener cancels the result, so
     * confirm() returns false.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(cordova.getActivity());
        dlg.setMessage(message);
        dlg.setTitle(R.string.app_alert);
        dlg.setCancelable(true);
        dlg.setPositiveButton(android.R.string.ok,new ConfirmOkListener(this,result));
        dlg.setNegativeButton(android.R.string.cancel,new ConfirmNegativeListener(this,result));
        dlg.setOnCancelListener(new ConfirmCancelListener(this,result));
        dlg.setOnKeyListener(new ConfirmKeyListener(this,result));
        dlg.create();
        dlg.show();
        return true;
    }
}
