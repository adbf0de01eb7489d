/*
 * The 64 random bits print as unsigned hex padded to 16 digits, so 255 gives "00000000000000ff"
 * and -1 gives "ffffffffffffffff".
 */
package com.calmevex.certificateandroid_lib.utils;

import java.security.SecureRandom;

/**
 * <br>随机数：16 位十六进制</br>
 */
public class NonceUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getNonce() {
        return String.format("%016x", RANDOM.nextLong());
    }
}
