/*
 * Tests of UpdateService, which downloads an APK with a progress notification and then opens the
 * installer. Each test routes plain-HTTP requests through the JVM proxy to a local server, so URLs
 * on the app's own site hit routes set up in the test. update() triggers the download as the page
 * would, through the bridge's openDefaultBrowser. It then runs the service with the intent
 * captured from the application. Progress and result are read from one notification, looked up by
 * the id R.layout.notification_item.
 */
package com.dortelio.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.server();
        System.setProperty("http.proxyHost", "127.0.0.1"); // plays the app's own site
        // The proxy system properties send http URLs through the local server's port, whatever
        // host they name.
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The properties are cleared after each test, so later tests in the same JVM are not
        // proxied.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Starts UpdateService with the intent that JsProxy.openDefaultBrowser sent, as Android would. */
    private ServiceController<UpdateService> update(String apkUrl, String appName) {
        AppTestSupport.startApp().getJsBridge().openDefaultBrowser(apkUrl + "@" + appName);
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), sent.getComponent().getClassName());
        // Creating the service and then delivering start id 1 matches what the system does for a
        // first start.
        return Robolectric.buildService(UpdateService.class, sent).create().startCommand(0, 1);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private Notification shown() {
        // shown() always returns the notification posted under this id, so a progress post and a
        // later result post replace each other.
        return notifications().getNotification(R.layout.notification_item);
    }

    @Test
    public void downloadsWithProgressThenInstalls() throws Exception {
        byte[] apk = new byte[50000];
        Arrays.fill(apk, (byte) 7);
        AppTestSupport.route(server, "/app.apk", 200, null, apk);

        ServiceController<UpdateService> service = update("http://www.dortelio.example/app.apk", "new.apk");
        assertEquals("Dortelio正在下载", shown().tickerText.toString());
        service.startCommand(0, 2); // a second start while downloading is ignored

        // The download runs asynchronously, so the test waits for the service to stop itself
        // before reading results.
        AppTestSupport.await(() -> shadowOf(service.get()).isStoppedBySelf());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertTrue(install.getData().getPath().endsWith("new.apk"));
        assertEquals("下载成功", shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Only one install intent is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The started flag is cleared after completion, so a later update can begin.
        assertFalse(UpdateService.started);
    }

    @Test
    public void failedDownloadSaysSoAndStops() throws Exception {
        AppTestSupport.route(server, "/missing.apk", 404, null, null);

        ServiceController<UpdateService> service = update("http://www.dortelio.example/missing.apk", "new.apk");
        long progressPostedAt = notifications().getActiveNotifications()[0].getPostTime();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));

        AppTestSupport.await(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals("下载失败", shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(notifications().getActiveNotifications()[0].getPostTime() > progressPostedAt);
        assertNull(shadowOf(app).getNextStartedActivity());
        // A null intent stands for a sticky restart, and it must leave the started flag false.
        service.get().onStartCommand(null, 0, 3); // sticky restart
        assertFalse(UpdateService.started);
    }
}
