/*
 * Receives JPush broadcasts and turns notifications into actions in the app's WebView. onReceive
 * only logs registration IDs and custom messages; when a notification arrives or is tapped, it
 * hands the extras to handleNotification. That method parses the JSON extra into a type and a text
 * and picks one of three window.dortelioPush calls. It reads the static
 * DortelioAppActivity.instance to tell whether the app is alive and on screen. When the app has
 * exited, a tap starts the activity and leaves the type in DortelioAppActivity.pendingUrl.
 */
package com.dortelio.mobile.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dortelio.mobile.DortelioAppActivity;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	/**
	 * Builds one log line per extra. The notification ID is read with getInt because it is stored
	 * as an int; every other key is read with getString, so a non-string value is logged as null.
	 */
	private static String dumpExtras(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		Set<String> keys = bundle.keySet();

		for (String key : keys) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 转义后放入 JavaScript 单引号字符串
	public static String jsEscape(String s) {
		if (s == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are
		// not doubled again; for example it's becomes it\'s and a\b becomes a\\b.
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

    /**
     * Routes a push to the WebView page. closed is true only for ACTION_NOTIFICATION_OPENED; a
     * hidden or exited app is only shown for such a tap.
     */
    public void handleNotification(Context context, Bundle bnd, boolean closed) {
		String title = bnd.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String message = bnd.getString(JPushInterface.EXTRA_ALERT);
		String extra = bnd.getString(JPushInterface.EXTRA_EXTRA);

		String extraType = null;
		String extraText = null;
		try {
			// A missing key throws, so the field it names and any later one stay null; an absent,
			// malformed or non-object extra leaves both null.
			JSONObject json = (JSONObject) new JSONTokener(extra).nextValue();
			extraType = json.getString("extraType");
			extraText = json.getString("extraText");
		} catch (JSONException | RuntimeException ex) {
		}
		
		// A ytx push is shown as a message only when tapped; a business push needs no tap. Any
		// other type, or none, falls through to goToView.
		boolean inWebView = extraType != null && extraType.equals("ytx") && closed;
		boolean newBusiness = extraType != null && extraType.equals("business");
		
		// For example, an extraText of two spaces trims to empty and cancels both routes, so a
		// visible page gets goToView.
		if (extraText == null || extraText.trim().isEmpty()) {
			inWebView = false;
			newBusiness = false;//没有车辆牌号就不要直接跳转
		}
		// The pushed title and alert are replaced by a fixed reminder that places extraText after
		// 车辆.
		if (inWebView) {
			title = "提醒";
			message = "车辆" + extraText + "收到一条违法预警信息，请立即处理！您可以进入行车记录服务查看详情";
		}
		
		if (DortelioAppActivity.instance != null && !DortelioAppActivity.instance.isFinishing()) {
			// 应用活着
			if (DortelioAppActivity.instance.getWebView().isShown()) {
				Log.d(TAG, "应用正打开着");
				if (inWebView) {
					DortelioAppActivity.instance.getWebView().loadUrl("javascript:window.dortelioPush.pushMsg('', '" + jsEscape(title) + "', '" + jsEscape(message) + "', " + inWebView + ");");
				} else if(newBusiness) {
					DortelioAppActivity.instance.getWebView().loadUrl("javascript:window.dortelioPush.newBusinessRemind('" + jsEscape(extraType) + "');");
				} else {
					DortelioAppActivity.instance.getWebView().loadUrl("javascript:window.dortelioPush.goToView('" + jsEscape(extraType) + "');");
				}
				
			} else if (closed) {
				Log.d(TAG, "应用运行着，但隐藏了");
                Intent mainAct = new Intent(context, DortelioAppActivity.class);
                mainAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainAct);
                if (inWebView) {
					DortelioAppActivity.instance.getWebView().loadUrl("javascript:window.dortelioPush.pushMsg('', '" + jsEscape(title) + "', '" + jsEscape(message) + "', " + inWebView + ");");
				} else if (newBusiness) {
					DortelioAppActivity.instance.getWebView().loadUrl("javascript:window.dortelioPush.newBusinessRemind('" + jsEscape(extraType) + "');");
				} else {
					DortelioAppActivity.instance.getWebView().loadUrl("javascript:window.dortelioPush.goToView('" + jsEscape(extraType) + "');");
				}
			}
		} else if (closed) {
			Log.d(TAG, "应用已退出");

			Intent mainAct = new Intent(context, DortelioAppActivity.class);
			mainAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mainAct);
			if (!inWebView) {
				DortelioAppActivity.pendingUrl = extraType;// 应用启动时跳转
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));

		// Registration IDs and custom messages are only logged.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        	
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        	Log.d(TAG, "接收到推送下来的通知");
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "接收到推送下来的通知的ID: " + notificationId);
            // Arrival only updates a page on screen; the app is brought forward or launched
            // only when the user opens the notification.
            handleNotification(context, bundle, false);
  
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
        	Log.d(TAG, "用户点击打开了通知");
            handleNotification(context, bundle, true);
        	
        } else {
        	Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
	}
}
