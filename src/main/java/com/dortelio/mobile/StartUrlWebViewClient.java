/*
 * Runs Cordova's own page-finished handling first. Then, when the configured start page has
 * finished and a current URL is recorded, it loads that URL about two seconds later.
 */
package com.dortelio.mobile;

import android.webkit.WebView;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class StartUrlWebViewClient extends CordovaWebViewClient {

	public StartUrlWebViewClient(CordovaInterface cordova, CordovaWebView view) {
		super(cordova, view);
	}

	@Override
	public void onPageFinished(final WebView view, String url) {
		super.onPageFinished(view, url);

		if (DortelioAppActivity.currentUrl != null && url != null
				&& url.equals(Config.getStartUrl())) {

			// Waits without holding the UI thread.
			view.postDelayed(new Runnable() {
				public void run() {
					// currentUrl is read when the delay ends, so a value changed during the wait
					// is the one that loads.
					view.loadUrl(DortelioAppActivity.currentUrl);
				}
			}, 2005);
		}
	}

}
