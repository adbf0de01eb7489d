/*
 * Builds bottom-axis labels for a candle chart from a copied list of timestamps, choosing between
 * a full date-time and a year-month label by the period type set on it. Each tick index is mapped
 * to a timestamp position from step, left and count. Full date-times are printed in a zone chosen
 * from the market. Callers set timestamps, market and period type before drawing; the vertical
 * axes stay blank.
 */
package com.qiniu.quotation.fragments.axislabels;

import com.tellabex.common.utils.DateUtils;
import com.bs.trade.main.constant.MarketType;
import com.qiniu.quotation.custumview.chartview.viewbeans.ChartCoordinate;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class MarketTimeAxisFormatter extends ChartCoordinate.AxisFormatter<CandleChartDrawer.Candle> {
    /**
     * Starts empty and is only refilled by setTimestamps, so labels are blank until it is first
     * called.
     */
    private List<Long> timestamps = new ArrayList<>();
    private MarketType market;
    private int chartIndex = -1;
    /**
     * The default 0 is outside the full date-time set, so it gives year-month labels.
     */
    private int periodType = 0;

    public MarketTimeAxisFormatter() {
        super();
    }

    public MarketTimeAxisFormatter(int chartIndex) {
        this.chartIndex = chartIndex;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    @Override
    public String getBottomLabel(List<CandleChartDrawer.Candle> list, int step, int left, int index, int count) {
        Calendar c = Calendar.getInstance();

        long timestamp;
        // Ticks are spread evenly over left items and offset by step: with left 100, count 5 and
        // step 20, tick 2 maps to (100/4)*2+20 = 70. Integer division drops remainders, and count
        // must exceed 1 or the division throws ArithmeticException.
        int xIndex = (left / (count - 1)) * index + step;

        // A position exactly one past the end reuses the last timestamp so the right edge still
        // gets a label; an empty list or anything further out returns an empty label.
        if (timestamps.size() > xIndex) {
            timestamp = timestamps.get(xIndex);
            c.setTimeInMillis(timestamp);
        } else if (xIndex == timestamps.size() && xIndex > 0) {
            timestamp = timestamps.get(xIndex - 1);
            c.setTimeInMillis(timestamp);
        } else {
            return "";
        }

        // Year and month come from a Calendar in the device default zone, not the market zone used
        // for full date-times.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        // 以下周期类型显示完整日期时间，其余只显示年-月
        if (periodType == 12 ||
                periodType == 13 ||
                periodType == 5 ||
                periodType == 6 ||
                periodType == 8 ||
                periodType == 7 ||
                periodType == 9 ||
                periodType == 3 ||
                periodType == 4 ||
                periodType == 14 ||
                periodType == 15 ||
                periodType == 16 ||
                periodType == 17 ||
                periodType == 18
                ) {
            // US times print in New York time and HK times in the Asia/Shanghai zone; any other
            // market, including null, uses the device default zone.
            if (market == MarketType.US)
                return DateUtils.formatTime(TimeZone.getTimeZone("America/New_York"), timestamp, "yyyy-MM-dd HH:mm");
            else if (market == MarketType.HK)
                return DateUtils.formatTime(TimeZone.getTimeZone("Asia/Shanghai"), timestamp, "yyyy-MM-dd HH:mm");
            else return DateUtils.formatTime(TimeZone.getDefault(), timestamp, "yyyy-MM-dd HH:mm");
        } else
            return year + "-" + month;

    }

    public void setTimestamps(List<Long> timestamps) {
        // Copies the elements rather than keeping the caller's list, so later changes to that list
        // do not move the labels.
        this.timestamps.clear();
        this.timestamps.addAll(timestamps);
    }

    public void setMarket(MarketType market) {
        this.market = market;
    }


    @Override
    public String getLeftLabel(List<CandleChartDrawer.Candle> list, int step, int left, int index, int count) {
        return "";
    }

    @Override
    public String getRightLabel(List<CandleChartDrawer.Candle> list, int step, int left, int index, int count) {
        return "";
    }
}
