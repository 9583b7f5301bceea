/*
 * Runs one encryption off the calling thread and answers its own callback with the Base64
 * ciphertext or an error.
 */
package com.dortelio.mobile.plugin.rsa;

import android.util.Base64;

import java.security.PublicKey;

import org.apache.cordova.CallbackContext;

class EncryptTask implements Runnable {

    final DortelioRSAUtil plugin;

    final String key;

    final String data;

    final CallbackContext callback;

    EncryptTask(DortelioRSAUtil plugin, String key, String data, CallbackContext callback) {
        this.plugin = plugin;
        this.key = key;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            PublicKey publicKey = plugin.loadPublicKey(key);
            // Output is Base64 without line breaks; the text is turned into bytes with the
            // platform default charset.
            String res = Base64.encodeToString(plugin.encryptData(data.getBytes(), publicKey), Base64.NO_WRAP);
            // A null cipher result cannot give a non-empty string, so every failure, thrown or
            // not, ends in the same message.
            if (res != null && res.length() > 0) {
                callback.success(res);
            } else {
                plugin.returnError(callback, "加密失败");
            }
        } catch (Exception e) {
            plugin.returnError(callback, "加密失败");
        }
    }
}
