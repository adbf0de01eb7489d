/*
 * Encodes a bitmap as JPEG bytes for the face upload without scaling it, so the quality setting
 * alone sets the size.
 */
package com.bs.trade.ca.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Picture helpers for the face capture.
 */
public class BitmapUtils {

    /** JPEG at quality 80, small enough to upload. */
    public static byte[] compressToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
