/*
 * Tests how the push receiver turns JPush broadcasts into page calls. Each test sends broadcasts
 * limited to the app's package, carrying a title, an alert and a JSON extra, and idles the main
 * looper so that the receiver runs. It then reads the WebView's last URL or the activity the
 * application started. The static pendingUrl is cleared before and after each test, so that an
 * address left for a later launch cannot leak between tests.
 */
package com.dortelio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The test plays the push server by sending JPush's broadcasts to the app. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String PUSH = "javascript:window.dortelioPush.";

    private final Application app = RuntimeEnvironment.getApplication();
    private DortelioAppActivity activity;

    @Before
    public void startApp() {
        DortelioAppActivity.pendingUrl = null;
        activity = AppTestSupport.startApp();
    }

    @After
    public void clearPendingUrl() {
        DortelioAppActivity.pendingUrl = null;
    }

    private void push(String action, String extra) {
        // Limiting the intent to the package keeps the broadcast inside this app.
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "title");
        intent.putExtra(JPushInterface.EXTRA_ALERT, "message");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        AppTestSupport.idle();
    }

    private void received(String extra) {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extra);
    }

    private void opened(String extra) {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
    }

    @Test
    public void aliasAndTagsReachJPush() {
        SharedPreferences jpush = app.getSharedPreferences("JPushInterface", Context.MODE_PRIVATE);
        activity.getJsBridge().setJPushAlias("u1");
        // The test reads what JPush stored in its own preferences file.
        assertEquals("u1", jpush.getString("alias", null));
        activity.getJsBridge().setJPushAlias("u2", "a,,b");
        assertEquals("u2", jpush.getString("alias", null));
        // "a,,b" gives the set {a, b}, with the empty piece dropped.
        assertEquals(Set.of("a", "b"), jpush.getStringSet("tags", null));
    }

    @Test
    public void registrationIdAndCustomMessagesAreOnlyLogged() {
        String shown = AppTestSupport.lastUrl(activity);
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-7"));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "hello"));
        AppTestSupport.idle();
        assertTrue(ShadowLog.getLogsForTag("MyReceiver").stream().anyMatch(log -> log.msg.endsWith("reg-7")));
        assertTrue(ShadowLog.getLogsForTag("MyReceiver").stream().anyMatch(log -> log.msg.endsWith("hello")));
        // Registration ids and custom messages are logged under MyReceiver and leave the page as
        // it was.
        assertEquals(shown, AppTestSupport.lastUrl(activity));
    }

    @Test
    public void notificationsGoToTheShownPage() {
        received("{\"extraType\":\"business\",\"extraText\":\"x\"}");
        assertEquals(PUSH + "newBusinessRemind('business');", AppTestSupport.lastUrl(activity));
        opened("{\"extraType\":\"ytx\",\"extraText\":\"A'1\"}");
        // extraText is embedded in the pushMsg text, and its single quote is escaped as \' so that
        // the JavaScript string stays closed.
        assertEquals(PUSH + "pushMsg('', '提醒', '车辆A\\'1收到一条违法预警信息，请立即处理！您可以进入行车记录服务查看详情', true);",
                AppTestSupport.lastUrl(activity));
        opened("{\"extraType\":\"orders\",\"extraText\":\"x\"}");
        // Other types fall back to goToView with the type.
        assertEquals(PUSH + "goToView('orders');", AppTestSupport.lastUrl(activity));
    }

    @Test
    public void hiddenAppIsBroughtForward() {
        activity.getWebView().setVisibility(View.GONE);
        // With the WebView gone, only opening the notification brings the activity forward, and
        // the page call still arrives.
        received("{\"extraType\":\"business\",\"extraText\":\"x\"}"); // arrival alone shows nothing
        assertNull(shadowOf(app).getNextStartedActivity());
        opened("{\"extraType\":\"business\",\"extraText\":\"x\"}");
        Intent forward = shadowOf(app).getNextStartedActivity();
        assertEquals(DortelioAppActivity.class.getName(), forward.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application context.
        assertTrue((forward.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(PUSH + "newBusinessRemind('business');", AppTestSupport.lastUrl(activity));
    }

    @Test
    public void exitedAppIsLaunchedWithTheViewToShow() {
        activity.finish();
        received("{\"extraType\":\"orders\",\"extraText\":\"x\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        opened("{\"extraType\":\"orders\",\"extraText\":\"x\"}");
        assertEquals(DortelioAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The new launch picks up the pending view as its start view.
        assertEquals("orders", AppTestSupport.startApp().getJsBridge().getStartView());

        DortelioAppActivity.instance.finish();
        DortelioAppActivity.pendingUrl = null;
        opened("{\"extraType\":\"ytx\",\"extraText\":\"A1\"}");
        // After the second finish, opening a ytx notification leaves pendingUrl unset.
        assertNull(DortelioAppActivity.pendingUrl);
    }

    @Test
    public void routingRules() {
        received("{\"extraType\":\"ytx\",\"extraText\":\"A1\"}");
        // When a ytx notification arrives, it only calls goToView.
        assertEquals(PUSH + "goToView('ytx');", AppTestSupport.lastUrl(activity));
        received("{\"extraType\":\"business\",\"extraText\":\" \"}");
        // A blank extraText reduces business to goToView.
        assertEquals(PUSH + "goToView('business');", AppTestSupport.lastUrl(activity));
        opened("{\"extraType\":\"ytx\"}");
        assertEquals(PUSH + "goToView('ytx');", AppTestSupport.lastUrl(activity));
        for (String extra : new String[] {"{\"extraType\":", null, "\"text\""}) {
            // Each bad extra follows a good one, so a stale URL cannot pass; truncated JSON, a
            // null extra and a bare JSON string each give goToView('null').
            opened("{\"extraType\":\"ytx\"}");
            opened(extra);
            assertEquals(PUSH + "goToView('null');", AppTestSupport.lastUrl(activity));
        }
    }
}
