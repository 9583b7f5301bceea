/*
 * Defers activity.clearCache to the UI thread through AsyncTask. The background step does nothing,
 * and onPostExecute, which AsyncTask runs on the UI thread, calls clearCache through
 * onClearFinished.
 */
package com.dortelio.mobile.webbridge;

import android.os.AsyncTask;

class ClearCacheTask extends AsyncTask {

	final JsBridge owner;

	ClearCacheTask(JsBridge owner) {
		this.owner = owner;
	}

	protected Void runInBackground(Void[] params) {
		return null;
	}

	protected void onClearFinished(Void result) {
		super.onPostExecute(result);
		this.owner.activity.clearCache();
	}

	protected Object doInBackground(Object[] params) {
		return runInBackground((Void[]) params);
	}

	protected void onPostExecute(Object result) {
		onClearFinished((Void) result);
	}
}
