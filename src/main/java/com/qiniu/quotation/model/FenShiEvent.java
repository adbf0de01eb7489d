/*
 * Carries a list of candles together with a count. Both are public fields that the getters return
 * directly, without copying.
 */
package com.qiniu.quotation.model;

import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer;

import java.util.List;

public class FenShiEvent {
    public FenShiEvent(List<CandleChartDrawer.Candle> items, int count) {
        this.items = items;
        this.count = count;
    }

    public List<CandleChartDrawer.Candle> items;
    public int count;

    public List<CandleChartDrawer.Candle> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
