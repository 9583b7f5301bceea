package com.dortelio.mobile;

class ShowPageRunnable implements Runnable {
	final DortelioAppActivity sourceActivity;
	final DortelioAppActivity activity;
	final String url;

	ShowPageRunnable(DortelioAppActivity sourceactivity, DortelioAppActivity yitopappactivity, String url) {
		this.sourceActivity = sourceactivity;
		this.activity = yitopappactivity;
		this.url = url;
	}
	public void run() {
		activity.spinnerStop();
		activity.appView.showWebPage(this.url, false, true, null);
	}
}
