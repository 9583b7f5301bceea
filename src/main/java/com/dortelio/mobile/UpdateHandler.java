/*
 * Runs ApkUpdater's UI steps on this handler's looper: what 1 copies progress into the bar and
 * what 2 installs; other codes are ignored.
 */
package com.dortelio.mobile;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final ApkUpdater owner;
	
	UpdateHandler(ApkUpdater owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.owner.progressBar.setProgress(this.owner.progress);
			break;
		case 2:
			this.owner.installApk();
			break;
		}
	}
}
