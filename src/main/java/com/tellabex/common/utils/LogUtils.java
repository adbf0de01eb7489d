/*
 * Routes debug, info, warning and error output to orhanobut Logger under one tag. The enabled flag
 * is checked both in each helper and in the adapter's isLoggable. The many short-named methods are
 * aliases for log, info, error and error with a throwable. log passes the object itself to
 * Logger.d, while the others pass its String.valueOf text.
 */
package com.tellabex.common.utils;

import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * Logging facade over orhanobut Logger. Nothing is printed until {@link #init} has run with
 * logging enabled.
 */
public class LogUtils {
    private static final String TAG = "bluestone";
    private static boolean enabled;

    /**
     * @param enable whether log output is printed at all
     */
    public static void init(boolean enable, Context context) {
        enabled = enable;
        // Clearing first keeps repeated init calls from stacking adapters and printing each line
        // more than once.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag(TAG).build()) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // The field is read at each call, so a later init(false, ...) silences this
                // adapter as well.
                return enabled;
            }
        });
    }

    public static void log(Object msg) {
        if (enabled) Logger.d(msg);
    }

    public static void debug(Object msg) {
        log(msg);
    }

    public static void d(Object msg) {
        log(msg);
    }

    public static void print(Object msg) {
        log(msg);
    }

    public static void printLog(Object msg) {
        log(msg);
    }

    public static void printObject(Object msg) {
        log(msg);
    }

    public static void printDebug(Object msg) {
        log(msg);
    }

    public static void logMessage(Object msg) {
        log(msg);
    }

    public static void info(Object msg) {
        if (enabled) Logger.i(String.valueOf(msg));
    }

    public static void i(Object msg) {
        info(msg);
    }

    public static void logInfo(Object msg) {
        info(msg);
    }

    public static void w(Object msg) {
        if (enabled) Logger.w(String.valueOf(msg));
    }

    public static void error(Object msg) {
        if (enabled) Logger.e(String.valueOf(msg));
    }

    public static void e(Object msg) {
        error(msg);
    }

    public static void logError(Object msg) {
        error(msg);
    }

    public static void error(Throwable t, String msg) {
        if (enabled) Logger.e(t, String.valueOf(msg));
    }

    public static void logError(Throwable t, String msg) {
        error(t, msg);
    }

    public static void logException(Throwable t, String msg) {
        error(t, msg);
    }

    public static void printError(Throwable t, String msg) {
        error(t, msg);
    }

    /**
     * Logs with the given number of stack lines (method count) shown above the message.
     */
    public static void logWithMethodCount(int methodCount, String msg) {
        if (!enabled) return;
        // The adapter is swapped for one with the requested method count and no isLoggable
        // override. init(true, null) then restores the default adapter; enabled is already true at
        // this point, so the restore changes nothing else.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag(TAG).methodCount(methodCount).build()));
        Logger.d(msg);
        init(true, null);
    }
}
