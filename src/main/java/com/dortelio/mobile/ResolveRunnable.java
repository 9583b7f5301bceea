/*
 * Replaces the updater's URL with its redirect-resolved form, then downloads from it on this same
 * thread.
 */
package com.dortelio.mobile;

class ResolveRunnable implements Runnable {
	final ApkUpdater owner;

	ResolveRunnable(ApkUpdater owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.url = this.owner.resolveRedirect(this.owner.url, 0);
		this.owner.downloadApk();
	}
}
