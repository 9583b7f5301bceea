/*
 * Activity that carries one login, register or share request to the WX api and then closes itself.
 * onCreate registers the api, builds shareInfo and sharePicPath, and reads the "type" extra. Login
 * and register go through sendLogin; share goes through shareContent, which sends a text, webpage
 * or local-image message, or hands a network image to ShareImageTask on its own thread.
 * makeTransaction tags each request with a type and a millisecond timestamp, and onResp reads that
 * tag back from a successful auth reply to call window.weiXinLogin in the main web view.
 */
package com.dortelio.mobile.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dortelio.mobile.R;
import com.dortelio.mobile.DortelioAppActivity;
import com.dortelio.mobile.share.ShareConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.apache.cordova.CordovaActivity;

public class WXEntryActivity extends CordovaActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; shareContent, sendLogin and ShareImageTask all send through it, so none
     * of them may run before onCreate.
     */
    IWXAPI api;
    private ShareConfig shareInfo = null;
    private String sharePicName = "sharePic.jpg";
    /**
     * Read once when the activity object is constructed, then joined with the app path and
     * sharePicName in onCreate.
     */
    private String externalDir = Environment.getExternalStorageDirectory().toString();
    /**
     * Stays null until onCreate sets it, so the local-picture branch of shareContent depends on
     * onCreate having run first.
     */
    private String sharePicPath = null;

    /**
     * Must run before sharePicPath is built and before shareContent, which reads the app name and
     * the default share URL from shareInfo.
     */
    private void initShareInfo() {
        //初始化分享信息
        shareInfo = new ShareConfig();
        shareInfo.setAppName(getString(R.string.app_name));
        shareInfo.setShareUrl(getString(R.string.app_share_url));
        shareInfo.setAppPath(getString(R.string.app_path));
    }

    /**
     * Gives the type followed by the current time in milliseconds: "login" with a clock of 12345
     * gives "login12345", and a null type gives only the digits. onResp relies on that prefix to
     * tell login from register.
     */
    final String makeTransaction(final String type) {
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
    }

    /**
     * Returns JPEG bytes of an 80x80 RGB_565 thumbnail cut from the top-left square of bmp; when
     * needRecycle is true, bmp is recycled after drawing.
     */
    static byte[] makeThumbnail(Bitmap bmp, boolean needRecycle) {
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        int width = 0;
        int height = 0;
        // The side of the square is the shorter edge: a 200x300 source gives a 200x200 crop from
        // the top-left corner, which is then scaled to 80x80.
        if (bmp.getHeight() > bmp.getWidth()) {
            width = bmp.getWidth();
            height = bmp.getWidth();
        } else {
            width = bmp.getHeight();
            height = bmp.getHeight();
        }

        while (true) {
            Rect src = new Rect(0, 0, width, height);
            Rect dst = new Rect(0, 0, 80, 80);
            canvas.drawBitmap(bmp, src, dst, null);
            if (needRecycle) {
                bmp.recycle();
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The 80x80 canvas bitmap is recycled here because only its encoded bytes are
            // returned.
            bitmap.recycle();

            byte[] result = baos.toByteArray();
            try {
                baos.close();
                return result;
            } catch (Exception e) {
                //关闭失败时以高度为边长重试
                width = bmp.getHeight();
                height = bmp.getHeight();
            }
        }
    }

    /**
     * Rescales b to a fixed box chosen by orientation and scene: landscape or square gets 400x240
     * for the timeline and 800x480 for a chat, and portrait gets 240x400 or 480x800. Width and
     * height scale separately, so a 1000x500 chat image uses factors 0.8 and 0.96 and becomes
     * 800x480.
     */
    public Bitmap scaleBitmap(Bitmap b, boolean isFriendCircle) {
        int width = b.getWidth();
        int height = b.getHeight();

        int sWidth = 800;
        int sHeight = 800;

        //根据图片尺寸决定图片需要缩放的尺寸
        if (width >= height) { //宽度较大
            if (isFriendCircle) { //朋友圈
                sWidth = 400;
                sHeight = 240;
            } else { //会话
                sWidth = 800;
                sHeight = 480;
            }
        } else { //高度较大
            if (isFriendCircle) { //朋友圈
                sWidth = 240;
                sHeight = 400;
            } else { //会话
                sWidth = 480;
                sHeight = 800;
            }
        }

        //计算缩放比，原大小*缩放比=特定大小
        float scaleW = (float) sWidth / width;
        float scaleH = (float) sHeight / height;

        //重新调整大小
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        return Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
    }

    /**
     * Returns at once; the download, thumbnail and send happen on a new thread in ShareImageTask,
     * so the caller must not send msg itself.
     */
    public void shareNetworkPic(WXMediaMessage msg, String url, boolean isTimeline) {
        Runnable runnable = new ShareImageTask(this, url, msg, isTimeline);
        new Thread(runnable).start();
    }

    /**
     * The state carries makeTransaction(type), so onResp can match the reply back to login or
     * register.
     */
    public void sendLogin(final String type) {
        if (!api.isWXAppInstalled()) {
            DortelioAppActivity.instance.getWebView().loadUrl("javascript:try{alert('您未安装微信，请先安装微信，谢谢！')}catch(e){};");
        } else if (!api.isWXAppSupportAPI()) {
            DortelioAppActivity.instance.getWebView().loadUrl("javascript:try{alert('您的微信版本过低，请先升级微信，谢谢！')}catch(e){};");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = makeTransaction(type);
            api.sendReq(req);
        }
    }

    /**
     * Text, url and shareUrl arrive as the literal string "null" when absent. Text alone gives a
     * text message, and any url gives a webpage message whose link is shareUrl or the shareInfo
     * default. When both text and url are "null", msg stays null when it is sent.
     */
    public void shareContent(String text, String url, String shareUrl, boolean isTimeline) {
        if (!api.isWXAppInstalled()) {
            DortelioAppActivity.instance.getWebView().loadUrl("javascript:try{alert('您未安装微信，请先安装微信，谢谢！')}catch(e){};");
        } else if (!api.isWXAppSupportAPI()) {
            DortelioAppActivity.instance.getWebView().loadUrl("javascript:try{alert('您的微信版本过低，请先升级微信，谢谢！')}catch(e){};");
        } else {
            WXMediaMessage msg = null;
            WXWebpageObject webpage = new WXWebpageObject();

            //如果shareUrl传的有数据，则采用传递过来的地址，否则采用默认地址
            webpage.webpageUrl = shareUrl.equals("null") ? shareInfo.getShareUrl() : shareUrl;

            //仅分享文本信息
            if (!text.trim().equals("null") && url.trim().equals("null")) {
                WXTextObject textObj = new WXTextObject();
                textObj.text = text;
                msg = new WXMediaMessage(textObj);
                msg.title = shareInfo.getAppName() + "分享";
                msg.description = text;
            }

            //如果传递过来有分享的图片链接
            if (!url.trim().equals("null")) {
                msg = new WXMediaMessage(webpage);
                msg.title = shareInfo.getAppName() + "分享";
                msg.description = text;

                // Any url other than "localPic" is treated as a network image address; the return
                // skips the send below because ShareImageTask sends the request itself.
                if (!"localPic".equals(url)) { //网络图片
                    shareNetworkPic(msg, url, isTimeline);
                    return;
                } else { //本地图片
                    try {
                        // The local picture is read from sharePicPath, built in onCreate, not from
                        // url.
                        File file = new File(sharePicPath);
                        FileInputStream in = new FileInputStream(file);
                        Bitmap pic = BitmapFactory.decodeStream(in);
                        in.close();
                        Bitmap bmpPic = scaleBitmap(pic, isTimeline);

                        //缩放图片
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmpPic, 55, 100, true);

                        //创建图片处理类，并设置路径
                        WXImageObject imageObject = new WXImageObject();
                        ByteArrayOutputStream bas = new ByteArrayOutputStream();
                        bmpPic.compress(Bitmap.CompressFormat.JPEG, 100, bas);
                        imageObject.imageData = bas.toByteArray();
                        imageObject.setImagePath(sharePicPath);

                        // The image object replaces the webpage object set above, so a local
                        // picture goes out as an image rather than a link.
                        msg.mediaObject = imageObject;
                        // Recycling waits until both the 55x100 thumbnail and the JPEG image bytes
                        // have been produced from bmpPic.
                        bmpPic.recycle();
                        // compressToBytes recycles thumbBmp after encoding it.
                        msg.thumbData = ThumbnailUtil.compressToBytes(thumbBmp, true);
                    } catch (Exception e) {
                        // The exception is printed and msg is still sent below with whatever was
                        // set before the failure.
                        e.printStackTrace();
                    }
                }
            }

            SendMessageToWX.Req reqMsg = new SendMessageToWX.Req();
            reqMsg.transaction = makeTransaction("share");
            reqMsg.message = msg;
            reqMsg.scene = isTimeline
                    ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(reqMsg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.app_wxapi_id), false);
        api.registerApp(getString(R.string.app_wxapi_id));
        // handleIntent passes a reply carried by the starting intent to onReq or onResp on this
        // object.
        api.handleIntent(getIntent(), this);

        //初始化分享配置
        initShareInfo();
        // initShareInfo must run first because the app path comes from shareInfo.
        sharePicPath = externalDir + shareInfo.getAppPath() + sharePicName;

        //获得传递的数据
        Intent intent = getIntent();
        // Unknown or missing types match neither branch, and the activity just finishes.
        String type = intent.getStringExtra("type"); //分为"login"登陆、"register"注册和"share"分享

        //登陆
        if ("login".equals(type) || "register".equals(type)) {
            try {
                sendLogin(type);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //分享
        else if ("share".equals(type)) {
            String text = intent.getStringExtra("share_title");
            String picurl = intent.getStringExtra("share_pic");
            String shareUrl = intent.getStringExtra("share_url");
            String isTimelineStr = intent.getStringExtra("share_isTimeline");

            try {
                // Only the exact string "true" selects the timeline; anything else, including
                // null, shares to a chat.
                if ("true".equals(isTimelineStr)) {
                    shareContent(text, picurl, shareUrl, true);
                } else {
                    shareContent(text, picurl, shareUrl, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs on every path, including after caught errors, so the activity closes at the end of
        // onCreate.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests arriving from the other app are only shown as a toast.
        Toast.makeText(this, "onReq", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResp(BaseResp resp) {
        //判断其回调结果，1为授权登录
        if (resp.getType() == 1) {
            //正常回调
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //登陆成功
                    SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                    String sendRespCode = sendResp.code;
                    String sendRespState = sendResp.state;

                    //如果返回码和登陆状态不为空
                    if (sendRespCode != null && sendRespState != null) {
                        // Stays null for a state with neither prefix, and in that case the web
                        // view is not called.
                        Integer type = null;
                        // The state echoes makeTransaction from sendLogin, so "login..." maps to 1
                        // and "register..." maps to 0.
                        if (sendRespState.startsWith("login")) {
                            type = 1;
                        } else if (sendRespState.startsWith("register")) {
                            type = 0;
                        }

                        //调用APP的代码
                        if (type != null) {
                            // The auth code goes in as a quoted string and the type as a number to
                            // window.weiXinLogin in the main activity's web view; the try catches
                            // a JavaScript error there.
                            String msg = "javascript:try{window.weiXinLogin('" + sendRespCode + "'," + type + ")}catch(e){};";
                            DortelioAppActivity.instance.getWebView().loadUrl(msg);
                        }
                    }
                    break;
            }
        }
    }
}
