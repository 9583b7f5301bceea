/*
 * Background service that downloads an application package, shows its progress in a custom
 * notification and can launch the system installer for the saved file. onStartCommand reads the
 * app name and download URL from the Intent, picks external storage or the internal files
 * directory, posts the notification and starts a DownloadThread. downloadFile streams the response
 * to disk and updates that notification, so showDownloadNotification must run first to create
 * remoteViews, notification and notificationManager. installApk opens whatever file apkFilePath
 * names.
 */
package com.dortelio.mobile;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
    NotificationManager notificationManager;
    Notification notification;
    PendingIntent pendingIntent;
    String savePath;
    /**
     * Static, so it outlives a single service instance; once set, later start commands skip the
     * setup and download.
     */
    static boolean started = false;

    private RemoteViews remoteViews;

    private String appName;
    static String apkUrl;
    String apkFilePath;
    public File saveDir = null;
    public File apkFile = null;

    final Handler handler = new ServiceHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!started && intent != null){ // a sticky restart brings no intent
            appName = intent.getStringExtra("AppName");
            apkUrl = intent.getStringExtra("ApkUrl");
            //是否SD卡可读写
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                // External storage is not mounted, so the file goes to the app's private files
                // directory.
                savePath = getFilesDir().getPath()+"/";
            }else{
                savePath = Environment.getExternalStorageDirectory().getPath()+"/";
            }
            // The app name from the Intent is also the saved file's name.
            apkFilePath = savePath+appName;
            started = true;
            showDownloadNotification();
            startDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    final void installApk() {
        File apkfile = new File(apkFilePath);
        Uri uri = Uri.fromFile(apkfile); //获取文件的Uri
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        //由于没有在Activity环境下启动Activity,设置下面的标签
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    public long downloadFile(String strurl, String path) throws Exception {
        int totalBytes = 0;
        int bytesSum = 0;
        int lastPercent = 0;
        URL url = new URL(strurl);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(15000);
        con.setReadTimeout(15000);
        totalBytes = con.getContentLength();
        // Only 404 is turned into an exception here; other error statuses fail when getInputStream
        // is called.
        if (con.getResponseCode() == 404) {
            throw new Exception("fail!");
        }
        InputStream is = con.getInputStream();
        // 1K的数据缓冲
        byte[] bs = new byte[1024];
        // 读取到的数据长度
        int len;
        // 输出的文件流
        OutputStream os = new FileOutputStream(path, false);

        // 开始读取
        while ((len = is.read(bs)) != -1) {
            os.write(bs, 0, len);
            bytesSum += len;

            // 进度每增加3%才刷新一次通知
            if ((lastPercent == 0) || (bytesSum * 100L / totalBytes - 3 >= lastPercent)) {
                lastPercent += 3;
                remoteViews.setTextViewText(R.id.notificationPercent, lastPercent + "%");
                remoteViews.setProgressBar(R.id.notificationProgress, 100, lastPercent, false);
                notification.contentView = remoteViews;
                // Reusing the layout id as the notification id replaces the notification posted by
                // showDownloadNotification instead of adding another.
                notificationManager.notify(R.layout.notification_item, notification);
            }
        }
        // 完毕，关闭所有链接
        con.disconnect();
        is.close();
        os.close();
        // Number of bytes written to the file.
        return bytesSum;
    }

    public void startDownload() {
        // The download runs off the main thread, where Android does not allow network I/O.
        DownloadThread dt = new DownloadThread(this);
        dt.start();
    }

    public void showDownloadNotification() {
        notification = new Notification();
        notification.icon = android.R.drawable.stat_sys_download;
        notification.tickerText = getString(R.string.app_name)+"正在下载"; // /设置状态栏文件
        notification.when = System.currentTimeMillis(); // /设置时间
        // FLAG_ONGOING_EVENT keeps the user from clearing the notification while the download
        // runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        remoteViews = new RemoteViews(this.getPackageName(), R.layout.notification_item);
        remoteViews.setTextViewText(R.id.notificationTitle, getString(R.string.app_name)+"正在下载");
        remoteViews.setTextViewText(R.id.notificationPercent, "0%");
        remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = remoteViews;

        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(R.layout.notification_item, notification); // /是id
    }

}
