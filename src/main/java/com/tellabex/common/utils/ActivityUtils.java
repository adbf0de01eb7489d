/*
 * The liveness check unwraps a context to its activity and asks whether that activity is finishing
 * or destroyed. isActivityAvailable and isActive are the same check under other names.
 * isAppForeground looks through the running processes for the one named exactly like the package.
 */
package com.tellabex.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

/**
 * Activity and app state checks.
 */
public class ActivityUtils {

    /** Whether context is (or wraps) an activity that is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper around an activity, and stops at
        // the first Activity. An application context unwraps to a non-activity and gives false.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return false;
        Activity activity = (Activity) context;
        // Activity.isDestroyed exists only from API 17.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityAvailable(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isActive(Activity activity) {
        return isActivityAlive(activity);
    }

    /** Whether this app's process is in the foreground. */
    public static boolean isAppForeground(Context context) {
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; the app then counts as not in the foreground.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process whose name equals the package name counts, so processes named like
            // "package:remote" are ignored.
            if (info.processName.equals(context.getPackageName())) {
                // Any importance other than foreground, for example visible behind a dialog, gives
                // false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
