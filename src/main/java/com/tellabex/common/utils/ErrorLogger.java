/*
 * Writes an error-level Android log line with the throwable's stack trace; a null message prints
 * as "null".
 */
package com.tellabex.common.utils;

import android.util.Log;

/**
 * Logs a caught error with its message.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void logError(Throwable e, String message) {
        Log.e(TAG, String.valueOf(message), e);
    }
}
