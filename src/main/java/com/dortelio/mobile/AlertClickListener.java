/*
 * Closes the alert dialog and, when the owning AlertRunnable's finishOnClose is set, finishes its
 * activity too.
 */
package com.dortelio.mobile;

import android.content.DialogInterface;

class AlertClickListener implements android.content.DialogInterface.OnClickListener {
	final AlertRunnable owner;

	AlertClickListener(AlertRunnable owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (owner.finishOnClose) {
			this.owner.activity.finish();
		}
	}
}
