/*
 * Shows a modal alert with one button for the activity. The button's listener closes the alert,
 * and any failure while building it ends the activity.
 */
package com.dortelio.mobile;

import android.app.AlertDialog;

class AlertRunnable implements Runnable {
	final DortelioAppActivity activity;

	final String message;

	final String title;

	final String buttonText;

	final boolean finishOnClose;

	AlertRunnable(DortelioAppActivity activity, String message,
			String title, String buttonText, boolean finishOnClose) {
		this.activity = activity;
		this.message = message;
		this.title = title;
		this.buttonText = buttonText;
		this.finishOnClose = finishOnClose;
	}
	
	public void run() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);
			builder.setMessage(this.message);
			builder.setTitle(this.title);
			// Back presses and outside taps cannot close it, so only the button can, and the
			// button is where finishOnClose is honoured.
			builder.setCancelable(false);
			builder.setPositiveButton(this.buttonText,
					new AlertClickListener(this));
			builder.create();
			builder.show();
		} catch (Exception e) {
			// If the dialog cannot be built or shown, the activity is finished instead.
			this.activity.finish();
		}
	}
}
