/*
 * Supplies the vertical-axis labels for a chart: prices on the left and change rates on the right,
 * both read from lists handed in through the setters, while the bottom axis stays blank. Only even
 * tick indexes are labelled, and each list is read from its end.
 */
package com.qiniu.quotation.fragments.axislabels;

import com.qiniu.quotation.custumview.chartview.viewbeans.ChartCoordinate;
import com.qiniu.format.PriceFormatter;

import java.util.List;

public class ChangeRateAxisFormatter extends ChartCoordinate.AxisFormatter {
    private List<String> prices = null;
    private List<String> changeRates = null;
    private int decimalPlaces = -1;

    public ChangeRateAxisFormatter() {
        super();
    }

    public ChangeRateAxisFormatter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    @Override
    public String getBottomLabel(List list, int step, int left, int index, int count) {
        return "";
    }

    @Override
    public String getLeftLabel(List list, int step, int left, int index, int count) {
        // Odd ticks return an empty label, so with five ticks only indexes 0, 2 and 4 are
        // labelled.
        if (index % 2 == 0) {
            // Reversed lookup: with five prices, index 0 reads element 4 and index 4 reads element
            // 0; a null or too-short list gives an empty label instead of an exception.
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
            // Same reversed lookup as the left axis, formatted to 2 decimals, with a percent sign
            // appended afterwards.
            if (changeRates != null && changeRates.size() > index)
                return PriceFormatter.format(changeRates.get(changeRates.size() - 1 - index), 2, true) + "%";
            else
                return "";
        }

        return "";
    }

    public void setPrices(List<String> prices) {
        // Keeps the caller's list reference, so later edits to that list show up in the next
        // labels.
        this.prices = prices;
    }

    public void setChangeRates(List<String> changeRates) {
        this.changeRates = changeRates;
    }
}
