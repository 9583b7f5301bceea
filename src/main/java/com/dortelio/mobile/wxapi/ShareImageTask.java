/*
 * Runnable started by WXEntryActivity.shareNetworkPic on its own thread: it downloads the image at
 * imageUrl and turns it into the message's 80x80 thumbnail through makeThumbnail. It then sends
 * the message to the timeline or a chat through the activity's api.
 */
package com.dortelio.mobile.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import java.io.InputStream;
import java.net.URL;

class ShareImageTask implements Runnable {
    final WXEntryActivity activity;
    final String imageUrl;
    final WXMediaMessage message;
    final boolean isTimeline;

    ShareImageTask(WXEntryActivity activity, String imageUrl, WXMediaMessage message, boolean isTimeline) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.message = message;
        this.isTimeline = isTimeline;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(imageUrl);
            InputStream in = url.openStream();
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            message.thumbData = WXEntryActivity.makeThumbnail(bmp, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = activity.makeTransaction("share");
        req.message = message;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        activity.api.sendReq(req);
    }
}
