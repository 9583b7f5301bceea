/*
 * Cancel-button handler: closes the dialog and raises ApkUpdater's cancelled flag, which stops the
 * download loop after its current chunk.
 */
package com.dortelio.mobile;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ApkUpdater owner;

	CancelClickListener(ApkUpdater owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.cancelled = true;
	}
}
