/*
 * Supplies the text for a candlestick chart's axes. A left label takes the high and low of the
 * visible candles and asks the supplied presenter for a scale map built from them and the number
 * of ways. It then formats the entry at idx. Right labels are always empty, and bottom labels show
 * the year and month of a candle at an evenly spaced position.
 */
package com.qiniu.quotation.label;

import com.qiniu.quotation.chartdata.ChartDataPresenter;
import com.qiniu.quotation.chartdata.QuotationChartPresenter;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer;
import com.qiniu.quotation.custumview.chartview.viewbeans.ChartCoordinate;
import com.qiniu.format.PriceFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * k线左侧坐标适配器
 */
public class KScaleAdapter extends ChartCoordinate.AxisFormatter<CandleChartDrawer.Candle> {

    /**
     * Passed to PriceFormatter.format as its scale. -1 prints the parsed label as is, 0 turns it
     * into a percentage, and 56 to 59 select a market's price precision.
     */
    private int decimals = -1;//小数位数
    /**
     * Reused by every getBottomLabel call rather than created per label.
     */
    private Calendar calendar = Calendar.getInstance();

    private QuotationChartPresenter scaleProvider;

    private ChartDataPresenter scaleSource;

    public KScaleAdapter() {
    }

    public KScaleAdapter(int decimals, QuotationChartPresenter scaleProvider) {
        this.decimals = decimals;
        this.scaleProvider = scaleProvider;
    }

    public KScaleAdapter(int decimals, ChartDataPresenter scaleSource) {
        this.decimals = decimals;
        this.scaleSource = scaleSource;
    }

    @Override
    public String getLeftLabel(List<CandleChartDrawer.Candle> items, int offset, int count, int idx, int ways) {
        if (null == items || items.size() <= offset) {
            return "";
        }
        Map<String, List<String>> scales = null;

        float max = 0;
        float min = 0;
        // The window ends at offset + count or at the end of the list, whichever comes first: 100
        // items, offset 90 and count 30 give items 90 to 99.
        List<CandleChartDrawer.Candle> windItems = items.subList(offset, items.size() < offset + count ? items.size() : offset + count);
        for (int i = 0; i < windItems.size(); i++) {
            CandleChartDrawer.Candle candle = windItems.get(i);
            // The first candle seeds both bounds; a seed low that is not positive is replaced by the next positive low.
            if (i == 0) {
                max = candle.getHigh();
                min = candle.getLow();
                continue;
            }
            if (candle.getHigh() > max) {
                max = candle.getHigh();
            }
            if ((candle.getLow() < min || min <= 0f) && candle.getLow() > 0f) {
                min = candle.getLow();
            }
        }

        // The ChartDataPresenter is used when one was given; otherwise the QuotationChartPresenter
        // is used.
        if (null != scaleSource) {
            scales = scaleSource.buildScaleMap(ways, "" + max, "" + min);
        } else {
            scales = scaleProvider.buildScaleMap(ways, "" + max, "" + min);
        }
        List<String> leftScals = scales.get("leftscale");
        // idx must be below the number of left-scale entries that the presenter built.
        String scaleLabel = leftScals.get(idx);

        return PriceFormatter.format(scaleLabel, decimals);
    }

    @Override
    public String getRightLabel(List<CandleChartDrawer.Candle> items, int offset, int count, int idx, int ways) {
        return "";
    }

    @Override
    public String getBottomLabel(List<CandleChartDrawer.Candle> items, int offset, int count, int idx, int ways) {
        List<Long> timeList = new ArrayList<>();

        for (CandleChartDrawer.Candle candle : items) {
            timeList.add(candle.getTimestamp());
        }
        // Integer division spaces the labels: offset 0, count 60, ways 4 and idx 2 give 1 + 20 * 2
        // = 41. ways must exceed 1, and a position at or past the end falls back to the last
        // candle's time.
        int position = offset + 1 + (count / (ways - 1)) * idx;
        if (timeList.size() > position) {
            calendar.setTimeInMillis(timeList.get(position));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The month is 1-based and unpadded, so a March timestamp prints the year followed by
            // "-3".
            return year + "-" + month;
        }
        calendar.setTimeInMillis(timeList.get(timeList.size() - 1));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year + "-" + month;
    }
}
