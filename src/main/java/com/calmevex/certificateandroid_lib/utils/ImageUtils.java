/*
 * Encodes bytes as one-line Base64; NO_WRAP leaves out the line breaks that Base64.DEFAULT would
 * insert, and null input gives null.
 */
package com.calmevex.certificateandroid_lib.utils;

import android.util.Base64;

/**
 * <br>Base64 编码（公钥、印章图片）</br>
 */
public class ImageUtils {

    public static String toBase64(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 印章图片字节转 Base64；无图片返回 null
     */
    public static String encodeImage(byte[] image) {
        return toBase64(image);
    }
}
