/*
 * Draws the visible window of a candlestick chart onto an Android Canvas, plus an optional dashed
 * current-price line, buy/sell markers and labels for the highest high and lowest low. drawChart
 * walks dataList from drawPointIndex for up to showPointNums candles and calls drawCandle for each
 * one. drawCandle maps prices to pixels through yMin, yMax and coordinateHeight, which
 * computeDataRange sets beforehand. Several fields carry state from one candle to the next within
 * a single pass: barWidth, currentBarColor and the two label flags. The static date helpers group
 * the deal records by day, week or month for the daily, weekly and monthly chart types.
 */
package com.qiniu.quotation.custumview.chartview.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;

import com.tellabex.common.app.ApplicationHolder;
import com.bs.trade.R;
import com.bs.trade.main.chart.element.DealPoint;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.widget.FontCache;
import com.qiniu.quotation.common.ChartType;
import com.tellabex.common.utils.DensityUtils;
import com.qiniu.format.PriceFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Candle is the element type kept in the inherited dataList, and the inherited scroll and range
 * fields decide which candles are drawn and where.
 */
public class CandleChartDrawer extends ScrollableChartData<CandleChartDrawer.Candle> {

    /**
     * The one shared paint for bodies and wicks; drawCandle recolours it for every candle, so its
     * colour carries over to the next candle unless it is reset.
     */
    private Paint barPaint = null;
    private Paint dashedLinePaint = null;
    private boolean fillEnabled = true;

    /**
     * These hold colour resource ids, not colours; ColorHelper.getSkinColor turns them into colour
     * values at draw time, so changing one takes effect on the next draw.
     */
    private int upColorRes = ColorHelper.getUpColorRes();
    private int downColorRes = ColorHelper.getDownColorRes();
    private int evenColorRes = ColorHelper.getSecondaryTextColorRes();

    private float barSpacing = 0;
    private float barWidth = 0;

    /**
     * Reset at the start of each drawChart pass, so only the first visible candle that matches the
     * extreme gets a label, even when several candles share the same high or low.
     */
    private boolean maxLabelDrawn = false;
    private boolean minLabelDrawn = false;
    private List<DealPoint> records = new ArrayList<>();
    private Paint textPaint;
    private ChartType chartType;

    public void setChartType(ChartType chartType) {
        this.chartType = chartType;
    }

    /**
     * Holds the colour chosen for the most recent candle; on intraday charts a candle whose open,
     * close and previous close are all equal reuses it, and 0 means no colour has been chosen yet.
     */
    int currentBarColor = 0;

    public CandleChartDrawer(Context context) {
        super(context);
        clampDrawIndex();
    }

    /**
     * Builds the three paints: a 1.5 px stroke paint for candles, a 2 px dashed orange paint with
     * 20 px dashes and 10 px gaps for the price line, and a 10 sp text paint for the extreme
     * labels.
     */
    private void clampDrawIndex() {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStrokeWidth(1.5f);
        barPaint.setColor(Color.BLACK);
        barPaint.setStyle(Paint.Style.STROKE);
        dashedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedLinePaint.setAntiAlias(true);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        dashedLinePaint.setStrokeWidth(2f);
        dashedLinePaint.setColor(Color.parseColor("#F27712"));
        float[] dashPath = {20, 10};
        DashPathEffect pathEffect = new DashPathEffect(dashPath, 0);
        dashedLinePaint.setPathEffect(pathEffect);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1.5f);
        textPaint.setColor(ColorHelper.getSkinColor(R.color.ui_text_2));
        textPaint.setTextSize(DensityUtils.spToPx(ApplicationHolder.getApplication(), 10));
        textPaint.setTypeface(FontCache.loadTypeface(getContext(), "D-DINExp.otf"));
    }

    /**
     * Keeps the list reference as given; drawCandle reads it on every draw to find the markers for
     * each candle.
     */
    public void setBuySellRecords(List<DealPoint> records) {
        this.records = records;
    }


    @Override
    public void drawChart(Canvas canvas) {
        super.drawChart(canvas);

        if (isShow) {
            maxLabelDrawn = false;
            minLabelDrawn = false;
            beforeDraw();
            int index = 0;
            // Stops at whichever comes first, the window size or the end of the data, so a short
            // list near its end draws fewer candles than showPointNums.
            while (index < showPointNums && drawPointIndex + index < dataList.size()) {
                drawCandle(dataList.get(drawPointIndex + index), index, canvas);
                index++;
            }
            // The price line is drawn unless the stored preference is exactly PRICE_LINE_HIDE; it
            // always uses the last candle in the whole list, not the last visible one.
            if (!UserPrefs.getCommonString("PRICE_LINE").equals("PRICE_LINE_HIDE")) {
                //绘制当前价格
                try {
                    float currentPrice = dataList.get(dataList.size() - 1).getClose();
                    // Maps the price to a y pixel, with yMax at the top and yMin at the bottom.
                    // For example, with yMin 10, yMax 20 and a height of 200, a price of 15 gives
                    // (1 − 0.5) × 200 = 100. An empty list throws, and the catch below then skips
                    // the line.
                    int y = (int) ((1 - (currentPrice - yMin) / (yMax - yMin)) * coordinateHeight);
                    canvas.drawLine(0, y, coordinateWidth, y, dashedLinePaint);
                } catch (Exception e) {
                }
            }
            afterDraw();
        }

    }

    /**
     * The ±24 h check rules out timestamps that fall on the same day number but far apart; after
     * that the two times must share a day index in the given zone.
     */
    public static boolean isSameDay(long time, long anotherTime, TimeZone timeZone) {
        long delta = time - anotherTime;
        return delta < 24 * 60 * 60 * 1000 && delta > (-24 * 60 * 60 * 1000) && getDayIndex(time, timeZone) == getDayIndex(anotherTime, timeZone);
    }

    /**
     * Compares the YEAR and WEEK_OF_YEAR fields of two Calendar.getInstance() calendars, which use
     * the default zone and locale, so the week boundaries follow the locale's first day of the
     * week.
     */
    public static boolean isSameWeek(long time, long anotherTime, TimeZone timeZone) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date(time));

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date(anotherTime));

        return ((cal1.get(cal1.YEAR) == cal2.get(cal2.YEAR)) && (cal1.get(cal1.WEEK_OF_YEAR) == cal2.get(cal2.WEEK_OF_YEAR)));
    }

    /**
     * Same-month means the YEAR and MONTH fields match in the default calendar.
     */
    public static boolean isSameMonth(long time, long anotherTime, TimeZone timeZone) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date(time));

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date(anotherTime));

        return ((cal1.get(cal1.YEAR) == cal2.get(cal2.YEAR)) && (cal1.get(cal1.MONTH) == cal2.get(cal2.MONTH)));
    }

    /**
     * Moves the UTC millis to local time, then counts whole days. For example, 3,600,000 ms with
     * an offset of +8 h gives 32,400,000 / 86,400,000 = 0.
     */
    private static long getDayIndex(long time, TimeZone timeZone) {
        long localTime = time + timeZone.getOffset(time);
        return localTime / (24 * 60 * 60 * 1000);
    }

    /**
     * Draws one candle in slot index, counted from the left edge of the visible window. It needs
     * yMin, yMax and the layout fields that computeDataRange and the parent class set beforehand.
     * It also updates barWidth and currentBarColor for later calls.
     */
    private void drawCandle(Candle candle, int index, Canvas canvas) {
        float high = 0, low = 0, bodyBottom = 0, bodyTop = 0;
        // bodyTop holds the larger of open and close and bodyBottom the smaller, so yBodyTop is
        // always the body's top edge and yBodyBottom its bottom; the wicks below rely on that
        // ordering.
        if (candle.getClose() >= candle.getOpen()) {
            bodyTop = candle.getClose();
        } else {
            bodyTop = candle.getOpen();
        }
        if (candle.getClose() <= candle.getOpen()) {
            bodyBottom = candle.getClose();
        } else {
            bodyBottom = candle.getOpen();
        }
        high = candle.getHigh();
        low = candle.getLow();
        // Each price uses the same linear mapping as the price line, so a price outside [yMin,
        // yMax] lands above or below the plotting area.
        float yHigh = (1 - (high - yMin) / (yMax - yMin)) * coordinateHeight;// 高价
        float yLow = (1 - (low - yMin) / (yMax - yMin)) * coordinateHeight;// 低价
        float yBodyTop = (1 - (bodyTop - yMin) / (yMax - yMin)) * coordinateHeight;
        float yBodyBottom = (1 - (bodyBottom - yMin) / (yMax - yMin)) * coordinateHeight;
        // Each candle takes an equal share of the width to the right of leftPadding, with a gap of
        // one seventh on each side. For example, with a width of 1000, leftPadding 40 and 60
        // candles, barWidth is 16 and barSpacing about 2.29.
        float barYWidth = coordinateWidth - leftPadding;
        barWidth = barYWidth / showPointNums;
        barSpacing = barWidth / 7;
        if (candle.getOpen() < candle.getClose()) {
            barPaint.setColor(ColorHelper.getSkinColor(upColorRes));
            currentBarColor = ColorHelper.getSkinColor(upColorRes);
        } else if (candle.getOpen() > candle.getClose()) {
            barPaint.setColor(ColorHelper.getSkinColor(downColorRes));
            currentBarColor = ColorHelper.getSkinColor(downColorRes);
        } else {
            // When open equals close, the colour falls back to comparing close with the candle's
            // previous close; only a three-way tie reaches the chart-type rule below.
            if (candle.getClose() > candle.getYesterdayClose()) {
                barPaint.setColor(ColorHelper.getSkinColor(upColorRes));
                currentBarColor = ColorHelper.getSkinColor(upColorRes);
            } else if (candle.getClose() < candle.getYesterdayClose()) {
                barPaint.setColor(ColorHelper.getSkinColor(downColorRes));
                currentBarColor = ColorHelper.getSkinColor(downColorRes);
            } else {
                // Only the intraday chart type keeps the previous candle's colour here; other
                // types use a fixed grey, and when currentBarColor is still 0 the paint keeps
                // whatever colour it last had.
                if (chartType == ChartType.K_LESS_ONE_DAY) {
                    if (currentBarColor != 0) {
                        barPaint.setColor(currentBarColor);
                    }
                } else {
                    barPaint.setColor(Color.parseColor("#656565"));
                    currentBarColor = Color.parseColor("#656565");
                }
            }
        }
        // The body is drawn as a rectangle only when its top and bottom are more than one pixel
        // apart; otherwise a horizontal line at yBodyTop stands in, so a doji or near-flat candle
        // still shows a visible body.
        if (yBodyTop != yBodyBottom && Math.abs(yBodyTop - yBodyBottom) > 1) {
            Rect rect = new Rect();
            rect.set((int) (barWidth * index + barSpacing + leftPadding), (int) yBodyTop, (int) (barWidth * index + barWidth - barSpacing + leftPadding), (int) yBodyBottom);
            canvas.drawRect(rect, barPaint);
        } else {
            canvas.drawLine(barWidth * index + barSpacing + leftPadding, yBodyTop, barWidth * index + barWidth - barSpacing + leftPadding, yBodyTop, barPaint);
        }

        // Both wicks sit at the slot's centre, shifted left by half the stroke width. The upper
        // wick runs from yHigh down to the body top, and the lower wick from the body bottom down
        // to yLow.
        canvas.drawLine(barWidth * index + barWidth / 2 + leftPadding - barPaint.getStrokeWidth() / 2, yHigh, barWidth * index + barWidth / 2 + leftPadding - barPaint.getStrokeWidth() / 2, yBodyTop, barPaint);
        canvas.drawLine(barWidth * index + barWidth / 2 + leftPadding - barPaint.getStrokeWidth() / 2, yBodyBottom, barWidth * index + barWidth / 2 + +leftPadding - barPaint.getStrokeWidth() / 2, yLow, barPaint);

        ArrayList<DealPoint> dealPoints;
        DealPoint dealPoint = null;
        boolean isOuot = false;
        boolean drawAble = true;

        //添加买卖点信息
        if (chartType == ChartType.K_DAY_BIG || chartType == ChartType.K_DAY_BIG_LANDSCAPE) {
            // Collects the records that fall on the candle's calendar day, using the device's
            // default zone. This rescans all records for every candle drawn.
            dealPoints = new ArrayList<>();
            for (DealPoint record : records) {
                if (isSameDay(record.getTime(), candle.getTimestamp(), TimeZone.getDefault())) {
                    dealPoints.add(record);
                }
            }
            if (dealPoints.size() == 0) {
                drawAble = false;
            } else if (dealPoints.size() > 1) {
                // When several records match, only the first one is drawn. If their directions
                // differ, that record's icon is replaced with the icon_up_t drawable, and the
                // change stays on the DealPoint object for later draws.
                dealPoint = dealPoints.get(0);
                for (DealPoint dealPoint1 : dealPoints) {
                    if (dealPoint1.getDirection() != dealPoints.get(0).getDirection()) {
                        isOuot = true;
                        break;
                    }
                }
                if (isOuot) {
                    dealPoint.setIcon(ResUtils.getDrawable2(R.drawable.icon_up_t));
                }
            } else {
                dealPoint = dealPoints.get(0);
            }
            if (drawAble) {
                float left = barWidth * index + barWidth / 2 + leftPadding - barPaint.getStrokeWidth() / 2 - dealPoint.getIcon().getIntrinsicWidth() / 2f;
                float right = left + dealPoint.getIcon().getIntrinsicWidth();
                int top, bottom;
                // A mixed group, or a record with direction 1, is drawn with its top edge at the
                // low, below the candle; any other direction is drawn with its bottom edge at the
                // high, above it. The icon is centred on the wick's x position.
                if (isOuot || dealPoint.getDirection() == 1) {
                    top = (int) yLow;
                    bottom = top + dealPoint.getIcon().getIntrinsicHeight();
                } else {
                    bottom = (int) yHigh;
                    top = bottom - dealPoint.getIcon().getIntrinsicHeight();
                }
                dealPoint.getIcon().setBounds((int) left, top, (int) right, bottom);
                dealPoint.getIcon().draw(canvas);
            }

        } else if (chartType == ChartType.K_WEEK_BIG) {
            // Same marker logic as the daily branch, but records are grouped with the candle by
            // calendar week.
            boolean result = false;
            dealPoints = new ArrayList<>();
            for (DealPoint record : records) {
                if (isSameWeek(record.getTime(), candle.getTimestamp(), TimeZone.getDefault())) {
                    dealPoints.add(record);
                }
            }
            if (dealPoints.size() == 0) {
                drawAble = false;
            } else if (dealPoints.size() > 1) {
                dealPoint = dealPoints.get(0);
                for (DealPoint dealPoint1 : dealPoints) {
                    if (dealPoint1.getDirection() != dealPoints.get(0).getDirection()) {
                        result = true;
                        break;
                    }
                }
                if (result) {
                    dealPoint.setIcon(ResUtils.getDrawable2(R.drawable.icon_up_t));
                }
            } else {
                dealPoint = dealPoints.get(0);
            }
            if (drawAble) {
                float left = barWidth * index + barWidth / 2 + leftPadding - barPaint.getStrokeWidth() / 2 - dealPoint.getIcon().getIntrinsicWidth() / 2f;
                float right = left + dealPoint.getIcon().getIntrinsicWidth();
                int top, bottom;
                if (result || dealPoint.getDirection() == 1) {
                    top = (int) yLow;
                    bottom = top + dealPoint.getIcon().getIntrinsicHeight();
                } else {
                    bottom = (int) yHigh;
                    top = bottom - dealPoint.getIcon().getIntrinsicHeight();
                }
                dealPoint.getIcon().setBounds((int) left, top, (int) right, bottom);
                dealPoint.getIcon().draw(canvas);
            }

        } else if (chartType == ChartType.K_MONTH_BIG) {
            // Same marker logic again, with records grouped by calendar month.
            boolean result = false;
            dealPoints = new ArrayList<>();
            for (DealPoint record : records) {
                if (isSameMonth(record.getTime(), candle.getTimestamp(), TimeZone.getDefault())) {
                    dealPoints.add(record);
                }
            }
            if (dealPoints.size() == 0) {
                drawAble = false;
            } else if (dealPoints.size() > 1) {
                dealPoint = dealPoints.get(0);
                for (DealPoint dealPoint1 : dealPoints) {
                    if (dealPoint1.getDirection() != dealPoints.get(0).getDirection()) {
                        result = true;
                        break;
                    }
                }
                if (result) {
                    dealPoint.setIcon(ResUtils.getDrawable2(R.drawable.icon_up_t));
                }
            } else {
                dealPoint = dealPoints.get(0);
            }
            if (drawAble) {
                float left = barWidth * index + barWidth / 2 + leftPadding - barPaint.getStrokeWidth() / 2 - dealPoint.getIcon().getIntrinsicWidth() / 2f;
                float right = left + dealPoint.getIcon().getIntrinsicWidth();
                int top, bottom;
                if (result || dealPoint.getDirection() == 1) {
                    top = (int) yLow;
                    bottom = top + dealPoint.getIcon().getIntrinsicHeight();
                } else {
                    bottom = (int) yHigh;
                    top = bottom - dealPoint.getIcon().getIntrinsicHeight();
                }
                dealPoint.getIcon().setBounds((int) left, top, (int) right, bottom);
                dealPoint.getIcon().draw(canvas);
            }

        }

        // 绘制最高价最低价
        if (candle.getHigh() == getMaxDataValue() && !maxLabelDrawn) {
            // Candles in the right half of the window get their label on the left, so the text
            // stays on screen. For example, with 60 candles, index 31 is labelled to the left and
            // index 30 to the right.
            boolean isLeft = index > showPointNums / 2;
            float x = barWidth * index + barWidth / 2 + leftPadding - barPaint.getStrokeWidth() / 2;
            float y = yHigh;
            //num
            String data = "" + PriceFormatter.format(candle.getHigh(), candle.barCount);
            float strLen = textPaint.measureText(data);
            Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
            textPaint.getFontMetrics(fontMetrics);
            // Adding half the ascent to y moves the baseline down, so the text sits roughly
            // centred on the 30 px leader line.
            float offy = Math.abs(fontMetrics.ascent);
            //line
            if (isLeft) {
                canvas.drawLine(x - 30, y, x, y, textPaint);
                canvas.drawText(data, x - 30 - strLen, y + offy / 2, textPaint);
            } else {
                canvas.drawLine(x + 30, y, x, y, textPaint);
                canvas.drawText(data, x + 30, y + offy / 2, textPaint);
            }
            maxLabelDrawn = true;
        }
        // The matching value comes from setMinDataValue in computeDataRange, so the exact float
        // comparison works only when that value was copied from a candle's low.
        if (candle.getLow() == getMinDataValue() && !minLabelDrawn) {
            boolean isLeft = index > showPointNums / 2;
            float x = barWidth * index + barWidth / 2 + leftPadding - barPaint.getStrokeWidth() / 2;
            float y = yLow;
            //num
            String data = "" + PriceFormatter.format(candle.getLow(), candle.barCount);
            float strLen = textPaint.measureText(data);
            Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
            textPaint.getFontMetrics(fontMetrics);
            float offy = Math.abs(fontMetrics.ascent);
            //line
            if (isLeft) {
                canvas.drawLine(x - 30, y, x, y, textPaint);
                canvas.drawText(data, x - 30 - strLen, y + offy / 2, textPaint);
            } else {
                canvas.drawLine(x + 30, y, x, y, textPaint);
                canvas.drawText(data, x + 30, y + offy / 2, textPaint);
            }
            minLabelDrawn = true;
        }
    }


    /**
     * The paint starts as STROKE at construction, so candle bodies are drawn as outlines until
     * setFill(true) is called. The wicks use the same paint either way.
     */
    public void setFill(boolean isFill) {
        fillEnabled = isFill;
        if (fillEnabled)
            barPaint.setStyle(Paint.Style.FILL);
        else
            barPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * A plain holder for one bar's prices and times. drawCandle reads its open, close, high, low,
     * yesterday's close and timestamp, and passes barCount to PriceFormatter.
     */
    public static class Candle {
        private int index = -1;
        private float high = 0;
        private float low = 0;
        private float open = 0;
        private float close = 0;
        private long timestamp = 0;
        private long endTime = 0;

        /**
         * This has a setter but no getter; the enclosing class reads it directly when it formats
         * the extreme labels.
         */
        private int barCount = 0;
        private float volume = 0;
        private double turnover = 0; //成交额
        private float yesterdayClose = 0; //昨收

        public float getYesterdayClose() {
            return yesterdayClose;
        }

        public void setYesterdayClose(float yesterdayClose) {
            this.yesterdayClose = yesterdayClose;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public double getTurnover() {
            return turnover;
        }

        public void setTurnover(double turnover) {
            this.turnover = turnover;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public float getHigh() {
            return high;
        }

        public void setHigh(float high) {
            this.high = high;
        }

        public float getLow() {
            return low;
        }

        public void setLow(float low) {
            this.low = low;
        }

        public float getOpen() {
            return open;
        }

        public void setOpen(float open) {
            this.open = open;
        }

        public float getClose() {
            return close;
        }

        public void setClose(float close) {
            this.close = close;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        public void setBarCount(int barCount) {
            this.barCount = barCount;
        }
    }

    /**
     * Uses the extremum calculator when one is set. In that case the max and min data values used
     * for the labels are not updated here.
     */
    @Override
    public void computeDataRange() {
        if (extremumCalculator != null) {
            yMax = extremumCalculator.getMaxValue(drawPointIndex, showPointNums);
            yMin = extremumCalculator.getMinValue(drawPointIndex, showPointNums);
        } else {
            // Scans the visible window for its range. Lows of zero or below are skipped as the
            // minimum; a first candle's low of zero or below is replaced by the next positive low.
            // If drawPointIndex is beyond the list, the previous range stays in place.
            if (dataList.size() > drawPointIndex) {
                float min = dataList.get(drawPointIndex).getLow();
                float max = dataList.get(drawPointIndex).getHigh();
                int start = drawPointIndex;
                int end = start + showPointNums;
                for (int i = start + 1; i < end && i < dataList.size(); i++) {
                    Candle candle = dataList.get(i);
                    // For example, with lows [0, 5, 3], min starts at 0, becomes 5 because the
                    // current min is not positive, and then becomes 3 because 3 is smaller than 5.
                    if ((candle.getLow() < min || min <= 0) && candle.getLow() > 0) min = candle.getLow();
                    if (max <= candle.getHigh()) max = candle.getHigh();
                }
                // These values are what drawCandle compares each candle's high and low against
                // when it places the extreme labels.
                setMaxDataValue(max);
                setMinDataValue(min);
                this.yMax = max;
                this.yMin = min;
            }
        }

    }

    public void setUpColorRes(@ColorRes int upColorRes) {
        this.upColorRes = upColorRes;
    }

    public void setEvenColorRes(@ColorRes int evenColorRes) {
        this.evenColorRes = evenColorRes;
    }

    public void setDownColorRes(@ColorRes int downColorRes) {
        this.downColorRes = downColorRes;
    }

    /**
     * Returns the candle width from the most recent drawCandle call, which is 0 before the first
     * draw.
     */
    @Override
    public float getPxWidth() {
        return barWidth;
    }
}
