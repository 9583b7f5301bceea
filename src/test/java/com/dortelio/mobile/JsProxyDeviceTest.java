/*
 * Tests the device functions the page reaches through JsBridge: dialling, GPS state and settings,
 * the device id, voice recording and its files, screenshots, opening links and the soft keyboard.
 * Each test calls the bridge directly and checks what Robolectric recorded, such as started
 * intents, files under external storage, WebView URLs and input method state. Two custom shadows
 * make MediaRecorder.stop throw and InputMethodManager report itself active.
 */
package com.dortelio.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import com.dortelio.mobile.webbridge.JsBridge;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class JsProxyDeviceTest {

    private DortelioAppActivity activity;
    private JsBridge bridge;

    @Before
    public void startApp() {
        activity = AppTestSupport.startApp();
        bridge = activity.getJsBridge();
    }

    /**
     * Pops the next intent the activity started; each call consumes one, and null means nothing
     * was started.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void callPhoneNoDials() {
        // ACTION_CALL dials straight away instead of opening the dialler.
        bridge.callPhoneNo("10086");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void locationTellsGpsStateAndOpensItsSettings() {
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(bridge.gpsEnabled());
        // gpsEnabled reads the provider state again on each call.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(bridge.gpsEnabled());

        bridge.openGPS();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
        assertEquals("bd09ll", bridge.gpsCoorType());
    }

    @Test
    public void sdkDeviceIsThePhoneDeviceId() {
        // The permission must be granted before the shadow TelephonyManager hands out the id.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", bridge.getSDKDevice());
    }

    @Test
    public void voiceRecordingRecordsReadsAndDeletes() throws Exception {
        String path = bridge.startRecord();
        String dir = Environment.getExternalStorageDirectory() + "/dortelio/record";
        // Recordings go to dortelio/record under external storage, named with 14 digits and .amr.
        assertTrue(path, path.matches(dir + "/\\d{14}\\.amr"));
        assertEquals("0", bridge.getVolume());
        AppTestSupport.idle();

        byte[] voice = {1, 2, 3, 4, 5};
        // The test writes five known bytes itself, so stopRecord's Base64 answer can be compared.
        Files.write(new File(path).toPath(), voice);
        assertArrayEquals(voice, Base64.decode(bridge.stopRecord(), Base64.DEFAULT));
        // Once stopped, getVolume returns null.
        assertNull(bridge.getVolume());

        bridge.delFile(path);
        assertFalse(new File(path).exists());
        File other = new File(dir, "other.amr");
        Files.write(other.toPath(), voice);
        bridge.delFile("file://" + other.getPath());
        assertFalse(other.exists());
        File outside = new File(Environment.getExternalStorageDirectory(), "kept.amr");
        Files.write(outside.toPath(), voice);
        // A file outside the record folder is kept.
        bridge.delFile(outside.getPath());
        assertTrue(outside.exists());

        Files.write(other.toPath(), voice);
        Files.write(new File(dir, "more.amr").toPath(), voice);
        bridge.delAllMediaFile();
        // Every file is removed, and the folder itself remains.
        assertEquals(0, new File(dir).list().length);
    }

    /** A recorder stopped before any audio came in, which throws on a device. */
    @Implements(MediaRecorder.class)
    public static class EarlyStoppedMediaRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = EarlyStoppedMediaRecorder.class)
    public void recordingStoppedAtOnceIsReleased() {
        bridge.startRecord();
        // stopRecord must release the recorder even when stop throws.
        bridge.stopRecord();
        assertNull(bridge.getVolume());
    }

    @Test
    public void recorderStartsOnTheMainThreadAndLevelFollowsLoudness() throws Exception {
        VoiceRecorder recorder = new VoiceRecorder(activity);
        recorder.startRecording();
        // await idles the main looper, so the recording state is reached only once main-thread
        // work has run.
        AppTestSupport.await(() -> shadowOf(recorder.recorder).getState() == ShadowMediaRecorder.STATE_RECORDING);
        int[] amplitudes = {0, 5, 100, 5000, 20000};
        for (int level = 0; level < amplitudes.length; level++) {
            final int amplitude = amplitudes[level];
            // Replacing the recorder fixes getMaxAmplitude for each pass; amplitudes 0, 5, 100,
            // 5000 and 20000 must give levels "0" to "4", one per entry.
            recorder.recorder = new MediaRecorder() {
                @Override
                public int getMaxAmplitude() {
                    return amplitude;
                }
            };
            assertEquals(String.valueOf(level), recorder.getAmplitudeLevel());
        }
    }

    @Test
    public void screenShotIsSavedAsTheSharePicture() throws Exception {
        // takeScreenShot runs on its own thread, and await idles the main looper until that thread
        // ends.
        Thread bridgeThread = new Thread(() -> bridge.takeScreenShot(0));
        bridgeThread.start();
        AppTestSupport.await(() -> !bridgeThread.isAlive());
        File picture = new File(Environment.getExternalStorageDirectory() + "/dortelio/sharePic.jpg");
        Bitmap saved = BitmapFactory.decodeFile(picture.getPath());
        // The saved picture is as wide as the decor view.
        assertEquals(activity.getWindow().getDecorView().getWidth(), saved.getWidth());

        // With a zero-sized view nothing is captured, and afterwards no picture file exists, not
        // even the first one.
        activity.getWindow().getDecorView().layout(0, 0, 0, 0); // nothing to draw
        bridge.takeScreenShot(0);
        assertFalse(picture.exists());
    }

    @Test
    public void openDefaultBrowserViewsAPlainUrl() {
        bridge.openDefaultBrowser("http://www.dortelio.example/help");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.dortelio.example/help", view.getDataString());
        // A blank address starts nothing.
        bridge.openDefaultBrowser(" ");
        assertNull(nextStarted());
        bridge.openDefaultBrowser("mailto:a@dortelio.example");
        // Other schemes are passed on unchanged.
        assertEquals("mailto:a@dortelio.example", nextStarted().getDataString());
        bridge.openDefaultBrowser("http://other.example/x.apk@x.apk");
        // This address, ending in .apk, must start no service.
        assertNull(shadowOf(activity).getNextStartedService());
    }

    /** An input method that is serving the app, as on a device while the page has an input. */
    @Implements(InputMethodManager.class)
    public static class ActiveInputMethodManager extends ShadowInputMethodManager {
        /**
         * Always answers true in place of Robolectric's default.
         */
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    @Test
    @Config(shadows = ActiveInputMethodManager.class)
    public void focusShowsAndCloseHidesTheKeyboard() {
        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        bridge.requestFocus();
        // requestFocus runs focusSelected() in the page and shows the soft keyboard.
        assertEquals("javascript:focusSelected();", AppTestSupport.lastUrl(activity));
        assertTrue(shadowOf(input).isSoftInputVisible());
        // The WebView holds focus while closeKeyboard runs.
        shadowOf(activity).setCurrentFocus(activity.getWebView()); // the page has its input focused
        bridge.closeKeyboard();
        assertFalse(shadowOf(input).isSoftInputVisible());
    }
}
