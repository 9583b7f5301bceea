package com.dortelio.mobile;

class ResolveRunnable implements Runnable {
	final ApkUpdater owner;

	ResolveRunnable(ApkUpdater apkupdater) {
		owner = apkupdater;
	}

	public void run() {
		this.owner.url = this.owner.resolveRedirect(this.owner.url, 0);
		this.owner.downloadApk();
	}
}
