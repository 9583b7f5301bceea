/*
 * Tests payment through the UnionPay control and the download of its installer. A local HTTP
 * server plays the download host; it is started before each test and stopped after it. Installed
 * packages and activity results are played through Robolectric. The tests cover a payment round
 * trip with its answer sent to the page, the install offer when the control is absent, redirect
 * resolution and its fallback, a full download ending in an install intent, and cancelling a
 * download midway.
 */
package com.dortelio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * The address resolveRedirect returns when it finds no final target; it is the same as the
     * plugin's download address.
     */
    private static final String VENDOR_URL = "http://www.vendor.example/UPPayProduct.apk";

    private DortelioAppActivity activity;
    private HttpServer server;

    @Before
    public void start() throws Exception {
        activity = AppTestSupport.startApp();
        server = AppTestSupport.server();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void payWithThePaymentAppAndHandItsAnswerToThePage() {
        // With the control's package installed, startPay starts it for a result instead of
        // reporting it missing.
        AppTestSupport.installApp("com.unionpay.uppay", 1);
        activity.getJsBridge().doUpPay("order-1");
        AppTestSupport.idle();

        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.unionpay.uppay", pay.intent.getComponent().getPackageName());
        assertEquals("order-1", pay.intent.getStringExtra("paydata"));
        // "00" is the mode PluginBinder keeps unless bind switched it.
        assertEquals("00", pay.intent.getStringExtra("mode"));

        // Each result's pay_result reaches firePayCallbackEvent, wrapped in try/catch so that a
        // page lacking the function ignores it.
        shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("javascript:try{firePayCallbackEvent('success')}catch(e){};", AppTestSupport.lastUrl(activity));
        shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertEquals("javascript:try{firePayCallbackEvent('cancel')}catch(e){};", AppTestSupport.lastUrl(activity));
    }

    @Test
    public void payWithoutThePaymentAppOffersToInstallIt() {
        activity.getJsBridge().doUpPay("order-1");
        AppTestSupport.idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("银联控件更新", shadowOf(dialog).getTitle().toString());
        assertNotNull(dialog.findViewById(R.id.progress));
        // No payment activity starts when the control is missing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void redirectsAreFollowedUpToFiveHops() {
        String apk = AppTestSupport.url(server, "/apk");
        AppTestSupport.route(server, "/a", 301, AppTestSupport.url(server, "/b"), null);
        AppTestSupport.route(server, "/b", 302, AppTestSupport.url(server, "/c"), null);
        AppTestSupport.route(server, "/c", 303, AppTestSupport.url(server, "/d"), null);
        // A relative Location must be resolved against the server; the chain from /a uses 301,
        // 302, 303 and 307 before the 200.
        AppTestSupport.route(server, "/d", 307, "/apk", null); // relative
        AppTestSupport.route(server, "/loop", 302, AppTestSupport.url(server, "/loop"), null);
        AppTestSupport.route(server, "/apk", 200, null, new byte[10]);
        ApkUpdater updater = new ApkUpdater(activity, apk, "UPPayProduct.apk");

        // Depth starts at 0, and four hops stay within the limit.
        assertEquals(apk, updater.resolveRedirect(AppTestSupport.url(server, "/a"), 0));
        assertEquals(apk, updater.resolveRedirect(apk, 0));
        // A loop exceeds the hop limit and port 1 refuses the connection; both give the vendor
        // address, not the updater's own URL.
        assertEquals(VENDOR_URL, updater.resolveRedirect(AppTestSupport.url(server, "/loop"), 0));
        assertEquals(VENDOR_URL, updater.resolveRedirect("http://127.0.0.1:1/none", 0));
    }

    @Test
    public void pluginIsDownloadedWithProgressThenInstalled() throws Exception {
        AppTestSupport.route(server, "/apk", 200, null, new byte[20000]);
        new ApkUpdater(activity, AppTestSupport.url(server, "/apk"), "UPPayProduct.apk").showDownloadDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ProgressBar progress = dialog.findViewById(R.id.progress);

        // The download runs on another thread, so await idles the main looper until the install
        // intent appears.
        AppTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().endsWith("UPPayProduct.apk"));
        Set<PosixFilePermission> mode = Files.getPosixFilePermissions(Paths.get(install.getData().getPath()));
        // The saved package must not be writable by other users.
        assertFalse(mode.toString(), mode.contains(PosixFilePermission.OTHERS_WRITE));
        // Progress above 90 and a closed dialog show the whole file was counted before installing.
        assertTrue(progress.getProgress() > 90);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelStopsTheDownloadAndInstallsNothing() throws Exception {
        CountDownLatch cancelled = new CountDownLatch(1);
        // Sends 1000 of 20000 bytes, then holds the rest until the latch opens, so the cancel
        // lands mid-download.
        server.createContext("/apk", exchange -> { // sends the rest only after the user cancelled
            exchange.sendResponseHeaders(200, 20000);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.getResponseBody().flush();
            try {
                cancelled.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            exchange.getResponseBody().write(new byte[19000]);
            exchange.close();
        });
        new ApkUpdater(activity, AppTestSupport.url(server, "/apk"), "UPPayProduct.apk").showDownloadDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        // The server is released only after the cancel click has been processed.
        cancelled.countDown();

        // The pause gives the download thread time to see the cancel before the check that no
        // install started.
        Thread.sleep(1000);
        AppTestSupport.idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
