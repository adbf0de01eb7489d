/*
 * Draws each deal point's icon on an intraday chart, placing it across the width by where its time
 * falls in the trading session and down the height at its price through the base chart's
 * toYPosition. setChartType and setTagPointList supply the state that onDraw reads, and only the
 * two one-day chart types draw anything. toXRatio turns a timestamp into a fraction of the
 * session, removing the midday break for the Shanghai-zone session, and returns -1 for times
 * outside trading hours.
 */
package com.bs.trade.main.chart.element;

import android.content.Context;
import android.graphics.Canvas;

import com.tellabex.common.utils.DateUtils;
import com.qiniu.quotation.common.ChartType;
import com.qiniu.quotation.custumview.chartview.viewbeans.BaseChartView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class DealPointsView extends BaseChartView {

    private final Context context;
    private ChartType chartType;
    private List<DealPoint> dealPoints = new ArrayList<DealPoint>();

    public DealPointsView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Five-day charts and other chart types return here, so their points are never drawn.
        if (chartType != ChartType.ONE_DAY &&
                chartType != ChartType.US_ONE_DAY)
            return;
        for (DealPoint tag : dealPoints) {
            // A -1 ratio from toXRatio gives centerX = -viewWidth, which places the icon left of
            // the visible area.
            int centerX = (int) (viewWidth * toXRatio(tag.getTime(), chartType));
            int left = centerX - tag.getIcon().getIntrinsicWidth() / 2;
            int right = centerX + tag.getIcon().getIntrinsicWidth() / 2;

            int top = (int) toYPosition(tag.getPrice());
            int bottom = 0;

            // For a buy (1) the icon's top edge sits on the price and it hangs below; for any
            // other direction its bottom edge sits on the price and it stands above.
            if (tag.getDirection() == 1) {
                bottom = top + tag.getIcon().getIntrinsicHeight();

            } else {
                bottom = top;
                top -= tag.getIcon().getIntrinsicHeight();
            }

            tag.getIcon().setBounds(left, top, right, bottom);
            tag.getIcon().draw(canvas);
        }
    }

    /**
     * Returns the fraction of the session that has elapsed at the given time, computing session
     * boundaries on that time's own day in the market's time zone; the boundary checks are strict,
     * so a time exactly at an open, close or break edge gives -1.
     */
    private float toXRatio(long milliseconds, ChartType chartType) {
        TimeZone timeZone;
        long startTime;
        long endTime;
        long morningEnd;
        long afternoonStart;
        float ratio = -1;

        if (chartType == ChartType.ONE_DAY || chartType == ChartType.FIVE_DAY) {

            timeZone = TimeZone.getTimeZone("Asia/Shanghai");
            startTime = DateUtils.getMillisAt(timeZone, milliseconds, 9, 30);
            morningEnd = DateUtils.getMillisAt(timeZone, milliseconds, 12, 0);
            afternoonStart = DateUtils.getMillisAt(timeZone, milliseconds, 13, 0);
            endTime = DateUtils.getMillisAt(timeZone, milliseconds, 16, 0);

            // Morning 9:30 to 12:00 (2.5 h) plus afternoon 13:00 to 16:00 (3 h) make 5.5 trading
            // hours; for example 10:30 gives 1 h / 5.5 h ≈ 0.18.
            if (milliseconds > startTime && milliseconds < morningEnd) {
                ratio = ((milliseconds - startTime) / (3600000 * 5.5F));
            } else if (milliseconds > afternoonStart && milliseconds < endTime) {
                // Subtracting one hour removes the 12:00 to 13:00 break, so 13:30 gives (4 h - 1
                // h) / 5.5 h ≈ 0.55, and 16:00 would reach 1.
                ratio = ((milliseconds - startTime - 3600000) / (3600000 * 5.5F));
            }
        } else if (chartType == ChartType.US_ONE_DAY || chartType == ChartType.US_FIVE_DAY) {
            timeZone = TimeZone.getTimeZone("America/New_York");
            startTime = DateUtils.getMillisAt(timeZone, milliseconds, 9, 30);
            endTime = DateUtils.getMillisAt(timeZone, milliseconds, 16, 0);

            // A single 6.5-hour session with no break; for example 12:45 gives 3.25 h / 6.5 h =
            // 0.5.
            if (milliseconds > startTime && milliseconds < endTime) {
                ratio = ((milliseconds - startTime) / (3600000 * 6.5F));
            }
        }

        if (ratio == -1)
            return -1;

        // Five-day charts squeeze the day into the last fifth of the width: a ratio of 0.5 becomes
        // 0.1 + 0.75 = 0.85.
        if (chartType == ChartType.FIVE_DAY || chartType == ChartType.US_FIVE_DAY) {
            return ratio / 5.0F + 0.75F;
        }

        return ratio;
    }

    /**
     * Copies the elements into this view's own list, so points from an earlier call are dropped
     * and later changes to the caller's list do not affect drawing.
     */
    public void setTagPointList(List<DealPoint> tagPoints) {
        this.dealPoints.clear();
        this.dealPoints.addAll(tagPoints);
    }

    public void setChartType(ChartType chartType) {
        this.chartType = chartType;
    }

}
