/*
 * Hides the web view and shows the fixed network-error alert with the code in parentheses, so code
 * -2 ends in "(-2)". It passes true as the dialog call's final flag.
 */
package com.dortelio.mobile;

class NetworkErrorRunnable implements Runnable {
	final DortelioAppActivity sourceActivity;
	final DortelioAppActivity activity;
	final int errorCode;
	NetworkErrorRunnable(DortelioAppActivity sourceActivity, DortelioAppActivity activity,int errorCode) {
		this.sourceActivity = sourceActivity;
		this.activity = activity;
		this.errorCode = errorCode; 
	}
	public void run() {
		activity.appView.setVisibility(android.view.View.GONE);
			
		String title = "网络异常";
		String message = "网络异常，请查看网络连接。";
		String buttonText = "确定";
		activity.showAlertDialog(title, message + " (" + errorCode + ")", buttonText, true);
	}
}
