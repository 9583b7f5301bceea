/*
 * Encodes a bitmap as JPEG at quality 100 and returns the bytes; shareContent uses it for the
 * local-picture thumbnail.
 */
package com.dortelio.mobile.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ThumbnailUtil {
    public static byte[] compressToBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Recycling happens after compressing, so with true the caller must not touch bmp again.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
