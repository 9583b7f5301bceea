package com.dortelio.mobile;

class DownloadRunnable implements Runnable {
	final ApkUpdater owner;

	DownloadRunnable(ApkUpdater apkupdater) {
		owner = apkupdater;
	}

	public void run() {
		this.owner.downloadApk();
	}
}
