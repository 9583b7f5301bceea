package com.dortelio.mobile;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ApkUpdater owner;

	CancelClickListener(ApkUpdater apkupdater) {
		owner = apkupdater;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		this.owner.cancelled = true;
	}
}
