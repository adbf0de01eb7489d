/*
 * A chart layer that fills its host and maps values to vertical pixels through a shared yMin–yMax
 * range. onDraw refreshes the size fields on every frame and then hands the canvas to drawChart.
 * Subclasses call beforeDraw inside drawChart, so the range is recomputed just before points are
 * mapped through toYPosition. The range can come from the element's own computeDataRange, from an
 * extremumCalculator shared by several layers, or from setYMax/setYMin. The scrolling and zoom
 * methods here report that nothing moved, and elements that can move override them.
 */
package com.qiniu.quotation.custumview.chartview.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * 图表元素：铺满所在的图表视图(ChartViewImp)，按 yMin~yMax 把数值映射到纵坐标后自行绘制。
 * 子类在 computeDataRange 中计算纵轴范围，在 drawChart 中绘制。
 */
public class BaseChartView extends View {

    /**
     * 按当前显示区间计算纵轴最大最小值，用于多个元素共用同一纵轴范围
     */
    public interface ZoomAndmoveCalculateInterface {
        /**
         * Subclasses pass the index of the first drawn data point and the number of points on
         * screen, so the result covers only the visible window.
         */
        float getMaxValue(int drawPointIndex, int showPointNums);

        float getMinValue(int drawPointIndex, int showPointNums);
    }

    /** 是否绘制 */
    protected boolean isShow = true;

    /** 绘图区宽高(即元素自身宽高) */
    protected float coordinateWidth = 0;
    /**
     * Set from the view size on every onDraw, so they stay equal to viewWidth and viewHeight.
     */
    protected float coordinateHeight = 0;
    protected int viewWidth = 0;
    protected int viewHeight = 0;
    /** 绘图区左侧留白 */
    protected float leftPadding = 0;

    /** 纵轴范围，yMax 映射到顶部，yMin 映射到底部 */
    protected float yMax = 0;
    protected float yMin = 0;

    /** 显示区间内数据的真实最大最小值 */
    private float maxDataValue = 0;
    private float minDataValue = 0;

    protected ZoomAndmoveCalculateInterface extremumCalculator;

    public BaseChartView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are read again on every frame, so drawChart always maps against the current layout
        // even after a resize.
        viewWidth = getWidth();
        viewHeight = getHeight();
        coordinateWidth = viewWidth;
        coordinateHeight = viewHeight;
        drawChart(canvas);
    }

    /** 绘制内容，子类实现 */
    public void drawChart(Canvas canvas) {
    }

    /** 绘制前：同步坐标系并计算纵轴范围 */
    protected void beforeDraw() {
        // syncCoordinates runs first so computeDataRange works on the synced state; both methods
        // do nothing in this class.
        syncCoordinates();
        computeDataRange();
    }

    protected void afterDraw() {
    }

    void syncCoordinates() {
    }

    /** 计算纵轴范围，子类实现 */
    public void computeDataRange() {
    }

    /** 数值对应的纵坐标 */
    public float toYPosition(float value) {
        // A flat range would divide by zero, so every value is placed at the vertical middle.
        if (yMax == yMin) {
            return coordinateHeight / 2;
        }
        // Example: with yMin 10, yMax 20 and a height of 200, the value 15 gives (1 - 0.5) * 200 =
        // 100, and 20 gives 0 at the top. Values outside the range land above or below the view.
        return (1 - (value - yMin) / (yMax - yMin)) * coordinateHeight;
    }

    public void setCoordinate(ChartCoordinate coordinate) {
    }

    /** 平移 scrollCount 个点，direct 为 1 或 -1；不能再平移时返回 false */
    public boolean moveAndZoom(int direct, int scrollCount) {
        return false;
    }

    public boolean zoomIn(int zoomCount) {
        return false;
    }

    public boolean zoomOut(int zoomCount) {
        return false;
    }

    public boolean scrollToLatest() {
        return false;
    }

    /** 每个点占的宽度 */
    public float getPxWidth() {
        return 0;
    }

    public void setShow(boolean show) {
        isShow = show;
        // Requests a redraw, so hiding or showing takes effect on the next frame without another
        // call.
        invalidate();
    }

    public boolean isShow() {
        return isShow;
    }

    public float getYMax() {
        return yMax;
    }

    public void setYMax(float yMax) {
        this.yMax = yMax;
    }

    public float getYMin() {
        return yMin;
    }

    public void setYMin(float yMin) {
        this.yMin = yMin;
    }

    public float getMaxDataValue() {
        return maxDataValue;
    }

    public void setMaxDataValue(float maxDataValue) {
        this.maxDataValue = maxDataValue;
    }

    public float getMinDataValue() {
        return minDataValue;
    }

    public void setMinDataValue(float minDataValue) {
        this.minDataValue = minDataValue;
    }

    public void setZoomAndmoveCalculateInterface(ZoomAndmoveCalculateInterface calculator) {
        this.extremumCalculator = calculator;
    }
}
