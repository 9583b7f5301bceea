/*
 * Must run on the UI thread. It calls the page's focusSelected script, then asks the input method
 * to show the keyboard for the web view implicitly.
 */
package com.dortelio.mobile.webbridge;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class FocusRunnable implements Runnable {
	final JsBridge owner;
	FocusRunnable(JsBridge owner) {
		this.owner = owner;
	}
	
	public void run() {

		this.owner.webView.loadUrl("javascript:focusSelected();");

		InputMethodManager im = (InputMethodManager) owner.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		im.showSoftInput(owner.webView, InputMethodManager.SHOW_IMPLICIT);

	}
}
