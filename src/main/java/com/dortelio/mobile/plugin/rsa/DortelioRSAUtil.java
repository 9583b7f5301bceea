/*
 * Cordova plugin that RSA-encrypts a string with a Base64 public key. execute accepts only the
 * encryptData action and passes the key and text to an EncryptTask on Cordova's thread pool. That
 * task calls back into loadPublicKey, encryptData and returnError. loadPublicKey turns its checked
 * failures into messages and throws them on through rethrow, without a throws clause.
 */
package com.dortelio.mobile.plugin.rsa;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class DortelioRSAUtil extends CordovaPlugin {

    private static String ALGORITHM = "RSA";

    public CallbackContext callbackContext;

    public byte[] encryptData(byte[] data, PublicKey publicKey) {
        try {
            // PKCS#1 v1.5 padding caps the input at the key size in bytes minus 11, so a 2048-bit
            // key takes at most 245 bytes; longer data makes doFinal throw and this method return
            // null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The field is overwritten by each call; the task uses the callback passed to it, not this
        // field.
        this.callbackContext = callbackContext;
        if (action.equals("encryptData")) {
            String pem = args.getString(0);
            String data = args.getString(1);
            cordova.getThreadPool().execute(new EncryptTask(this, pem, data, callbackContext));
            return true;
        }
        // false tells Cordova the action is unknown.
        return false;
    }

    public PublicKey loadPublicKey(String str) {
        try {
            try {
                byte[] buffer = Base64.decode(str, Base64.DEFAULT);
                KeyFactory kf = KeyFactory.getInstance(ALGORITHM);
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);

                return kf.generatePublic(keySpec);
            } catch (NoSuchAlgorithmException e) {
                throw new Exception("无此算法");
            } catch (InvalidKeySpecException e) {
                throw new Exception("公钥非法");
            } catch (NullPointerException e) {
                throw new Exception("公钥数据为空");
            }
        } catch (Throwable t) {
            // rethrow never returns; the throw keyword only lets the method compile without a
            // return. Any other throwable, such as bad Base64, is rethrown unchanged.
            throw DortelioRSAUtil.<RuntimeException>rethrow(t);
        }
    }

    public boolean returnError(CallbackContext callbackContext, String msg) {
        callbackContext.error(msg);
        PluginResult result = new PluginResult(PluginResult.Status.ERROR);
        callbackContext.sendPluginResult(result);
        return true;
    }

    // 不声明 throws 而抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at run time, so a checked exception leaves without
        // being wrapped.
        throw (T) thrown;
    }

}
