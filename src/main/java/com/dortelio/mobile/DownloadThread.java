/*
 * Background download for UpdateService. It prepares the save directory, removes any previous APK,
 * records both File objects on the service, and downloads. It then reports through the service's
 * handler with what 1 when the size is positive and what 0 on any exception; a non-positive size
 * with no exception sends nothing.
 */
package com.dortelio.mobile;

import android.os.Message;

import java.io.File;

class DownloadThread extends Thread {
	final UpdateService service;

	DownloadThread(UpdateService service) {
		this.service = service;
	}

	public void run() {
		Message message = new Message();
		try {

			File file = new File(this.service.savePath);
			if (!file.exists()) {
				file.mkdir();
			}

			File apkFile = new File(this.service.apkFilePath);
			if (apkFile.exists() && apkFile.isFile()) {
				apkFile.delete();
			}

			this.service.saveDir = new File(this.service.savePath);
			this.service.apkFile = new File(this.service.apkFilePath);
			long size = this.service.downloadFile(UpdateService.apkUrl,
					this.service.apkFilePath);
			if (size > 0L) {
				message.what = 1;
				this.service.handler.sendMessage(message);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			message.what = 0;
			this.service.handler.sendMessage(message);
		}
	}
}
