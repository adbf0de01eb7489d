/*
 * Draws the background grid of a chart and its scale text. latitudeNums horizontal lines are
 * spread evenly from the top to chartHeight, and longitudeNums vertical lines from left to right.
 * At each line the AxisFormatter gets the raw data list, the visible window (drawPointIndex and
 * showPointNums), the line number and the line count, and returns the label text. Bottom labels
 * are drawn below chartHeight, so the caller has to reserve getBottomLabelHeight pixels under the
 * grid. The window values must be pushed in through the setters before each draw.
 */
package com.qiniu.quotation.custumview.chartview.viewbeans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标系：纬线(横线)、经线(竖线)和刻度文字。刻度文字由 AxisFormatter 提供。
 */
public class ChartCoordinate {

    /**
     * 刻度文字提供者。参数依次为：坐标数据、开始画点的位置、显示点数、刻度线序号、刻度线数量。
     * 左右刻度的序号 0 为最上面一条纬线，底部刻度的序号 0 为最左边一条经线。
     */
    public static abstract class AxisFormatter<T> {
        public abstract String getBottomLabel(List<T> list, int drawPointIndex, int showPointNums, int index, int count);

        public abstract String getLeftLabel(List<T> list, int drawPointIndex, int showPointNums, int index, int count);

        public abstract String getRightLabel(List<T> list, int drawPointIndex, int showPointNums, int index, int count);
    }

    /**
     * Counts include both edge lines; with a count of 1, the single line sits at the top or at the
     * left edge.
     */
    private int latitudeNums = 5;
    private int longitudeNums = 5;
    private int drawPointIndex = 0;
    private int showPointNums = 0;
    /**
     * Passed to the formatter as it is; the setter swaps null for an empty list, so formatters
     * never receive null.
     */
    private List dataList = new ArrayList();
    private AxisFormatter formatter;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gap between text and lines or edges; setTextSize resets it to one sixth of the text size.
     */
    private float textPadding = 4;

    public ChartCoordinate() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        textPaint.setTextSize(24);
    }

    /**
     * 绘制网格和刻度。
     *
     * @param chartHeight  网格高度(不含底部刻度区)
     * @param bottomLabels 是否在网格下方绘制底部刻度
     */
    @SuppressWarnings("unchecked")
    public void draw(Canvas canvas, float left, float right, float chartHeight, boolean bottomLabels) {
        float width = right - left;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < latitudeNums; i++) {
            // Example: chartHeight 400 with 5 lines gives y = 0, 100, 200, 300, 400. The check for
            // more than one line avoids dividing by zero.
            float y = latitudeNums > 1 ? chartHeight * i / (latitudeNums - 1) : 0;
            canvas.drawLine(left, y, right, y, linePaint);
            if (formatter == null) {
                continue;
            }
            // 第一条刻度写在线下方，其余写在线上方，避免超出图表
            float textY = i == 0 ? y - fm.ascent + textPadding : y - fm.descent - textPadding;
            String leftLabel = formatter.getLeftLabel(dataList, drawPointIndex, showPointNums, i, latitudeNums);
            if (!TextUtils.isEmpty(leftLabel)) {
                canvas.drawText(leftLabel, left + textPadding, textY, textPaint);
            }
            String rightLabel = formatter.getRightLabel(dataList, drawPointIndex, showPointNums, i, latitudeNums);
            if (!TextUtils.isEmpty(rightLabel)) {
                // The right label is right-aligned by subtracting its measured width from the
                // right edge.
                canvas.drawText(rightLabel, right - textPadding - textPaint.measureText(rightLabel), textY, textPaint);
            }
        }
        for (int i = 0; i < longitudeNums; i++) {
            float x = longitudeNums > 1 ? left + width * i / (longitudeNums - 1) : left;
            canvas.drawLine(x, 0, x, chartHeight, linePaint);
            // Vertical lines are drawn even without a formatter or bottom labels; only the text is
            // skipped.
            if (formatter == null || !bottomLabels) {
                continue;
            }
            String label = formatter.getBottomLabel(dataList, drawPointIndex, showPointNums, i, longitudeNums);
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            float textWidth = textPaint.measureText(label);
            // 两端的刻度贴边对齐，中间的居中
            float textX = i == 0 ? x : (i == longitudeNums - 1 ? x - textWidth : x - textWidth / 2);
            // The baseline sits one ascent plus padding below the grid, inside the strip whose
            // height getBottomLabelHeight reports.
            canvas.drawText(label, textX, chartHeight - fm.ascent + textPadding, textPaint);
        }
    }

    /** 底部刻度区需要的高度 */
    public float getBottomLabelHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The height of one line of text plus padding above and below; with the default size 24
        // and padding 4, this is descent - ascent + 8.
        return fm.descent - fm.ascent + textPadding * 2;
    }

    public int getLatitudeNums() {
        return latitudeNums;
    }

    public void setLatitudeNums(int latitudeNums) {
        this.latitudeNums = latitudeNums;
    }

    public int getLongitudeNums() {
        return longitudeNums;
    }

    public void setLongitudeNums(int longitudeNums) {
        this.longitudeNums = longitudeNums;
    }

    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = drawPointIndex;
    }

    public void setShowPointNums(int showPointNums) {
        this.showPointNums = showPointNums;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList == null ? new ArrayList() : dataList;
    }

    public void setFormatter(AxisFormatter formatter) {
        this.formatter = formatter;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setLineEffect(PathEffect effect) {
        linePaint.setPathEffect(effect);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        // Padding scales with the text: a size of 24 gives 4, which matches the constructor
        // defaults.
        textPadding = size / 6;
    }
}
