// Stand-in for the JPush Android client (the client SDK is not served): keeps what the app gives it
// for the push server in the app's own preferences, and names the broadcasts that pushes arrive as.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Codes given to TagAliasCallback: taken, bad alias, bad tag. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_INVALID_ALIAS = 6003;
    public static final int RESULT_INVALID_TAGS = 6005;

    static final String PREFS = "JPushInterface";

    /** An alias or tag: letters, digits, _, Chinese and @!#$&*+=.| , up to 40 characters. */
    private static final Pattern NAME = Pattern.compile("[\\w\\u4e00-\\u9fa5@!#$&*+=.|]{1,40}");

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    /** A null alias or null tags leave that part as it was. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        int code = RESULT_OK;
        if (alias != null && !alias.isEmpty() && !NAME.matcher(alias).matches()) {
            code = RESULT_INVALID_ALIAS;
        } else if (tags != null) {
            for (String tag : tags) {
                if (!NAME.matcher(tag).matches()) {
                    code = RESULT_INVALID_TAGS;
                }
            }
        }
        if (code == RESULT_OK) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            if (alias != null) {
                editor.putString("alias", alias);
            }
            if (tags != null) {
                editor.putStringSet("tags", tags);
            }
            editor.commit();
        }
        log("setAliasAndTags " + alias + " " + tags + ": " + code);
        if (callback != null) {
            callback.gotResult(code, alias, tags);
        }
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d("JPushInterface", message);
        }
    }
}
