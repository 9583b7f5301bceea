/*
 * Java object that the web page calls through @JavascriptInterface methods, which WebView invokes
 * on a background thread. Some methods hop to the UI thread: requestFocus posts FocusRunnable,
 * clearCache goes through ClearCacheTask, and takeScreenShot runs its capture there and blocks for
 * the result. setAppView, setWebChromeClient and the plugin setters must run before page code uses
 * methods that read those fields. Files sit under the external storage root joined with resource
 * paths: the share picture under app_path and recordings under app_record_path.
 */
package com.dortelio.mobile.webbridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.dortelio.mobile.R;
import com.dortelio.mobile.UpdateService;
import com.dortelio.mobile.DortelioAppActivity;
import com.dortelio.mobile.VoiceRecorder;
import com.dortelio.mobile.DialogChromeClient;
import com.dortelio.mobile.KeyboardWebView;
import com.dortelio.mobile.jpush.MyReceiver;
import com.dortelio.mobile.weibo.SinaWeiboPlugin;
import com.dortelio.mobile.qq.QQSharePlugin;
import com.dortelio.mobile.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.LOG;

public class JsBridge {

	/**
	 * Null until setAppView is called. firePayCallbackEvent, getKeyboardStatus and FocusRunnable
	 * read it.
	 */
	WebView webView;
	CordovaActivity activity;

	private VoiceRecorder voiceRecorder;
	private LocationManager locationManager;

	/**
	 * Written by the page through setHistoryBack and read back through isAllowBack; it starts as
	 * true.
	 */
	private boolean allowBack = true;
	private String sharePicName = "sharePic.jpg";

	private Handler handler;
	private DialogChromeClient chromeClient;
	private SinaWeiboPlugin sinaWeiboPlugin;
	private QQSharePlugin qqSharePlugin;
	/**
	 * Read once, at construction. sharePicPath and the recordings directory are both built on it.
	 */
	private String storageRoot = Environment.getExternalStorageDirectory()
			.toString();
	private String sharePicPath = null;

	/**
	 * The handler receives payment strings from doUpPay; the share-picture directory is fixed here
	 * from the app_path resource.
	 */
	public JsBridge(CordovaActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;

		sharePicPath = storageRoot + activity.getString(R.string.app_path);

		this.voiceRecorder = new VoiceRecorder(activity);
	}

	@JavascriptInterface
	public void callPhoneNo(String phoneNo) {
		// ACTION_CALL places the call directly instead of opening the dialer; phoneNo is appended
		// to "tel:" as given.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + phoneNo));
		this.activity.startActivity(intent);
	}

	@JavascriptInterface
	public void clearCache() {
		new ClearCacheTask(this).execute(new Void[0]);
	}

	@JavascriptInterface
	public void closeKeyboard() {
		InputMethodManager m = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Skipped when no view has focus, because the window token comes from the focused view.
		// That token then gets three hide requests, with flags 0, HIDE_IMPLICIT_ONLY and
		// HIDE_NOT_ALWAYS.
		if (m.isActive() && activity.getCurrentFocus() != null) {
			m.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
			m.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			m.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Scales to 1024x768, or to 768x1024 when taller than wide, stretching each axis separately. A
	 * 2048x1536 image scales by 0.5 both ways, while a 1000x1000 image becomes 1024x768 because a
	 * square counts as landscape.
	 */
	public Bitmap createBitmapThumbnail(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}

		int newWidth = 1024;
		int newHeight = 768;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (height > width) {
			newWidth = 768;
			newHeight = 1024;
		}
		float scaleWidth = ((float) newWidth / width);
		float scaleHeight = ((float) newHeight / height);

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
	}

	/**
	 * Deletes depth-first, children before their directory, because File.delete fails on a
	 * non-empty directory; every error is swallowed.
	 */
	public void delAllFile(String path) {
		try {
			if (path != null) {
				File file = new File(path);
				if (file.exists() && file.isDirectory()) {
					String[] tempList = file.list();
					for (int i = 0; i < tempList.length; i++) {
						delAllFile(path + "/" + tempList[i]);
					}
				}

				file.delete();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Empties the recordings directory but keeps the directory itself, since only its entries are
	 * passed to delAllFile.
	 */
	@JavascriptInterface
	public void delAllMediaFile() {
		String fileName = storageRoot
				+ this.activity.getString(R.string.app_record_path);
		File dirFile = new File(fileName);
		try {
			if (dirFile.exists() && dirFile.isDirectory()) {
				String[] tempList = dirFile.list();
				for (int i = 0; i < tempList.length; i++) {
					delAllFile(fileName + "/" + tempList[i]);
				}
			}
		} catch (Exception e) {
		}
	}

	@JavascriptInterface
	public void delFile(String path) {
		try {
			if (path != null) {
				String filePath = Uri.parse(path).getEncodedPath();
				File file = new File(filePath);
				String mediaDir = new File(storageRoot
						+ this.activity.getString(R.string.app_record_path)).getCanonicalPath();
				// Deletes only files whose canonical path lies inside the recordings directory.
				// The added separator stops a sibling such as "/rec2/a" from matching "/rec".
				if (file.exists()
						&& file.getCanonicalPath().startsWith(mediaDir + File.separator)) {
					file.delete();
				}
			}
		} catch (Exception e) {
		}
	}

	@JavascriptInterface
	public void doUpPay(String payInfo) {
		// what keeps its default of 0 and obj carries the raw payment string for the handler given
		// to the constructor.
		Message message = handler.obtainMessage();
		message.obj = payInfo;
		handler.sendMessage(message);
	}

	@JavascriptInterface
	public void firePayCallbackEvent(String payResult) {
		// A JavaScript try/catch wraps the call, so a page without firePayCallbackEvent raises no
		// script error. payResult goes through MyReceiver.jsEscape because it sits inside single
		// quotes.
		this.webView.loadUrl("javascript:try{firePayCallbackEvent('"
				+ MyReceiver.jsEscape(payResult) + "')}catch(e){};");
	}

	public WebView getAppView() {
		return this.webView;
	}

	@JavascriptInterface
	public boolean getKeyboardStatus() {
		// Only KeyboardWebView tracks the keyboard; any other view, or none, reports false.
		if (this.webView instanceof KeyboardWebView) {
			return ((KeyboardWebView) this.webView).getKeyboardStatus();
		}
		return false;
	}

	@JavascriptInterface
	public String getSDKDevice() {
		TelephonyManager phoneMgr = (TelephonyManager) activity
				.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneMgr.getDeviceId();
	}

	@JavascriptInterface
	public String getStartView() {
		// Reads the static pendingUrl on DortelioAppActivity at call time.
		return DortelioAppActivity.pendingUrl;
	}

	@JavascriptInterface
	public String getVolume() {
		if (this.voiceRecorder != null) {
			return this.voiceRecorder.getAmplitudeLevel();
		}
		return null;
	}

	public DialogChromeClient getWebChromeClient() {
		return this.chromeClient;
	}

	@JavascriptInterface
	public String gpsCoorType() {
		return "bd09ll";
	}

	@JavascriptInterface
	public boolean gpsEnabled() {
		// The LocationManager is looked up on the first call and cached for later ones.
		if (this.locationManager == null) {
			this.locationManager = (LocationManager) this.activity
					.getActivity().getSystemService(Context.LOCATION_SERVICE);
		}
		return this.locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	@JavascriptInterface
	public boolean isAllowBack() {
		return allowBack;
	}

	@JavascriptInterface
	public boolean isProductPhone() {
		return true;
	}

	@JavascriptInterface
	public boolean isTest() {
		return false;
	}

	@JavascriptInterface
	public boolean isDortelioPhone() {
		return true;
	}

	@JavascriptInterface
	public void keepScreenOn(boolean keepOn) {
		// Does nothing when the hosting activity is not a DortelioAppActivity.
		if (this.activity instanceof DortelioAppActivity) {
			((DortelioAppActivity) this.activity).setKeepAwake(keepOn);
		}
	}

	@JavascriptInterface
	public void loginWithWeixin(int isRegister) {
		Intent intent = new Intent(activity, WXEntryActivity.class);
		// 0 means register and any other value means login, so 1 and -1 both give "login".
		String type = isRegister == 0 ? "register" : "login";
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	@JavascriptInterface
	public void openDefaultBrowser(String url) {
		if (url != null && url.trim().length() > 0) {
			if (url.indexOf("@") != -1
					&& url.startsWith(this.activity.getString(R.string.app_share_url))) {
				String[] values = url.split("@");

				Intent intent = new Intent(this.activity, UpdateService.class);
				intent.putExtra("AppName", values[1]);
				intent.putExtra("ApkUrl", values[0]);
				this.activity.startService(intent);
			} else {
				// Other URLs open in whatever app handles ACTION_VIEW; if none does, the error is
				// only logged.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					this.activity.getActivity().startActivity(intent);
				} catch (android.content.ActivityNotFoundException e) {
					LOG.e("JavascriptProxy",
							"Error dialing " + url + ": " + e.toString());
				}
			}
		}
	}

	@JavascriptInterface
	public void openGPS() {
		Intent gpsIntent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activity.getActivity().startActivity(gpsIntent);
	}

	@JavascriptInterface
	public void requestFocus() {
		this.activity.runOnUiThread(new FocusRunnable(this));
	}

	/**
	 * Writes JPEG at quality 100 to sharePicPath + sharePicName, joined with no separator added.
	 * The directory chain is created first, and any failure is only logged.
	 */
	public void saveSharePic(Bitmap bitmap) {
		try {
			File file = new File(sharePicPath);
			if (!file.exists()) {
				file.mkdirs();
			}

			FileOutputStream fos = new FileOutputStream(sharePicPath
					+ sharePicName);

			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception ex) {
			Log.e("saveSharePic", ex.getMessage(), ex);
		}
	}

	@JavascriptInterface
	public void sendToWX(String title, String pic, String url,
			boolean isTimeline) {
		Intent intent = new Intent(activity, WXEntryActivity.class);
		intent.putExtra("type", "share");
		intent.putExtra("share_title", title);
		intent.putExtra("share_pic", pic);
		intent.putExtra("share_url", url);
		// isTimeline is sent as the string "true" or "false".
		intent.putExtra("share_isTimeline", isTimeline + "");
		activity.startActivity(intent);
	}

	public void setAppView(WebView appView) {
		this.webView = appView;
	}

	@JavascriptInterface
	public void setHistoryBack(boolean isAllow) {
		allowBack = isAllow;

		Log.i("setHistoryBack", allowBack + "");
	}

	@JavascriptInterface
	public void setJPushAlias(String alias) {
		Log.i("alias:", alias);
		// Passes null tags, unlike the two-argument form, which always passes a set.
		JPushInterface.setAliasAndTags(activity.getApplicationContext(), alias,
				null, new AliasCallback(this));
	}

	@JavascriptInterface
	public void setJPushAlias(String alias, String tagsString) {
		Log.i("alias:", alias);
		Log.i("tags: ", tagsString + "");

		// Empty pieces are dropped and the set removes repeats: "a,,b,a" gives {a, b}. A null
		// tagsString gives an empty set.
		Set<String> tags = new HashSet<String>();
		if (tagsString != null) {
			String[] tagArray = tagsString.split(",");
			for (int i = 0; i < tagArray.length; i++) {
				if (tagArray[i] != null && !tagArray[i].equals("")) {
					tags.add(tagArray[i]);
				}
			}
		}

		JPushInterface.setAliasAndTags(activity.getApplicationContext(), alias,
				tags, new TagsCallback(this));
	}

	public void setQqHaoYouSharePlugin(QQSharePlugin qqHaoYouSharePlugin) {
		this.qqSharePlugin = qqHaoYouSharePlugin;
	}

	public void setSinaWeiboPlugin(SinaWeiboPlugin sinaWeiboPlugin) {
		this.sinaWeiboPlugin = sinaWeiboPlugin;

	}

	public void setWebChromeClient(DialogChromeClient webChromeClient) {
		this.chromeClient = webChromeClient;
	}

	@JavascriptInterface
	public void shareTOQQHY(String jsonData) {
		// Needs setQqHaoYouSharePlugin to have been called first; the JSON is handed on unchanged.
		qqSharePlugin.share(jsonData);
	}

	@JavascriptInterface
	public void shareToSinaWeibo(String jsonData) {
		// Needs setSinaWeiboPlugin to have been called first; the JSON is handed on unchanged.
		sinaWeiboPlugin.share(jsonData);
	}

	@JavascriptInterface
	public String startRecord() {
		return this.voiceRecorder.startRecording();
	}

	@JavascriptInterface
	public String stopRecord() {
		System.out.println("停止录音");
		return this.voiceRecorder.stopRecording();
	}

	@JavascriptInterface
	public void takeScreenShot(int screenType) {
		File file = new File(sharePicPath + sharePicName);

		// Removed first, so a capture that yields nothing leaves no earlier picture at this path.
		file.delete();

		// Views are only touched on the UI thread; the bridge thread waits for the picture.
		FutureTask<Bitmap> capture = new FutureTask<Bitmap>(new Callable<Bitmap>() {
			public Bitmap call() {
				View decorView = activity.getWindow().getDecorView();
				decorView.setDrawingCacheEnabled(true);
				decorView.buildDrawingCache();
				Bitmap b = decorView.getDrawingCache();
				if (b == null) {
					return null;
				}
				Rect frame = new Rect();
				activity.getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(frame);
				// The status bar height is cut from the top: a 1080x1920 capture with top 60
				// becomes 1080x1860, starting at y = 60.
				int statusBarHeight = frame.top;
				Bitmap bitmap = Bitmap.createBitmap(b, 0, statusBarHeight, b.getWidth(),
						b.getHeight() - statusBarHeight);
				decorView.destroyDrawingCache();
				return bitmap;
			}
		});
		// runOnUiThread runs the task inline when already on the UI thread and posts it otherwise.
		// An exception inside call() comes out of get() and is logged below.
		this.activity.runOnUiThread(capture);
		try {
			Bitmap bitmap = capture.get();
			// A null result, when no drawing cache was produced, skips saving.
			if (bitmap != null) {
				saveSharePic(bitmap);
			}
		} catch (Exception ex) {
			Log.e("takeScreenShot", ex.getMessage(), ex);
		}
	}
}
