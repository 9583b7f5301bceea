/*
 * Robolectric tests that drive the page bridge's WeChat, Weibo and QQ calls and check the intents
 * those apps would receive, plus how their answers come back to the page. WeChat calls go through
 * WXEntryActivity in two steps. The activity first starts WXEntryActivity, which runWXEntry
 * replays. Only then does handedToWeChat find the intent aimed at the WeChat package. Answers from
 * WeChat are replayed by building WXEntryActivity around a hand-made reply intent. What reaches
 * the page is read back as the last URL its web view loaded.
 */
package com.dortelio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dortelio.mobile.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The test plays WeChat, Weibo and QQ: it installs their packages and reads what they were handed. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    /**
     * WeChat-bound intents are read from the application's shadow, while intents from the main
     * activity are read from the activity's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private DortelioAppActivity activity;

    /**
     * Each test gets a freshly started app, so intents and URLs from earlier tests never leak in.
     */
    @Before
    public void startApp() {
        activity = AppTestSupport.startApp();
    }

    /** Runs WXEntryActivity with the intent the bridge started, as Android would. */
    private WXEntryActivity runWXEntry() {
        // getNextStartedActivity consumes the intent, so repeated calls take requests in the order
        // they were made. If nothing was started it returns null, and the next line fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the create, start and resume steps, so WXEntryActivity handles the intent
        // the way it would on a device.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    private WXEntryActivity answerFromWeChat(Intent answer) {
        // setClass aims the reply at WXEntryActivity, the same entry point that forwarded the
        // request.
        return Robolectric.buildActivity(WXEntryActivity.class, answer.setClass(app, WXEntryActivity.class)).setup().get();
    }

    private Intent handedToWeChat() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Checking the package makes a misrouted intent fail here rather than in a later extra
        // lookup.
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent;
    }

    private static Intent authAnswer(int errCode, String state) {
        // The reply carries a fixed token "c0de", and its state picks the page callback. For
        // example, "login1" yields weiXinLogin('c0de',1), as weChatAnswersReachThePage shows.
        return new Intent().putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_sendauth_resp_token", "c0de").putExtra("_wxapi_sendauth_resp_state", state);
    }

    @Test
    public void weChatLoginAndRegisterSendAnAuthRequest() {
        // Without this installed package, the bridge reports WeChat as missing instead of sending
        // (see weChatMissingIsToldToThePage).
        AppTestSupport.installApp("com.tencent.mm", 1);
        activity.getJsBridge().loginWithWeixin(1);
        assertTrue(runWXEntry().isFinishing());
        Intent login = handedToWeChat();
        assertEquals("snsapi_userinfo", login.getStringExtra("_wxapi_sendauth_req_scope"));
        assertTrue(login.getStringExtra("_wxapi_sendauth_req_state").matches("login\\d+"));

        activity.getJsBridge().loginWithWeixin(0);
        runWXEntry();
        assertTrue(handedToWeChat().getStringExtra("_wxapi_sendauth_req_state").matches("register\\d+"));
    }

    @Test
    public void weChatMissingIsToldToThePage() {
        // No package is installed here, so the entry activity sends the page an alert as a
        // javascript: URL and starts nothing.
        activity.getJsBridge().loginWithWeixin(1);
        runWXEntry();
        assertEquals("javascript:try{alert('您未安装微信，请先安装微信，谢谢！')}catch(e){};", AppTestSupport.lastUrl(activity));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weChatAnswersReachThePage() {
        String start = AppTestSupport.lastUrl(activity);
        // A cancelled answer (errCode -2) and a successful answer whose state starts with "share"
        // must both leave the page's last URL unchanged.
        answerFromWeChat(authAnswer(-2, "login1"));
        answerFromWeChat(authAnswer(0, "share1"));
        assertEquals(start, AppTestSupport.lastUrl(activity));
        answerFromWeChat(authAnswer(0, "login1"));
        assertEquals("javascript:try{window.weiXinLogin('c0de',1)}catch(e){};", AppTestSupport.lastUrl(activity));
        answerFromWeChat(authAnswer(0, "register1"));
        assertEquals("javascript:try{window.weiXinLogin('c0de',0)}catch(e){};", AppTestSupport.lastUrl(activity));

        // This answer carries command type 4 and no auth extras, and it ends in an "onReq" toast
        // rather than a page call.
        answerFromWeChat(new Intent().putExtra("_wxapi_command_type", 4));
        assertEquals("onReq", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatSharesText() {
        AppTestSupport.installApp("com.tencent.mm", 1);
        activity.getJsBridge().sendToWX("Hello", "null", "http://x/", false);
        runWXEntry();
        Intent text = handedToWeChat();
        assertEquals("Hello", text.getStringExtra("_wxtextobject_text"));
        assertEquals("Dortelio分享", text.getStringExtra("_wxobject_title"));
        // The default of -1 makes a missing scene extra fail instead of passing as 0.
        assertEquals(0, text.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        activity.getJsBridge().sendToWX("Hello", "null", "http://x/", true);
        runWXEntry();
        assertEquals(1, handedToWeChat().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void weChatSharesAWebPageWithTheImageThumbnail() throws Exception {
        AppTestSupport.installApp("com.tencent.mm", 1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 300×200 PNG is served from a local HTTP server so that the bridge has to fetch the
        // image before sending.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = AppTestSupport.server();
        AppTestSupport.route(server, "/p.png", 200, null, png.toByteArray());
        try {
            activity.getJsBridge().sendToWX("Look", AppTestSupport.url(server, "/p.png"), "null", false);
            runWXEntry();
            // The image download completes asynchronously, so the test waits for a queued intent.
            // peekNextStartedActivity leaves it in place for handedToWeChat.
            AppTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            // The server stops in finally, so a timed-out wait still frees it.
            server.stop(0);
        }
        Intent page = handedToWeChat();
        assertEquals("http://www.dortelio.example/", page.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("Look", page.getStringExtra("_wxobject_description"));
        byte[] thumb = page.getByteArrayExtra("_wxobject_thumbdata");
        // The thumbnail arrives 80 pixels wide, down from the 300-pixel source; only the width is
        // checked.
        assertEquals(80, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
    }

    @Test
    public void weChatSharesTheScreenShot() {
        AppTestSupport.installApp("com.tencent.mm", 1);
        // The screenshot taken here is what the "localPic" image argument later sends, as a
        // 240×400 image plus a non-empty thumbnail.
        activity.getJsBridge().takeScreenShot(0);
        activity.getJsBridge().sendToWX("Mine", "localPic", "http://x/", true);
        runWXEntry();
        Intent image = handedToWeChat();
        byte[] data = image.getByteArrayExtra("_wximageobject_imageData");
        Bitmap sent = BitmapFactory.decodeByteArray(data, 0, data.length);
        assertEquals(240, sent.getWidth());
        assertEquals(400, sent.getHeight());
        assertTrue(image.getByteArrayExtra("_wxobject_thumbdata").length > 0);
    }

    @Test
    public void weiboGetsTheTitleAndUrl() {
        AppTestSupport.installApp("com.sina.weibo", 1);
        activity.getJsBridge().shareToSinaWeibo("{\"title\":\"t\",\"url\":\"http://x\"}");
        assertEquals("t http://x", shadowOf(activity).getNextStartedActivity().getStringExtra("_weibo_message_text"));
        activity.getJsBridge().shareToSinaWeibo("{\"title\":\"t\"}");
        assertEquals("t http://www.dortelio.example/",
                shadowOf(activity).getNextStartedActivity().getStringExtra("_weibo_message_text"));
    }

    @Test
    public void weiboAnswerIsShown() {
        // The index is errCode: 0 sent, 1 cancelled, and 2 failed, with errstr "busy" appended to
        // the failure text.
        String[] shown = {"发送新浪微博分享成功！", "您取消新浪微博分享！", "发送新浪微博失败！busy"};
        for (int errCode = 0; errCode < shown.length; errCode++) {
            Intent answer = new Intent(app, DortelioAppActivity.class)
                    .putExtra("_weibo_resp_errcode", errCode).putExtra("_weibo_resp_errstr", "busy");
            // Weibo's answer arrives as a new launch of DortelioAppActivity carrying the response
            // extras.
            AppTestSupport.startApp(answer);
            assertEquals(shown[errCode], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void qqFriendGetsTheShare() {
        AppTestSupport.installApp("com.tencent.mobileqq", 1);
        activity.getJsBridge().shareTOQQHY("{\"title\":\"t\",\"url\":\"http://x\",\"pic\":\"http://x/p.png\"}");
        // QQ is started for a result. Its intent is pinned to the QQ package and carries the
        // title, the target and image URLs, and the app name.
        Intent qq = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals("t", qq.getStringExtra("title"));
        assertEquals("http://x", qq.getStringExtra("targetUrl"));
        assertEquals("http://x/p.png", qq.getStringExtra("imageUrl"));
        assertEquals("Dortelio", qq.getStringExtra("appName"));
    }
}
