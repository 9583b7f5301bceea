package com.dortelio.mobile.webbridge;

import android.os.AsyncTask;

class ClearCacheTask extends AsyncTask {

	final JsBridge owner;

	ClearCacheTask(JsBridge jsbridge) {
		owner = jsbridge;
	}

	protected Void runInBackground(Void[] avoid) {
		return null;
	}

	protected void onClearFinished(Void void1) {
		super.onPostExecute(void1);
		this.owner.activity.clearCache();
	}

	protected Object doInBackground(Object[] aobj) {
		return runInBackground((Void[]) aobj);
	}

	protected void onPostExecute(Object obj) {
		onClearFinished((Void) obj);
	}
}
