/*
 * A View that draws an axis frame, a grid and a long-press cross line, and leaves the data itself
 * to subclasses. The inner Quadrant class computes every edge of the data area on demand from the
 * view size and the border, axis and title-area fields, so changing a field or the view size moves
 * everything at the next draw. onDraw runs fixed steps in order, and each step is protected so a
 * subclass can replace it. The grid lines and titles are driven by the latitude and longitude
 * title lists, which must hold at least two entries for anything to appear.
 */
package com.bs.trade.main.chart.element.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bs.trade.main.chart.element.listener.TouchEventListener;

import java.util.List;

/**
 * Base chart with a data area, X/Y axes and their title areas, latitude (horizontal) and
 * longitude (vertical) grid lines with titles, and a cross line shown after a long press.
 * Subclasses draw their data and may replace any of the draw steps.
 */
public class GridChart extends View {

    /**
     * The values are powers of two but are only ever compared with ==, never combined as flags.
     */
    public static final int AXIS_X_POSITION_BOTTOM = 1;
    public static final int AXIS_X_POSITION_TOP = 2;
    public static final int AXIS_Y_POSITION_LEFT = 4;
    public static final int AXIS_Y_POSITION_RIGHT = 8;

    /**
     * Cross-line callbacks: values of each line at the touched point, and the touch point.
     */
    public interface OnCrossLineListener {
        void onCrossLineStart(List<Float> values, PointF point);

        void onCrossLineMove(List<Float> values, PointF point);

        void onCrossLineEnd();
    }

    protected int axisXColor = Color.GRAY;
    protected int axisYColor = Color.GRAY;
    protected float axisWidth = 1;
    protected int axisXPosition = AXIS_X_POSITION_BOTTOM;
    protected int axisYPosition = AXIS_Y_POSITION_LEFT;
    protected float borderWidth = 1;

    /**
     * Sizes of the axis title areas in pixels; the Quadrant subtracts each of them on its axis
     * side.
     */
    protected float axisXTitleQuadrantHeight = 16;
    protected float axisYTitleQuadrantWidth = 16;
    /**
     * Padding inside the data area. Grid lines and titles are placed by the padded edges, while
     * the grid lines still run to the unpadded edges.
     */
    protected float dataQuadrantPaddingTop;
    protected float dataQuadrantPaddingBottom;
    protected float dataQuadrantPaddingLeft;
    protected float dataQuadrantPaddingRight;

    protected boolean displayLatitude = true;
    protected boolean displayLongitude = true;
    protected boolean displayAxisXTitle = true;
    protected boolean displayAxisYTitle = true;
    /**
     * Each flag hides one of the two cross lines on its own; both default to shown.
     */
    protected boolean displayCrossXOnTouch = true;
    protected boolean displayCrossYOnTouch = true;

    protected int latitudeColor = Color.LTGRAY;
    protected int longitudeColor = Color.LTGRAY;
    protected int latitudeFontColor = Color.GRAY;
    protected int longitudeFontColor = Color.GRAY;
    protected float latitudeWidth = 1;
    protected float longitudeWidth = 1;
    protected int latitudeFontSize = 12;
    protected int longitudeFontSize = 12;
    /**
     * The draw methods here take the grid line count from the title list sizes, not from these
     * numbers.
     */
    protected int latitudeNum = 4;
    protected int longitudeNum = 3;
    protected int latitudeMaxTitleLength;
    protected boolean dashLatitude = true;
    protected boolean dashLongitude = true;
    /**
     * Dashes of 3 px on and 3 px off, starting 1 px into the pattern; the same instance is shared
     * by both dashed grids.
     */
    protected PathEffect dashEffect = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
    protected List<String> latitudeTitles;
    protected List<String> longitudeTitles;

    protected int crossLinesColor = Color.GRAY;
    protected int crossLinesFontColor = Color.WHITE;
    protected float crossLinesWidth = 1;
    /**
     * Last long-press position; it stays null until the first long press, and the cross lines are
     * not drawn while it is null.
     */
    protected PointF touchPoint;
    protected boolean crossLineShowing;
    protected boolean crossLineFirstShow;
    /**
     * One field serves both setOnCrossLineListener and setOnTouchEventListener, so whichever is
     * called last wins.
     */
    protected OnCrossLineListener crossLineListener;

    /** Raw data extremes of the visible window and their drawn y; -1 until drawn. */
    protected double maxDataValue;
    protected double minDataValue;
    protected float maxValueY = -1;
    protected float minValueY = -1;

    /**
     * Holds no values of its own; each getter recomputes from the current fields, so it never
     * needs resetting.
     */
    protected final Quadrant dataQuadrant = new Quadrant();
    protected GestureDetector gestureDetector;

    public GridChart(Context context) {
        super(context);
        init(context);
    }

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Only a long press shows the cross line, and touch events have to be passed to this
        // detector for it to fire. postInvalidate then schedules onDraw, which draws both cross
        // lines at the stored point.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                touchPoint = new PointF(e.getX(), e.getY());
                setShowCrossLine(true);
                crossLineFirstShow = true;
                postInvalidate();
            }
        });
    }

    /**
     * The area the data is drawn in, inside the border, the axes and their title areas; the
     * padding values shrink it further.
     */
    public class Quadrant {

        /**
         * Example: width 300, border 1, Y title width 16, axis width 1, Y axis on the left: start
         * x is 1 + 16 + 1 = 18 and end x is 300 - 1 = 299, so the width is 281. With the Y axis on
         * the right, the title area comes off the end instead: start x 1, end x 282.
         */
        public float getStartX() {
            if (axisYPosition == AXIS_Y_POSITION_LEFT) {
                return borderWidth + axisYTitleQuadrantWidth + axisWidth;
            }
            return borderWidth;
        }

        public float getStartY() {
            if (axisXPosition == AXIS_X_POSITION_TOP) {
                return borderWidth + axisXTitleQuadrantHeight + axisWidth;
            }
            return borderWidth;
        }

        public float getEndX() {
            if (axisYPosition == AXIS_Y_POSITION_LEFT) {
                return GridChart.this.getWidth() - borderWidth;
            }
            return GridChart.this.getWidth() - borderWidth - axisYTitleQuadrantWidth - axisWidth;
        }

        /**
         * Example: height 200 with the X axis at the bottom gives end y 200 - 1 - 16 - 1 = 182 and
         * start y 1, so the height is 181.
         */
        public float getEndY() {
            if (axisXPosition == AXIS_X_POSITION_TOP) {
                return GridChart.this.getHeight() - borderWidth;
            }
            return GridChart.this.getHeight() - borderWidth - axisXTitleQuadrantHeight - axisWidth;
        }

        public float getWidth() {
            return getEndX() - getStartX();
        }

        public float getHeight() {
            return getEndY() - getStartY();
        }

        /**
         * The padded edges move inward by the padding values; with zero padding they equal the
         * plain edges.
         */
        public float getPaddingStartX() {
            return getStartX() + dataQuadrantPaddingLeft;
        }

        public float getPaddingStartY() {
            return getStartY() + dataQuadrantPaddingTop;
        }

        public float getPaddingEndX() {
            return getEndX() - dataQuadrantPaddingRight;
        }

        public float getPaddingEndY() {
            return getEndY() - dataQuadrantPaddingBottom;
        }

        public float getPaddingWidth() {
            return getPaddingEndX() - getPaddingStartX();
        }

        public float getPaddingHeight() {
            return getPaddingEndY() - getPaddingStartY();
        }

        /**
         * Returns the padding value itself, not an edge position.
         */
        public float getPaddingBottom() {
            return dataQuadrantPaddingBottom;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fixed order: axes first, then grid lines, then titles over them, and the cross lines
        // last so they stay on top.
        super.onDraw(canvas);
        drawXAxis(canvas);
        drawYAxis(canvas);
        drawLongitudeLines(canvas);
        drawLatitudeLines(canvas);
        drawLongitudeTitles(canvas);
        drawLatitudeTitles(canvas);
        drawLongitudeCrossLine(canvas);
        drawLatitudeCrossLine(canvas);
    }

    protected void drawXAxis(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(axisXColor);
        paint.setStrokeWidth(axisWidth);
        // Half the stroke width is added outward because a stroke is centred on its line. With
        // axis width 1 and end y 182 the line sits at 182.5 and covers 182 to 183, just outside
        // the data area. The axis spans the full view width between the borders, crossing the
        // title area.
        float y = axisXPosition == AXIS_X_POSITION_TOP ? dataQuadrant.getStartY() - axisWidth / 2
                : dataQuadrant.getEndY() + axisWidth / 2;
        canvas.drawLine(borderWidth, y, getWidth() - borderWidth, y, paint);
    }

    protected void drawYAxis(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(axisYColor);
        paint.setStrokeWidth(axisWidth);
        // The vertical axis gets the same outward half-stroke shift and runs the full view height
        // between the borders.
        float x = axisYPosition == AXIS_Y_POSITION_LEFT ? dataQuadrant.getStartX() - axisWidth / 2
                : dataQuadrant.getEndX() + axisWidth / 2;
        canvas.drawLine(x, borderWidth, x, getHeight() - borderWidth, paint);
    }

    protected void drawLatitudeLines(Canvas canvas) {
        // Fewer than two titles returns early, which also keeps the spacing below from dividing by
        // zero.
        if (!displayLatitude || latitudeTitles == null || latitudeTitles.size() <= 1) return;
        Paint paint = linePaint(latitudeColor, latitudeWidth, dashLatitude);
        // Lines are spaced evenly up from the padded bottom. A padded height of 160 with 5 titles
        // gives unit 40 and lines at end y, end y - 40, and so on up to the padded top; each line
        // still spans the full unpadded width.
        float unit = dataQuadrant.getPaddingHeight() / (latitudeTitles.size() - 1);
        for (int i = 0; i < latitudeTitles.size(); i++) {
            float y = dataQuadrant.getPaddingEndY() - i * unit;
            Path path = new Path();
            path.moveTo(dataQuadrant.getStartX(), y);
            path.lineTo(dataQuadrant.getEndX(), y);
            canvas.drawPath(path, paint);
        }
    }

    protected void drawLongitudeLines(Canvas canvas) {
        if (!displayLongitude || longitudeTitles == null || longitudeTitles.size() <= 1) return;
        Paint paint = linePaint(longitudeColor, longitudeWidth, dashLongitude);
        // Vertical lines start at the padded left edge and step by the spacing, so the last one
        // lands on the padded right edge; each spans the full unpadded height.
        float unit = getLongitudeSpacing();
        float start = getLongitudeStartX();
        for (int i = 0; i < longitudeTitles.size(); i++) {
            float x = start + i * unit;
            Path path = new Path();
            path.moveTo(x, dataQuadrant.getStartY());
            path.lineTo(x, dataQuadrant.getEndY());
            canvas.drawPath(path, paint);
        }
    }

    /**
     * A fresh Paint is built on each call, so settings changed between draws always apply.
     */
    private Paint linePaint(int color, float width, boolean dash) {
        Paint paint = new Paint();
        // STROKE makes drawPath outline the path instead of filling it; the dash effect is added
        // only when asked for.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setAntiAlias(true);
        if (dash) {
            paint.setPathEffect(dashEffect);
        }
        return paint;
    }

    protected void drawLatitudeTitles(Canvas canvas) {
        if (!displayAxisYTitle || latitudeTitles == null || latitudeTitles.size() <= 1) return;
        Paint paint = new Paint();
        paint.setColor(latitudeFontColor);
        paint.setTextSize(latitudeFontSize);
        paint.setAntiAlias(true);
        float x;
        // With the Y axis on the left, text is right-aligned to the inner edge of the title area,
        // so it ends next to the axis. On the right, text starts from that area's inner edge.
        if (axisYPosition == AXIS_Y_POSITION_LEFT) {
            paint.setTextAlign(Paint.Align.RIGHT);
            x = borderWidth + axisYTitleQuadrantWidth;
        } else {
            paint.setTextAlign(Paint.Align.LEFT);
            x = getWidth() - borderWidth - axisYTitleQuadrantWidth;
        }
        float unit = dataQuadrant.getPaddingHeight() / (latitudeTitles.size() - 1);
        for (int i = 0; i < latitudeTitles.size(); i++) {
            float y = dataQuadrant.getPaddingEndY() - i * unit;
            // The lowest title sits above its line, the others are centred on theirs.
            float baseline = i == 0 ? y - 2 : y + latitudeFontSize / 2f - 2;
            // The max keeps every baseline at least one font size down so the top title is not
            // clipped. For example, font size 12 and a top line at y 1 give baseline 1 + 6 - 2 =
            // 5, which is raised to 12.
            canvas.drawText(latitudeTitles.get(i), x, Math.max(baseline, latitudeFontSize), paint);
        }
    }

    protected void drawLongitudeTitles(Canvas canvas) {
        if (!displayAxisXTitle || longitudeTitles == null || longitudeTitles.size() <= 1) return;
        Paint paint = new Paint();
        paint.setColor(longitudeFontColor);
        paint.setTextSize(longitudeFontSize);
        paint.setAntiAlias(true);
        // The baseline sits one font size below the top edge of the title area, so the text hangs
        // inside it. At the bottom with height 200, border 1, title height 16 and font 12 this is
        // 200 - 1 - 16 + 12 = 195; at the top it is 1 + 12 = 13.
        float y = axisXPosition == AXIS_X_POSITION_TOP ? borderWidth + longitudeFontSize
                : getHeight() - borderWidth - axisXTitleQuadrantHeight + longitudeFontSize;
        float unit = getLongitudeSpacing();
        float start = getLongitudeStartX();
        int last = longitudeTitles.size() - 1;
        for (int i = 0; i <= last; i++) {
            // First and last titles are kept inside the chart.
            paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == last ? Paint.Align.RIGHT : Paint.Align.CENTER);
            // Titles share the grid line spacing, so title i lies on longitude line i.
            canvas.drawText(longitudeTitles.get(i), start + i * unit, y, paint);
        }
    }

    protected void drawLongitudeCrossLine(Canvas canvas) {
        // Drawn only while the cross line is showing, this line is enabled and a touch point
        // exists. The touch x is used as is, with no clamping to the data area.
        if (!crossLineShowing || !displayCrossXOnTouch || touchPoint == null) return;
        Paint paint = new Paint();
        paint.setColor(crossLinesColor);
        paint.setStrokeWidth(crossLinesWidth);
        canvas.drawLine(touchPoint.x, dataQuadrant.getStartY(), touchPoint.x, dataQuadrant.getEndY(), paint);
    }

    protected void drawLatitudeCrossLine(Canvas canvas) {
        // Same conditions as the vertical line; it spans the unpadded data width at the touch y.
        if (!crossLineShowing || !displayCrossYOnTouch || touchPoint == null) return;
        Paint paint = new Paint();
        paint.setColor(crossLinesColor);
        paint.setStrokeWidth(crossLinesWidth);
        canvas.drawLine(dataQuadrant.getStartX(), touchPoint.y, dataQuadrant.getEndX(), touchPoint.y, paint);
    }

    /**
     * The x position as a fraction (0..1) of the padded data width, as text.
     */
    public String getAxisXGraduate(Object value) {
        // The cast requires a Float: other types throw ClassCastException, and null throws
        // NullPointerException on unboxing. Example: padded start 18, padded width 281 and x 158.5
        // give 0.5. Points outside the padded area give values below 0 or above 1, since nothing
        // clamps them.
        float x = (Float) value;
        return String.valueOf((x - dataQuadrant.getPaddingStartX()) / dataQuadrant.getPaddingWidth());
    }

    /**
     * The y position as a fraction (0 bottom .. 1 top) of the padded data height, as text.
     */
    public String getAxisYGraduate(Object value) {
        // Measured up from the padded bottom: padded end y 182, padded height 181 and y 91.5 give
        // (182 - 91.5) / 181 = 0.5.
        float y = (Float) value;
        return String.valueOf((dataQuadrant.getPaddingEndY() - y) / dataQuadrant.getPaddingHeight());
    }

    public float getLongitudeSpacing() {
        // The draw methods here check for two or more titles first. With one title the float
        // division gives infinity, and null titles throw.
        return dataQuadrant.getPaddingWidth() / (longitudeTitles.size() - 1);
    }

    public float getLongitudeStartX() {
        return dataQuadrant.getPaddingStartX();
    }

    public void setShowCrossLine(boolean show) {
        // Only sets the flag; a redraw is needed before the change shows.
        this.crossLineShowing = show;
    }

    public boolean isCrossLineShown() {
        return crossLineShowing;
    }

    public void setOnCrossLineListener(OnCrossLineListener listener) {
        this.crossLineListener = listener;
    }

    /**
     * Reports the cross line through the touch callbacks: start as down, then move and end.
     */
    public void setOnTouchEventListener(final TouchEventListener listener) {
        // Null clears the listener. Otherwise an adapter forwards start, move and end to down,
        // move and end, replacing any listener set through setOnCrossLineListener.
        this.crossLineListener = listener == null ? null : new OnCrossLineListener() {
            @Override
            public void onCrossLineStart(List<Float> values, PointF point) {
                listener.onTouchDown(values, point);
            }

            @Override
            public void onCrossLineMove(List<Float> values, PointF point) {
                listener.onTouchMove(values, point);
            }

            @Override
            public void onCrossLineEnd() {
                listener.onTouchEnd();
            }
        };
    }

    public List<String> getLatitudeTitles() {
        return latitudeTitles;
    }

    public void setLatitudeTitles(List<String> latitudeTitles) {
        // Stored by reference, so later edits to the caller's list change the next draw; the list
        // size sets the number of horizontal lines and titles.
        this.latitudeTitles = latitudeTitles;
    }

    public List<String> getLongitudeTitles() {
        return longitudeTitles;
    }

    public void setLongitudeTitles(List<String> longitudeTitles) {
        // Also stored by reference; its size sets the number of vertical lines and the longitude
        // spacing.
        this.longitudeTitles = longitudeTitles;
    }

    public int getLatitudeMaxTitleLength() {
        return latitudeMaxTitleLength;
    }

    public void setLatitudeMaxTitleLength(int latitudeMaxTitleLength) {
        this.latitudeMaxTitleLength = latitudeMaxTitleLength;
    }

    public int getLatitudeNum() {
        return latitudeNum;
    }

    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    public int getLongitudeNum() {
        return longitudeNum;
    }

    public void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }

    public float getDataQuadrantPaddingRight() {
        return dataQuadrantPaddingRight;
    }

    /**
     * The padding setters take effect at the next draw; none of them requests one.
     */
    public void setDataQuadrantPaddingTop(float padding) {
        this.dataQuadrantPaddingTop = padding;
    }

    public void setDataQuadrantPaddingBottom(float padding) {
        this.dataQuadrantPaddingBottom = padding;
    }

    public void setDataQuadrantPaddingLeft(float padding) {
        this.dataQuadrantPaddingLeft = padding;
    }

    public void setDataQuadrantPaddingRight(float padding) {
        this.dataQuadrantPaddingRight = padding;
    }

    public void setAxisXColor(int axisXColor) {
        this.axisXColor = axisXColor;
    }

    public void setAxisYColor(int axisYColor) {
        this.axisYColor = axisYColor;
    }

    /**
     * Any value other than AXIS_X_POSITION_TOP lays the X axis out at the bottom.
     */
    public void setAxisXPosition(int axisXPosition) {
        this.axisXPosition = axisXPosition;
    }

    /**
     * Any value other than AXIS_Y_POSITION_LEFT lays the Y axis out on the right.
     */
    public void setAxisYPosition(int axisYPosition) {
        this.axisYPosition = axisYPosition;
    }

    /**
     * This also changes the size of the data area, since the Quadrant subtracts this height.
     */
    public void setAxisXTitleQuadrantHeight(float height) {
        this.axisXTitleQuadrantHeight = height;
    }

    public void setAxisYTitleQuadrantWidth(float width) {
        this.axisYTitleQuadrantWidth = width;
    }

    /**
     * This also sets the baseline offset of the longitude titles inside their area.
     */
    public void setLongitudeFontSize(int longitudeFontSize) {
        this.longitudeFontSize = longitudeFontSize;
    }

    public void setLongitudeColor(int longitudeColor) {
        this.longitudeColor = longitudeColor;
    }

    public void setLongitudeFontColor(int longitudeFontColor) {
        this.longitudeFontColor = longitudeFontColor;
    }

    /**
     * This also shifts the latitude title baselines, which are offset by half the font size.
     */
    public void setLatitudeFontSize(int latitudeFontSize) {
        this.latitudeFontSize = latitudeFontSize;
    }

    public void setLatitudeColor(int latitudeColor) {
        this.latitudeColor = latitudeColor;
    }

    public void setLatitudeFontColor(int latitudeFontColor) {
        this.latitudeFontColor = latitudeFontColor;
    }

    public void setDisplayLatitude(boolean displayLatitude) {
        this.displayLatitude = displayLatitude;
    }

    public void setDisplayLongitude(boolean displayLongitude) {
        this.displayLongitude = displayLongitude;
    }

    /**
     * Sets displayAxisYTitle, because the latitude titles are the Y axis titles.
     */
    public void setDisplayLatitudeTitle(boolean display) {
        this.displayAxisYTitle = display;
    }

    /**
     * Sets displayAxisXTitle, because the longitude titles are the X axis titles.
     */
    public void setDisplayLongitudeTitle(boolean display) {
        this.displayAxisXTitle = display;
    }

    public void setDashLatitude(boolean dashLatitude) {
        this.dashLatitude = dashLatitude;
    }

    public void setDashLongitude(boolean dashLongitude) {
        this.dashLongitude = dashLongitude;
    }

    /**
     * The same colour is used for both cross lines.
     */
    public void setCrossLinesColor(int crossLinesColor) {
        this.crossLinesColor = crossLinesColor;
    }

    public void setCrossLinesFontColor(int crossLinesFontColor) {
        this.crossLinesFontColor = crossLinesFontColor;
    }
}
