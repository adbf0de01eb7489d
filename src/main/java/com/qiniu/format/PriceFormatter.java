package com.qiniu.format;

import android.graphics.Color;
import android.widget.TextView;

import com.qiniu.quotation.utils.QuoteNumbers;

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
        // The value -999999.99 is shown as "--" instead of a percentage.
        if (QuoteNumbers.isEqual(change, -999999.99)) {
            return "--";
        }
        String percentChar = percent ? "%" : "";
        DecimalFormat df = new DecimalFormat("0.00");

        // The ratio is scaled to percent, e.g. 0.0312 becomes 3.12 and formats as "+3.12%".
        double value = QuoteNumbers.multiply(change, 100.0);
        // Only positive values get an explicit "+". Negatives keep the minus from DecimalFormat,
        // and zero gives "0.00".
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
        // Positive is red, zero and -999999.99 are grey, and any other negative is green.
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
        if (QuoteNumbers.isEqual(changePercent, -999999.99)) {
            text = "--";
        } else {
            // Same result as formatChangePercent(changePercent, true).
            text = PriceFormatter.formatChangePercent(changePercent, false) + "%";
        }
        textView.setText(text);
    }
}
