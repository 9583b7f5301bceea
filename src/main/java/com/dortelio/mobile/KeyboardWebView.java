/*
 * Web view that infers soft keyboard visibility from size changes and tells page scripts through
 * yitopkeyboard.onShow and onHide, keeping a keyboardShown flag that a delayed KeyboardResetTask
 * clears.
 */
package com.dortelio.mobile;

import android.content.Context;
import android.util.Log;

import java.util.Timer;

import org.apache.cordova.CordovaWebView;

public class KeyboardWebView extends CordovaWebView {

    boolean keyboardShown = false;
    private Timer hideTimer;

    public KeyboardWebView(Context context) {
        super(context);
    }

    public boolean getKeyboardStatus() {
        return keyboardShown;
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {

        // Positive when the view shrank. Example: 1920 to 1100 pixels gives 820, above 100, so the
        // keyboard counts as shown; a first layout with old height 0 gives a negative value and
        // takes the hide path.
        int heightDiff = oh - h;

        if (heightDiff > 100) {
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            keyboardShown = true;
            Log.i("setKeyBoardStatus", "isShow");
            sendJavascript("javascript:yitopkeyboard.onShow('android'," + oh + ")");
        } else {
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            // Any pending reset is cancelled first, so only the latest runs, 500 ms later on the
            // Timer's own thread.
            hideTimer = new Timer();
            hideTimer.schedule(new KeyboardResetTask(this), 500);
            Log.i("setKeyBoardStatus", "isHiddle");
            sendJavascript("javascript:yitopkeyboard.onHide('android')");
        }
        super.onSizeChanged(w, h, ow, oh);
    }


    public void setKeyboardStatus(boolean keyboardShown)
    {
        // Set key board status.
        this.keyboardShown = keyboardShown;
    }
}
