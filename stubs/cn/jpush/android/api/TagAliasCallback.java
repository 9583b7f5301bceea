// Stand-in for the JPush Android client's TagAliasCallback (the client SDK is not served).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 means the alias and tags were taken. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
