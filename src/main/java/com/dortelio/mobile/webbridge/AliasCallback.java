/*
 * JPush alias-result callback with an empty body, so the response code, alias and tags are
 * discarded.
 */
package com.dortelio.mobile.webbridge;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasCallback implements TagAliasCallback {
	final JsBridge owner;

	AliasCallback(JsBridge owner) {
		this.owner = owner;
	}

	public void gotResult(int responseCode, String alias, Set<String> tags) {
	}
}
