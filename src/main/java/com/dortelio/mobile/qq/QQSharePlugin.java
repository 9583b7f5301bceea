/*
 * Shares a link to QQ friends. register builds the Tencent client from the app id resource, and
 * share turns the page's JSON into a share bundle. The same object is passed as listener and
 * reports the outcome in a long toast. register must run before share, since tencent stays null
 * until then.
 */
package com.dortelio.mobile.qq;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dortelio.mobile.DortelioAppActivity;
import com.dortelio.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享到QQ好友。
 */
public class QQSharePlugin implements IUiListener {

    final DortelioAppActivity activity;

    private Tencent tencent;

    public QQSharePlugin(DortelioAppActivity activity) {
        this.activity = activity;
    }

    public void register() {
        tencent = Tencent.createInstance(activity.getString(R.string.app_qqapp_id), activity.getApplicationContext());
    }

    public void share(String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            Bundle params = new Bundle();
            params.putString(QQShare.SHARE_TO_QQ_TITLE, json.optString("title"));
            // Without a "url" key the target is the app's share address resource; a missing title
            // or pic becomes an empty string through optString.
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, json.optString("url", activity.getString(R.string.app_share_url)));
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, json.optString("pic"));
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
            // Passing this routes the result to onComplete, onError or onCancel below.
            tencent.shareToQQ(activity, params, this);
        } catch (JSONException e) {
            // Malformed JSON is only logged, so nothing is shared and no toast appears.
            Log.e("QQSharePlugin", e.getMessage(), e);
        }
    }

    @Override
    public void onComplete(Object response) {
        Toast.makeText(activity, "分享QQ好友成功！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(activity, "分享QQ好友失败！" + error.errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, "您取消QQ好友分享！", Toast.LENGTH_LONG).show();
    }
}
