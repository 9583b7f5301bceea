package com.dortelio.mobile;

import java.util.TimerTask;

/**
 * Resets the keyboard status after a delay.
 */
class KeyboardResetTask extends TimerTask {

    final KeyboardWebView webView;

    KeyboardResetTask(KeyboardWebView view) {
        super();
        this.webView = view;
    }

    @Override
    public void run() {
        webView.setKeyboardStatus(false);
    }


}
