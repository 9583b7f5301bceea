/*
 * Tests of the web container. They cover page alert and confirm dialogs from DialogChromeClient,
 * load-error handling in the web view client, and keyboard reports from KeyboardWebView. They also
 * cover the wake lock across pause and resume, cache clearing, delivering a captured photo to a
 * page file input, and returning from the start page to the stored current page. The dialog tests
 * record every JsResult they create in results. Each result's confirm callback adds it to
 * confirmed, so answers() can turn each dismissal into true or false.
 */
package com.dortelio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    /**
     * Every JsResult handed to a dialog, in creation order.
     */
    private final List<JsResult> results = new ArrayList<JsResult>();
    /**
     * The results whose confirm path ran; filled by the receiver passed to each JsResult.
     */
    private final List<JsResult> confirmed = new ArrayList<JsResult>();

    /** What each page dialog answered: true confirmed, false cancelled. */
    private List<Boolean> answers() {
        List<Boolean> answers = new ArrayList<Boolean>();
        for (JsResult result : results) {
            // A result must be either confirmed or cancelled, never both and never neither, or
            // this assertion fails.
            assertTrue(confirmed.contains(result) != shadowOf(result).wasCancelled());
            answers.add(confirmed.contains(result));
        }
        return answers;
    }

    private AlertDialog showDialog(DialogChromeClient chrome, boolean confirm) {
        // confirmed::add is called when the page dialog confirms, which is how answers() tells
        // confirm from cancel.
        JsResult result = new JsResult(confirmed::add);
        results.add(result);
        if (confirm) {
            chrome.onJsConfirm(null, "page", "sure?", result);
        } else {
            chrome.onJsAlert(null, "page", "hello", result);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the posted click handling, so the JsResult is settled before the next dialog
        // opens.
        AppTestSupport.idle();
    }

    private static void pressBack(AlertDialog dialog) {
        // A back-key press is how a user dismisses the dialog without a button.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppTestSupport.idle();
    }

    @Test
    public void pageAlertAndConfirmShowDialogsThatAnswerThePage() {
        DortelioAppActivity activity = AppTestSupport.startApp();
        DialogChromeClient chrome = (DialogChromeClient) shadowOf(activity.getWebView()).getWebChromeClient();

        AlertDialog alert = showDialog(chrome, false);
        assertEquals("警告", shadowOf(alert).getTitle().toString());
        assertEquals("hello", shadowOf(alert).getMessage().toString());
        click(alert, DialogInterface.BUTTON_POSITIVE);
        pressBack(showDialog(chrome, false));
        // cancel() is the third way to dismiss an alert; all three must answer the page.
        showDialog(chrome, false).cancel();
        AppTestSupport.idle();

        AlertDialog confirm = showDialog(chrome, true);
        assertEquals("提示", shadowOf(confirm).getTitle().toString());
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        click(showDialog(chrome, true), DialogInterface.BUTTON_NEGATIVE);
        pressBack(showDialog(chrome, true));
        showDialog(chrome, true).cancel();
        AppTestSupport.idle();

        // Traced in order: the alert answers true for OK, back and cancel alike. The confirm
        // answers true for OK, and false for the negative button, back and cancel. That gives
        // true, true, true, true, false, false, false.
        assertEquals(List.of(true, true, false, true, false, false, false), answers());
    }

    @Test
    public void loadErrorsShowTheErrorPageOrANetworkAlert() {
        String errorUrl = "file:///android_asset/www/error.html";
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), DortelioAppActivity.class);
        // The errorUrl launch extra gives the page that replaces a failed load.
        DortelioAppActivity activity = AppTestSupport.startApp(launch.putExtra("errorUrl", errorUrl));
        WebViewClient client = shadowOf(activity.getWebView()).getWebViewClient();
        client.onReceivedError(activity.getWebView(), WebViewClient.ERROR_CONNECT, "down", "http://x/");
        assertEquals(errorUrl, AppTestSupport.lastUrl(activity));
        // After the error page loads, history is cleared.
        assertTrue(shadowOf(activity.getWebView()).wasClearHistoryCalled());

        activity = AppTestSupport.startApp();
        client = shadowOf(activity.getWebView()).getWebViewClient();
        // A host-lookup failure for an ip.html URL and a timeout are both ignored: no dialog, and
        // the web view stays visible.
        client.onReceivedError(activity.getWebView(), WebViewClient.ERROR_HOST_LOOKUP, "down", "https://portal.example/html/ip.html");
        client.onReceivedError(activity.getWebView(), WebViewClient.ERROR_TIMEOUT, "slow", "http://x/");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, activity.getWebView().getVisibility());

        // A host-lookup failure for any other URL hides the web view and shows a network alert
        // with the error code in parentheses. Its OK button finishes the activity.
        client.onReceivedError(activity.getWebView(), WebViewClient.ERROR_HOST_LOOKUP, "down", "http://x/");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, activity.getWebView().getVisibility());
        assertEquals("网络异常", shadowOf(alert).getTitle().toString());
        assertEquals("网络异常，请查看网络连接。 (" + WebViewClient.ERROR_HOST_LOOKUP + ")", shadowOf(alert).getMessage().toString());
        assertEquals("确定", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(alert, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void softKeyboardIsReportedToThePage() throws Exception {
        DortelioAppActivity activity = AppTestSupport.startApp();
        KeyboardWebView view = (KeyboardWebView) activity.getWebView();

        // The arguments are width, height, old width and old height. Shrinking from 480 to 200
        // reports a shown keyboard with the old height, 480. Growing back reports it hidden.
        view.onSizeChanged(320, 200, 320, 480);
        assertEquals("javascript:yitopkeyboard.onShow('android',480)", AppTestSupport.lastUrl(activity));
        assertTrue(activity.getJsBridge().getKeyboardStatus());

        view.onSizeChanged(320, 480, 320, 200);
        assertEquals("javascript:yitopkeyboard.onHide('android')", AppTestSupport.lastUrl(activity));
        // The hidden status is set asynchronously, so the test waits rather than asserting at
        // once.
        AppTestSupport.await(() -> !activity.getJsBridge().getKeyboardStatus());
    }

    @Test
    public void keepScreenOnHoldsTheWakeLockWhileShown() {
        // The activity is built through a controller so that the test can pause and resume it.
        ActivityController<DortelioAppActivity> controller = Robolectric.buildActivity(DortelioAppActivity.class).setup();
        DortelioAppActivity activity = controller.get();

        activity.getJsBridge().keepScreenOn(true);
        assertTrue(activity.wakeLock.isHeld());
        // While keepScreenOn is true, pausing releases the wake lock and resuming takes it again.
        // keepScreenOn(false) releases it for good.
        controller.pause();
        assertFalse(activity.wakeLock.isHeld());
        controller.resume();
        assertTrue(activity.wakeLock.isHeld());
        activity.getJsBridge().keepScreenOn(false);
        assertFalse(activity.wakeLock.isHeld());
    }

    @Test
    public void clearCacheClearsTheWebViewCache() throws Exception {
        DortelioAppActivity activity = AppTestSupport.startApp();
        activity.getJsBridge().clearCache();
        // Cache clearing happens asynchronously, so the test waits for the clear call.
        AppTestSupport.await(() -> shadowOf(activity.getWebView()).wasClearCacheCalled());
    }

    @Test
    public void capturedFileGoesToThePageFileInput() throws Exception {
        DortelioAppActivity activity = AppTestSupport.startApp();
        DialogChromeClient chrome = activity.getJsBridge().getWebChromeClient();
        List<Uri> received = new ArrayList<Uri>();
        // Every Uri handed to the page's file input is collected here, including nulls.
        chrome.setUploadMessage(received::add);
        File photo = File.createTempFile("capture", ".jpg");

        chrome.setCapturedFilePath(photo.getPath());
        // Request code 5173 is the capture result. RESULT_OK with an existing file delivers that
        // file's Uri and clears the stored path.
        activity.onActivityResult(5173, Activity.RESULT_OK, null);
        assertNull(chrome.getCapturedFilePath());
        chrome.setCapturedFilePath(photo.getPath());
        activity.onActivityResult(5173, Activity.RESULT_CANCELED, null);
        chrome.setCapturedFilePath(photo.getPath() + ".missing");
        activity.onActivityResult(5173, Activity.RESULT_OK, null);

        assertEquals(Arrays.asList(Uri.fromFile(photo), null, null), received);
    }

    @Test
    public void startPageLeadsBackToTheCurrentPage() {
        DortelioAppActivity activity = AppTestSupport.startApp();
        // currentUrl is static and shared, so it is reset in finally to keep other tests
        // unaffected.
        DortelioAppActivity.currentUrl = "file:///android_asset/www/orders.html";
        try {
            shadowOf(activity.getWebView()).getWebViewClient()
                    .onPageFinished(activity.getWebView(), "file:///android_asset/www/index.html");
            // The start page finishing changes nothing at first. After about two seconds of
            // main-looper time, the web view loads the stored current page.
            assertEquals("file:///android_asset/www/index.html", AppTestSupport.lastUrl(activity)); // UI not held
            ShadowLooper.idleMainLooper(2005, TimeUnit.MILLISECONDS);
            assertEquals("file:///android_asset/www/orders.html", AppTestSupport.lastUrl(activity));
        } finally {
            DortelioAppActivity.currentUrl = null;
        }
    }
}
