package com.dortelio.mobile.webbridge;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TagsCallback implements TagAliasCallback {
	final JsBridge owner;

	TagsCallback(JsBridge jsbridge) {
		owner = jsbridge;
	}

	public void gotResult(int i, String alias, Set tags) {

	}
}
