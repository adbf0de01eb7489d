/*
 * Turns text into the lower-case hex of its MD5 digest. digest hashes the UTF-8 bytes, toHexString
 * writes each byte as two hex digits, and encrypt chains the two, passing null straight through.
 */
package com.tellabex.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for request signatures and for passwords sent to the server.
 */
public class CodecUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** MD5 of the UTF-8 bytes of text. */
    public static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected; it
            // is rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex text of bytes. */
    public static String toHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first, and & 0xF drops the sign extension, so byte -1 gives
            // HEX[15] twice, "ff".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /** The form a password is sent in: the hex MD5 of it, so the plain text never leaves the device. */
    public static String encrypt(String password) {
        return password == null ? null : toHexString(digest(password));
    }
}
