/*
 * Reads strings, colors, drawables and dimensions from the application held by ApplicationHolder,
 * so callers need no Context. The methods suffixed with 2 perform the lookups, and the unsuffixed
 * ones delegate to them. getString chooses between the plain and the formatted lookup.
 */
package com.bs.trade.main.helper;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.tellabex.common.app.ApplicationHolder;

public class ResUtils {
    public static String getString2(@StringRes int resId) {
        return ApplicationHolder.getApplication().getString(resId);
    }

    /** The string, formatted with the arguments when there are any. */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        return formatArgs.length == 0 ? getString2(resId) : getFormattedString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return getColor2(resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return getDrawable2(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return ApplicationHolder.getApplication().getString(resId, formatArgs);
    }

    public static Drawable getDrawable2(@DrawableRes int resId) {
        // These Resources overloads take no theme, so theme attributes inside the resource are not
        // resolved against any activity theme.
        return ApplicationHolder.getApplication().getResources().getDrawable(resId);
    }

    public static int getColor2(int resId) {
        return ApplicationHolder.getApplication().getResources().getColor(resId);
    }

    public static int getDimenPixelOffset(int resId) {
        // getDimensionPixelOffset truncates the pixel size rather than rounding it; for example,
        // 10.7px gives 10.
        return ApplicationHolder.getApplication().getResources().getDimensionPixelOffset(resId);
    }
}
