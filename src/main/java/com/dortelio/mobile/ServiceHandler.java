/*
 * Finishes an UpdateService download on the handler's thread. what 1 posts a done notification
 * whose tap opens the APK in the installer, then starts installation; what 0 posts a failure
 * notification with no tap action. Every branch, unknown codes included, clears
 * UpdateService.started and stops the service.
 */
package com.dortelio.mobile;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
	final UpdateService service;

	ServiceHandler(UpdateService service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Uri uri = Uri.fromFile(this.service.apkFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");

			this.service.pendingIntent = PendingIntent.getActivity(
					this.service, 0, intent, 0);
			this.service.notification.icon = android.R.drawable.stat_sys_download_done;
			this.service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			this.service.notification.setLatestEventInfo(this.service,
					this.service.getString(R.string.app_name), "下载成功",
					this.service.pendingIntent);
			// Success and failure use the same notification id, so each replaces whatever that id
			// showed before.
			this.service.notificationManager.notify(
					R.layout.notification_item, this.service.notification);
			this.service.installApk();
			UpdateService.started = false;
			this.service.stopSelf();
			break;

		case 0:
			this.service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			this.service.notification.setLatestEventInfo(this.service,
					this.service.getString(R.string.app_name), "下载失败", null);
			this.service.notificationManager.notify(
					R.layout.notification_item, this.service.notification);
			UpdateService.started = false;
			this.service.stopSelf();
			break;

		default:
			UpdateService.started = false;
			this.service.stopSelf();
			break;
		}
	}
}
