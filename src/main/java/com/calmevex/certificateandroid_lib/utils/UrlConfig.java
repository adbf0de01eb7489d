/*
 * Base URL read by ApiClient on every request; null counts as empty.
 */
package com.calmevex.certificateandroid_lib.utils;

/**
 * GDCA server base URL, set through GDCAConfig.
 */
public class UrlConfig {
    public static String url;
}
