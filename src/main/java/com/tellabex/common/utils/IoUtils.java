/*
 * Closes a stream and swallows its IOException; only that type is caught, so runtime exceptions
 * from close still propagate.
 */
package com.tellabex.common.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class IoUtils {

    /** Closes c if not null, ignoring any error. */
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
