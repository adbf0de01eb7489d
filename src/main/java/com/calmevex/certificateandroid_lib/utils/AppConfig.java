package com.calmevex.certificateandroid_lib.utils;

import android.content.Context;

/**
 * App id set through GDCAConfig, and the directory that holds the user's key and certificate files.
 */
public class AppConfig {
    public static String appId;

    public static String getBaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/gdca";
    }
}
