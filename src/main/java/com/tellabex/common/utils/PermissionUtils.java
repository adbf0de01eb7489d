/*
 * Reports whether the app currently holds a runtime permission by comparing
 * ContextCompat.checkSelfPermission's result with PERMISSION_GRANTED.
 */
package com.tellabex.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
