/*
 * Runs ApkUpdater.downloadApk on the calling thread with the URL as stored, with no redirect
 * resolution.
 */
package com.dortelio.mobile;

class DownloadRunnable implements Runnable {
	final ApkUpdater owner;

	DownloadRunnable(ApkUpdater owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.downloadApk();
	}
}
