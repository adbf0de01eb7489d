package com.bs.trade.main.helper;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.tellabex.common.app.ApplicationHolder;

public class ResUtils {
    public static String getString2(@StringRes int resId) {
        return ApplicationHolder.getApplication().getString(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return ApplicationHolder.getApplication().getString(resId, formatArgs);
    }

    /**
     * The resource is always resolved against the application context, not an activity theme.
     */
    public static Drawable getDrawable2(@DrawableRes int resId) {
        return ApplicationHolder.getApplication().getResources().getDrawable(resId);
    }

    public static int getColor2(int resId) {
        return ApplicationHolder.getApplication().getResources().getColor(resId);
    }

    public static int getDimenPixelOffset(int resId) {
        return ApplicationHolder.getApplication().getResources().getDimensionPixelOffset(resId);
    }
}
