/*
 * Result callback for setting an alias and tags together; its empty body ignores JPush's answer.
 */
package com.dortelio.mobile.webbridge;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TagsCallback implements TagAliasCallback {
	final JsBridge owner;

	TagsCallback(JsBridge owner) {
		this.owner = owner;
	}

	public void gotResult(int responseCode, String alias, Set<String> tags) {

	}
}
