/*
 * Screen size helpers: the current width in pixels, and the physical diagonal in inches measured
 * on the full display including system bars.
 */
package com.calmevex.certificateandroid_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * <br>屏幕尺寸</br>
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕对角线英寸数 */
    public static double getScreenInches(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        double x = dm.widthPixels / dm.xdpi;
        double y = dm.heightPixels / dm.ydpi;
        // Pixels divided by dots per inch give inches per side, e.g. 1080x1920 at 480 dpi is 2.25
        // by 4, a diagonal of about 4.59.
        return Math.sqrt(x * x + y * y);
    }
}
