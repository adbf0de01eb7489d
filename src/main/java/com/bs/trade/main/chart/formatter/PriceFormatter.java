/*
 * MPAndroidChart formatter that shows a value as a price with grouping and exactly two decimals,
 * for example 1234.5 becomes "1,234.50"; both overloads give the same text.
 */
package com.bs.trade.main.chart.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PriceFormatter extends ValueFormatter {
        protected DecimalFormat format;

        public PriceFormatter() {
            // The "0.00" tail forces two decimals and a leading zero, so 0.5 prints as "0.50";
            // separators follow the default locale.
            format = new DecimalFormat("###,###,##0.00");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return format.format(value);
        }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
