/*
 * Starts the app once and checks how it is wired. The start page loads in a KeyboardWebView that
 * fills the content view, the bridge is registered as "JsProxy", the dialog and URL clients are
 * installed, a wake lock exists, and the share URL is configured.
 */
package com.dortelio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The app's start: also the README's start command, printing the URL its web view loaded. */
    @Test
    public void startShowsTheConfiguredStartPage() {
        DortelioAppActivity activity = AppTestSupport.startApp();
        ShadowWebView view = shadowOf(activity.getWebView());
        // The printed URL is the output of the start command.
        System.out.println("Start page loaded: " + view.getLastLoadedUrl());

        assertTrue(activity.getWebView() instanceof KeyboardWebView);
        assertSame(activity.getWebView(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("file:///android_asset/www/index.html", view.getLastLoadedUrl());
        assertSame(activity.getJsBridge(), view.getJavascriptInterface("JsProxy"));
        assertTrue(view.getWebChromeClient() instanceof DialogChromeClient);
        assertTrue(view.getWebViewClient() instanceof StartUrlWebViewClient);
        // The wake lock already exists at start, before any keepScreenOn call.
        assertNotNull(activity.wakeLock);
        assertEquals("http://www.dortelio.example/", activity.getShareInfo().getShareUrl());
    }
}
