/*
 * MPAndroidChart formatter that shows a fraction as a whole-number percentage with grouping
 * separators, for example 0.1234 becomes "12 %"; both overloads give the same text.
 */
package com.bs.trade.main.chart.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
        protected DecimalFormat format;

        public PercentFormatter() {
            // No fraction digits, so values are rounded to whole numbers with DecimalFormat's
            // default half-even rule, and a zero value still prints "0".
            format = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return format.format(value * 100) + " %";
        }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value * 100) + " %";
    }
}
