/*
 * Stops the activity's loading spinner, then shows url in its appView, passing false, true and no
 * parameters to showWebPage.
 */
package com.dortelio.mobile;

class ShowPageRunnable implements Runnable {
	final DortelioAppActivity sourceActivity;
	final DortelioAppActivity activity;
	final String url;

	ShowPageRunnable(DortelioAppActivity sourceActivity, DortelioAppActivity activity, String url) {
		this.sourceActivity = sourceActivity;
		this.activity = activity;
		this.url = url;
	}
	public void run() {
		activity.spinnerStop();
		activity.appView.showWebPage(this.url, false, true, null);
	}
}
