/*
 * Supplies the vertical-axis labels for a chart: formatted prices on the left and percentage
 * change rates on the right, both read from lists set through the setters, with the bottom axis
 * left blank. Only even ticks are labelled, and each list is indexed from its end.
 */
package com.qiniu.quotation.fragments.axislabels;

import com.qiniu.quotation.custumview.chartview.viewbeans.ChartCoordinate;
import com.qiniu.format.PriceFormatter;

import java.util.List;

public class PriceAxisFormatter extends ChartCoordinate.AxisFormatter {
    private List<String> prices = null;
    private List<String> changeRates = null;
    private int decimalPlaces = -1;

    public PriceAxisFormatter() {
        super();
    }

    public PriceAxisFormatter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    @Override
    public String getBottomLabel(List list, int step, int left, int index, int count) {
        return "";
    }

    @Override
    public String getLeftLabel(List list, int step, int left, int index, int count) {
        // With five ticks, only indexes 0, 2 and 4 can get a label; odd indexes always return an
        // empty string.
        if (index % 2 == 0) {
            // With a list of five prices, index 0 reads the last element and index 4 the first; a
            // null or short list gives an empty label.
            if (prices != null && prices.size() > index)
                return PriceFormatter.format(prices.get(prices.size() - 1 - index), decimalPlaces);
            else
                return "";
        }

        return "";
    }

    @Override
    public String getRightLabel(List list, int step, int left, int index, int count) {
        if (index % 2 == 0) {
            // Uses the same reversed lookup as the prices, with 2 decimals and a trailing percent
            // sign.
            if (changeRates != null && changeRates.size() > index)
                return PriceFormatter.format(changeRates.get(changeRates.size() - 1 - index), 2, true) + "%";
            else
                return "";
        }

        return "";
    }

    public void setPrices(List<String> prices) {
        // Stores the list reference itself, so the caller's later edits affect the following
        // labels.
        this.prices = prices;
    }

    public void setChangeRates(List<String> changeRates) {
        this.changeRates = changeRates;
    }
}
