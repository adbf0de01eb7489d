/*
 * Turns quote numbers into display text and colours. The change-ratio methods share one rule: the
 * value -999999.99 shows as "--" in grey. The Object-based methods parse their input through
 * toDecimal and answer "--" for anything not numeric. round sends a scale of 56 to 59 to
 * formatPrice, which maps it to 3 or 2 decimals and comes back through format.
 */
package com.qiniu.format;

import android.graphics.Color;
import android.widget.TextView;

import com.qiniu.quotation.utils.QuoteNumbers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * @remark 现价，涨跌等统计类标量的格式化器。
 */
public class PriceFormatter {

    /**
     * 用于将涨跌百分比转成字符串。
     *
     * @param change 涨跌比率
     * @param percent 是否带百分号
     * @return 涨跌百分比 字符串，如+3.00% -3.00%
     */
    public static String formatChangePercent(double change, boolean percent) {
        if (QuoteNumbers.isEqual(change, -999999.99)) {
            return "--";
        }
        String percentChar = percent ? "%" : "";
        DecimalFormat df = new DecimalFormat("0.00");

        double value = QuoteNumbers.multiply(change, 100.0);
        if (QuoteNumbers.isPositive(value)) {
            return "+" + df.format(value) + percentChar;
        }
        return df.format(value) + percentChar;
    }

    /**
     * 根据涨跌幅度决定显示颜色。
     *
     * @param change 涨跌比率
     * @return 字符串颜色
     */
    public static String colorFor(double change) {
        if (QuoteNumbers.isPositive(change)) {
            return "#ff3838"; // 红色
        } else if (QuoteNumbers.isEqual(change, 0.0)
                || QuoteNumbers.isEqual(change, -999999.99)) {
            return "#666666"; // 灰色
        }
        return "#009944"; // 绿色
    }

    public static void setChangeText(TextView textView, double changePercent) {
        String color = PriceFormatter.colorFor(changePercent);
        textView.setTextColor(Color.parseColor(color));
        String text = null;
        // Handled here because the "--" from formatChangePercent would otherwise get a "%"
        // appended.
        if (QuoteNumbers.isEqual(changePercent, -999999.99)) {
            text = "--";
        } else {
            text = PriceFormatter.formatChangePercent(changePercent, false) + "%";
        }
        textView.setText(text);
    }

    /** 是否为数字字符串，如 "12"、"-0.5" */
    public static boolean isNumeric(String str) {
        // Accepts an optional sign and either digits with an optional fraction ("5", "5.", "5.25")
        // or a bare fraction (".5"). Exponents, blanks and null are rejected.
        return str != null && str.matches("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");
    }

    private static BigDecimal toDecimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        String str = value == null ? null : String.valueOf(value).trim();
        // Doubles print large and small values in scientific notation, e.g. "1.2345678E7".
        if (!isNumeric(str) && (str == null || !str.matches("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)[eE][-+]?\\d+"))) {
            return null;
        }
        // Only strings that match one of the two patterns reach this point. "1.2345678E7" parses
        // here and later prints as "12345678" through toPlainString.
        return new BigDecimal(str);
    }

    /**
     * 按小数位数格式化。
     *
     * @param scale        小数位数；0 为占比，比率转为整数百分比，如 0.75 为 "75%"；56~59 为证券类型(港股、美股、港股指数、美股指数)，按该市场价格精度；小于0时原样输出
     * @param roundHalfUp  true 四舍五入，false 直接截断
     * @return 非数字时返回 "--"
     */
    public static String format(Object value, int scale, boolean roundHalfUp) {
        // Scale 0 converts a ratio to a percentage: 0.756 moves two places to 75.6, which gives
        // "76%" with half-up rounding and "75%" when truncating. A non-numeric value leaves ratio
        // null and falls through to round, which answers "--".
        BigDecimal ratio = scale == 0 ? toDecimal(value) : null;
        if (ratio != null) {
            return round(ratio.movePointRight(2), 0, roundHalfUp) + "%";
        }
        return round(value, scale, roundHalfUp);
    }

    private static String round(Object value, int scale, boolean roundHalfUp) {
        // Here 56 to 59 are a security type, not a digit count. This branch runs before the
        // numeric check, and formatPrice always rounds half up, whatever roundHalfUp says.
        if (scale >= 56 && scale <= 59) {
            return formatPrice(value, scale);
        }
        BigDecimal decimal = toDecimal(value);
        if (decimal == null) {
            return "--";
        }
        if (scale < 0) {
            return decimal.toPlainString();
        }
        return decimal.setScale(scale, roundHalfUp ? RoundingMode.HALF_UP : RoundingMode.DOWN).toPlainString();
    }

    /**
     * Always rounds half up. Unlike the three-argument format, scale 0 here only rounds to an
     * integer and does not convert to a percentage.
     */
    public static String format(Object value, int scale) {
        return round(value, scale, true);
    }

    /** 价格小数位：港股3位，美股及指数2位 */
    public static int priceScale(int stkType) {
        return stkType == 56 ? 3 : 2;
    }

    public static String formatPrice(Object price, int stkType) {
        return format(price, priceScale(stkType), true);
    }

    /** 涨跌额，正数带 "+" */
    public static String formatChange(Object change, int stkType) {
        String text = formatPrice(change, stkType);
        BigDecimal decimal = toDecimal(change);
        // The plus sign is added only when the parsed value is above zero and the text lacks one.
        // For example, 0.5 with type 56 gives "+0.500".
        return decimal != null && decimal.signum() > 0 && !text.startsWith("+") ? "+" + text : text;
    }

    /** 比率转百分比，如 0.1234 为 "12.34%" */
    public static String formatPercent(double ratio) {
        return new DecimalFormat("0.00").format(QuoteNumbers.multiply(ratio, 100.0)) + "%";
    }
}
