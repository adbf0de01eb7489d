/*
 * Colors price and change views with the up, down or neutral skin color according to the sign of a
 * change value, and can prefix their text with a sign. The apply methods read the view's current
 * text, set the color from ColorHelper, and rewrite the text only when asked. The color-only
 * getters route through pickColor, which takes the neutral color from its caller.
 */
package com.bs.trade.main.helper;

import android.support.annotation.ColorInt;
import android.widget.TextView;

import com.tellabex.common.skin.support.widget.BsCardView;
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.ObjectConverter;

/**
 * 价格/涨跌颜色辅助类
 */

public class PriceColorHelper  {

    /**
     * 应用价格颜色
     * @param textView 要设置颜色的TextView
     * @param change 价格变动值
     * @param addSignText 如果为true则根据change在文本前面添加正号或负号
     * @return 1-->上涨,-1-->下跌,0-->无变化
     */
    public static int applyPriceColor(TextView textView, double change, boolean addSignText) {
        int ret;
        String symbol = "";
        // The text is read before anything is changed so that the sign is prepended to exactly
        // what the view showed.
        String priceText = ObjectConverter.toStringSafe(textView.getText());
        if (change > 0) {
            textView.setTextColor(ColorHelper.getUpColor());
            ret = 1;
            symbol = "+";
        } else if (change < 0) {
            textView.setTextColor(ColorHelper.getDownColor());
            ret = -1;
            // A "-" is added only if the text does not already start with one: "1.20" becomes
            // "-1.20", while "-1.20" stays as it is. A zero change adds no sign.
            if(priceText.indexOf("-") != 0)
                symbol = "-";
        } else {
            textView.setTextColor(ColorHelper.getSecondaryTextColor());
            ret = 0;
        }

        // With addSignText false only the color changes. The "+" check does not look at the
        // existing text, so calling this twice with a positive change gives "++".
        if(addSignText) {
            textView.setText(symbol + priceText);
        }
        return ret;
    }

    /**
     * 给文本前面加上"+"号或"-"号
     * @param textView 要加号的TextView
     * @param change 变动值
     */
    public static void prependSign(TextView textView, double change) {
        String symbol = "";
        String priceText = ObjectConverter.toStringSafe(textView.getText());
        // Unlike applyPriceColor, zero counts as positive here, so "0.00" becomes "+0.00". NaN
        // passes neither test and gets no sign.
        if (change >= 0) {
            symbol = "+";
        } else if (change < 0) {
            if(priceText.indexOf("-") != 0)
                symbol = "-";
        }

        textView.setText(symbol + priceText);
    }

    /**
     * 获取带符号的字符串.正数加上"+",负数加上"-"(已包括在其中),0不加
     * @param number 待加符号的数字
     * @return string
     */
    public static String formatSigned(double number) {
        String symbol = "";
        if (number > 0) {
            symbol = "+";
        } else if (number < 0) {
            symbol = "";
        }
        // The sign is joined to Double's string form, so 1.5 gives "+1.5", -2.0 gives "-2.0" and
        // 0.0 gives "0.0"; no rounding or digit count is applied.
        return symbol + number;
    }

    /**
     * 通过字符串获取相应的涨跌颜色
     * @param text 文本
     * @return color
     */
    @ColorInt
    public static int getColorForText(String text) {
        double change = ObjectConverter.toDouble(text);
        return getColorByChange(change);
    }

    /**
     * 通过涨跌值获取相应的涨跌颜色.
     * @param change 涨跌值
     * @return 上涨-->上涨色;下跌-->下跌色;无变化-->次要文本色
     */
    @ColorInt
    public static int getColorByChange(double change) {
        // The secondary text color is the neutral color here, the same one applyPriceColor uses.
        return pickColor(change, ColorHelper.getSecondaryTextColor());
    }

    /**
     * 获取涨/跌/中性/颜色
     * @param value 值
     * @param defaultColor 中性色
     * @return Color
     */
    @ColorInt
    public static int pickColor(double value, @ColorInt int defaultColor) {
        // A positive value gives the up color and a negative one the down color; anything else,
        // such as zero, gets the caller's defaultColor.
        if(BigDecimalUtils.isPositive(value)) {
            return ColorHelper.getUpColor();
        } else if(BigDecimalUtils.isNegative(value)){
            return ColorHelper.getDownColor();
        } else {
            return defaultColor;
        }
    }

    /**
     * 应用BsCardView背景的涨跌颜色.
     * @param cardView 要修改color的CardView
     * @param priceTv 要修改的price
     * @param change 价格变动值
     * @param addSignText 如果为true则根据change在文本前面添加正号或负号
     * @return 1-->上涨,-1-->下跌,0-->无变化
     */
    public static int applyChangeCardColor(BsCardView cardView, TextView priceTv, double change, boolean addSignText){
        int ret;
        String symbol = "";
        String priceText = ObjectConverter.toStringSafe(priceTv.getText());
        // The sign rules and return values match applyPriceColor, but the card background is set
        // from a color resource id and the text color is left unchanged.
        if (change > 0.0) {
            cardView.setCardBackgroundColorRes(ColorHelper.getUpColorRes());
            ret = 1;
            symbol = "+";
        } else if (change < 0.0) {
            cardView.setCardBackgroundColorRes(ColorHelper.getDownColorRes());
            ret = -1;
            if(priceText.indexOf("-") != 0){
                symbol = "-";
            }
        } else {
            cardView.setCardBackgroundColorRes(ColorHelper.getSecondaryTextColorRes());
            ret = 0;
        }

        if(addSignText) {
            priceTv.setText(symbol + priceText);
        }
        return ret;
    }
}
