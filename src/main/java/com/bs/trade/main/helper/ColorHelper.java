/*
 * Resolves the colours and drawables used for rises and falls, following a stored preference that
 * swaps red and green. Every colour is read through the skin library, so the active skin's value
 * is returned. The Res methods pick one of two resource ids from the preference, and the colour
 * methods turn that id into a colour int. getChangeColor picks the rise, fall or neutral colour by
 * comparing two numbers.
 */
package com.bs.trade.main.helper;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.text.TextUtils;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.PrefsUtil;
import com.bs.trade.R;

public class ColorHelper {

    @ColorInt
    public static int getUpColor() {
        return resolveUpDownColor(R.color.ui_red, R.color.ui_green);
    }

    @ColorRes
    public static int getUpColorRes() {
        return resolveUpDownRes(R.color.ui_red, R.color.ui_green);
    }

    @ColorRes
    public static int resolveUpDownRes(int red, int green) {
        // Reads "COLOR_UP_DOWN" from the "common_info" prefs, defaulting to red-up. It returns red
        // for red-up, green for green-up, and red for an empty or unrecognised value. Because it
        // only returns one of its two arguments, it also works for drawable ids, as the gradient
        // getters show.
        String colorUpDown = PrefsUtil.get(ApplicationHolder.getApplication(), "COLOR_UP_DOWN", String.class, "COLOR_RED_UP_GREEN_DOWN", "common_info");
        if (!TextUtils.isEmpty(colorUpDown)) {
            switch (colorUpDown) {
                case "COLOR_RED_UP_GREEN_DOWN":
                    return red;
                case "COLOR_GREEN_UP_RED_DOWN":
                    return green;
            }
        }
        return red;
    }

    public static int resolveUpDownColor(@ColorRes int red, @ColorRes int green) {
        int up_down_color_res = resolveUpDownRes(red, green);
        // The resource id is chosen first and only then resolved through the skin, so a skin can
        // override either colour.
        return getSkinColor(up_down_color_res);
    }


    public static int resolveInvertedUpDownColor(@ColorRes int red, @ColorRes int green) {
        int up_down_color_res = resolveInvertedUpDownRes(red, green);
        return getSkinColor(up_down_color_res);
    }


    public static int resolveInvertedUpDownRes(int red, int green) {
        // Mirror of resolveUpDownRes for falls: it returns green for red-up and for any empty or
        // unknown value, and red only for green-up. The up and down results are therefore always
        // opposite arguments.
        String colorUpDown = PrefsUtil.get(ApplicationHolder.getApplication(), "COLOR_UP_DOWN", String.class, "COLOR_RED_UP_GREEN_DOWN", "common_info");
        if (!TextUtils.isEmpty(colorUpDown)) {
            switch (colorUpDown) {
                case "COLOR_RED_UP_GREEN_DOWN":
                    return green;
                case "COLOR_GREEN_UP_RED_DOWN":
                    return red;
            }
        }
        return green;
    }

    @ColorInt
    public static int getDownColor() {
        return resolveInvertedUpDownColor(R.color.ui_red, R.color.ui_green);
    }

    @ColorRes
    public static int getDownColorRes(){
       return resolveInvertedUpDownRes(R.color.ui_red, R.color.ui_green);
    }

    @ColorInt
    public static int getSecondaryTextColor() {
        return getSkinColor(R.color.ui_text_3);
    }

    public static int getContentBgColor() {
        return getSkinColor(R.color.ui_bg_content);
    }

    public static int getWindowBgColor() {
        return getSkinColor(R.color.ui_bg_window);
    }


    /** The colour of the resource in the current skin. */
    public static int getColor(@ColorRes int resId) {
        return getSkinColor(resId);
    }

    public static int getSkinColor(Context context, @ColorRes int originColor) {
        // Goes through SkinCompatResources rather than plain resources, so a loaded skin can
        // supply its own colour for the id.
        return skin.support.content.res.SkinCompatResources.getColor(context, originColor);
    }

    @SuppressWarnings("deprecation")
    public static int getSkinColor(@ColorRes int originColor) {
        // Uses the application from ApplicationHolder, so callers need no Context.
        return skin.support.content.res.SkinCompatResources.getColor(ApplicationHolder.getApplication(), originColor);
    }

    /**
     * 根据传入的两值比较，返回涨/跌色
     *
     * @param nowVal  当前值
     * @param compVal 比较值
     * @return 涨/跌色
     */
    public static int getChangeColor(double nowVal, double compVal) {
        // Double.compare is used rather than > and <, so -0.0 counts as below 0.0 and NaN as above
        // every value. getChangeColor(-0.0) returns the fall colour and getChangeColor(Double.NaN)
        // the rise colour. Equal values get the secondary text colour.
        if (Double.compare(nowVal, compVal) > 0) {
            return getUpColor();
        }
        if (Double.compare(nowVal, compVal) < 0) {
            return getDownColor();
        }
        return getSecondaryTextColor();
    }

    /**
     * 根据传入值，与0比较，返回涨/跌色
     *
     * @param nowVal 当前值
     * @return 涨/跌色
     */
    public static int getChangeColor(double nowVal) {
        return getChangeColor(nowVal, 0);
    }

    public static int getUpGradientRes() {
        // The same preference switch is applied to drawable ids instead of colours.
        return resolveUpDownRes(R.drawable.bling_gradient_red, R.drawable.bling_gradient_green);
    }

    public static int getDownGradientRes() {
        return resolveInvertedUpDownRes(R.drawable.bling_gradient_red, R.drawable.bling_gradient_green);
    }

    public static int getAltUpColor() {
        return resolveUpDownColor(R.color.red_2, R.color.green_2);
    }

    public static int getAltDownColor() {
        return resolveInvertedUpDownColor(R.color.red_2, R.color.green_2);
    }

    @ColorRes
    public static int getSecondaryTextColorRes() {
        // Returns the raw id, not a skin-resolved colour.
        return R.color.ui_text_3;
    }
}
