/*
 * Shares text to Sina Weibo. register creates the API for the app id resource, registers the app
 * and gives the SDK the activity's launch intent, so a Weibo response carried there reaches the
 * activity. share then sends the page's title and link as one text message. register must run
 * first, because weiboShareAPI is only set there.
 */
package com.dortelio.mobile.weibo;

import android.util.Log;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.TextObject;
import com.sina.weibo.sdk.api.share.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.dortelio.mobile.DortelioAppActivity;
import com.dortelio.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博分享。
 */
public class SinaWeiboPlugin {

    final DortelioAppActivity activity;

    private IWeiboShareAPI weiboShareAPI;

    public SinaWeiboPlugin(DortelioAppActivity activity) {
        this.activity = activity;
    }

    /**
     * 注册新浪微博回调函数
     */
    public void register() {
        weiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, activity.getString(R.string.app_wbapp_id));
        weiboShareAPI.registerApp();
        weiboShareAPI.handleWeiboResponse(activity.getIntent(), activity);
    }

    public void share(String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            TextObject textObject = new TextObject();
            // Title and link are joined by one space, so {"title":"Hi","url":"u"} gives "Hi u"; a
            // missing url falls back to the share address resource.
            textObject.text = json.optString("title") + " " + json.optString("url", activity.getString(R.string.app_share_url));

            WeiboMultiMessage message = new WeiboMultiMessage();
            message.textObject = textObject;
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // The current time in milliseconds gives each request its own transaction id.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = message;
            weiboShareAPI.sendRequest(activity, request);
        } catch (JSONException e) {
            // Malformed JSON is only logged and nothing is sent.
            Log.e("SinaWeiboPlugin", e.getMessage(), e);
        }
    }
}
