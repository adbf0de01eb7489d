/*
 * Holds the app id sent with download requests, and derives the on-disk directory for keys and
 * certificates from the app's private files directory.
 */
package com.calmevex.certificateandroid_lib.utils;

import android.content.Context;

/**
 * App id set through GDCAConfig, and the directory that holds the user's key and certificate files.
 */
public class AppConfig {
    /**
     * Assigned from outside and read by DownloadCertTask; null until assigned.
     */
    public static String appId;

    public static String getBaseDir(Context context) {
        // The gdca subdirectory of internal storage; nothing is created here, and
        // DownloadCertTask.saveCert creates it when needed.
        return context.getFilesDir().getAbsolutePath() + "/gdca";
    }

    /** Private keys are kept as "<alias>.key" in the base directory, where SignAndVerify reads them. */
    public static String getKeyDirectory(Context context) {
        return getBaseDir(context);
    }

    /** The certificate files share the base directory with the keys. */
    public static String getCertDir(Context context) {
        return getBaseDir(context);
    }
}
