package com.dortelio.mobile;

import android.content.DialogInterface;

class AlertClickListener implements android.content.DialogInterface.OnClickListener {
	final AlertRunnable owner;

	AlertClickListener(AlertRunnable alertrunnable) {
		owner = alertrunnable;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		if (owner.finishOnClose) {
			this.owner.activity.finish();
		}
	}
}
