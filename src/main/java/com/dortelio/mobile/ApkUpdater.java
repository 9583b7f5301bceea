/*
 * Downloads an APK behind a progress dialog and hands it to the package installer.
 * showDownloadDialog shows the dialog and starts a thread running ResolveRunnable, which follows
 * redirects with resolveRedirect and then calls downloadApk on that same thread. downloadApk
 * writes to apkPath and posts progress (what 1) and completion (what 2) to UpdateHandler, which
 * updates the bar and calls installApk on the handler's thread. The cancel button sets cancelled,
 * which ends the read loop without posting completion.
 */
package com.dortelio.mobile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("HandlerLeak")
public class ApkUpdater {
	
	private static String apkPath;
	private static String storageDir;

    ProgressBar progressBar;
    
    /**
     * Set by the cancel button and by installApk; downloadApk's loop checks it on the worker
     * thread after each chunk.
     */
    boolean cancelled = false;
    
	int progress;
	String url;
	private Dialog dialog;
	private Context context;
	private Thread downloadThread;

	/**
	 * Built during field initialisation, so it binds to the constructing thread's looper;
	 * construct on the UI thread, since this handler updates the progress bar.
	 */
	private Handler handler = new UpdateHandler(this);
	private Runnable resolveTask = new ResolveRunnable(this);
	private Runnable downloadTask = new DownloadRunnable(this);

	public ApkUpdater(Context context, String url, String appName) {
		this.url = url;
		this.context = context;
		
		// installApk repeats this mounted test to decide whether a permission change is needed.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			storageDir = this.context.getFilesDir().getPath() + "/";
		} else {
			storageDir = Environment.getExternalStorageDirectory().getPath() + "/";
		}
		
		apkPath = storageDir + appName;
	}

	/**
	 * Follows redirects one request per hop, recursing with redirectCount + 1. Once five redirects
	 * have been followed, or if an exception comes before any URL was read, the fixed fallback URL
	 * is returned.
	 */
	final String resolveRedirect(String originUrl, int redirectCount) {
		String locationUrl = null;
		if (redirectCount < 5) {
			try {
				URL url = new URL(originUrl);

				HttpURLConnection uc = (HttpURLConnection) url.openConnection();
				// Following is done by hand so that the 3xx code and the Location header stay
				// visible here.
				uc.setInstanceFollowRedirects(false);
				uc.setConnectTimeout(5000);
				uc.setReadTimeout(5000);
				int code = uc.getResponseCode();
				Log.i("获取重定向地址code", "" + code);
				if (isRedirectStatus(code)) {
					locationUrl = uc.getHeaderField("Location");

					if (locationUrl == null) {
						locationUrl = uc.getHeaderField("location");
					}
					uc.disconnect();

					if (!(locationUrl.startsWith("http://") || locationUrl
							.startsWith("https://"))) {
						URL baseUrl = new URL(originUrl);
						locationUrl = baseUrl.getProtocol() + "://"
								+ baseUrl.getAuthority() + locationUrl;
					}

					return resolveRedirect(locationUrl,
							redirectCount + 1);
				} else {
					locationUrl = originUrl;
					uc.disconnect();
				}

			} catch (Exception e) {
				Log.e("重定向", e.getMessage(), e);
			}
		}

		if (locationUrl == null || locationUrl.length() <= 0) {
			locationUrl = "http://www.vendor.example/UPPayProduct.apk";
		}

		Log.i("重定向地址", locationUrl);
		return locationUrl;
	}

	private boolean isRedirectStatus(int code) {
		return (code == 301 || code == 302 || code == 303 || code == 307);
	}

	final void installApk() {
		File file = new File(apkPath);
		if (!file.exists()) {
			return;
		}
		
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Only internal-storage files need this; waitFor lets the mode change finish before
			// the installer intent is sent.
			try {
				// Readable by the package installer, writable only by this app.
				Runtime.getRuntime().exec(new String[] { "chmod", "644", file.getCanonicalPath() }).waitFor();
			} catch (IOException e) {
				Log.e("更新", e.getMessage(), e);
			} catch (InterruptedException e) {
				Log.e("更新", e.getMessage(), e);
			}
		}
		
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file:" + file.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
		
		// On success this is where the dialog closes, because downloadApk returns before its own
		// dismiss.
		this.dialog.dismiss();
		this.cancelled = true;
	}

	final void downloadApk() {
		try {
			URL url = new URL(this.url);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream ins = conn.getInputStream();

			File file = new File(storageDir);
			if (!file.exists()) {
				file.mkdir();
			}
			
			File apkFile = new File(apkPath);
			if (apkFile.exists() && apkFile.isFile()) {
				apkFile.delete();
			}
			FileOutputStream fos = new FileOutputStream(apkFile);

			int count = 0;
			byte buf[] = new byte[1024];

			do {
				int numread = ins.read(buf);
				count += numread;
				// 512000 of 1024000 bytes gives (512000 / 1024000) * 100 = 50 percent.
				this.progress = (int) (((float) count / length) * 100);
				handler.sendEmptyMessage(1);

				// End of stream posts what 2 so the handler installs; leaving through the
				// cancelled test posts nothing, so a cancelled download is never installed.
				if (numread <= 0) {
					handler.sendEmptyMessage(2);
					break;
				}
				fos.write(buf, 0, numread);
			} while (!cancelled);

			fos.close();
			ins.close();

			return;
		} catch (MalformedURLException e) {
			Log.e("更新", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("更新", e.getMessage(), e);
		} catch (Exception e) {
			Log.e("更新", e.getMessage(), e);
		}
		
		// Reached only after an exception; the null check covers a call made before
		// showDownloadDialog built the dialog.
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
	}

	public void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle("银联控件更新");

		final LayoutInflater inflater = LayoutInflater.from(this.context);
		View v = inflater.inflate(R.layout.progress, null);
		this.progressBar = (ProgressBar) v.findViewById(R.id.progress);

		builder.setView(v);
		builder.setNegativeButton("取消", new CancelClickListener(this));
		this.dialog = builder.create();
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.show();
		
		downloadThread = new Thread(resolveTask);
		downloadThread.start();
	}
}
