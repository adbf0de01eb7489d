/*
 * Keeps a movable window over a generic data list for a chart view: drawPointIndex is the first
 * item drawn, showPointNums the window width and lastIndex its final slot. Scrolling shifts the
 * start, zooming changes the width by six points per step within 30 to 150 and rebuilds the start
 * from lastIndex, and scrollToLatest jumps to the end. Each path clamps the start to between 0 and
 * size minus width, then calls invalidate. syncCoordinates copies the window to an attached
 * ChartCoordinate.
 */
package com.qiniu.quotation.custumview.chartview.viewbeans;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 带滑动的chart数据
 */
public class ScrollableChartData<T extends Object> extends BaseChartView {

    /**
     * 屏幕显示的点数
     */
    int showPointNums = 0;

    /**
     * 数据列表开始画点的位置
     */
    int drawPointIndex = 0;

    /**
     * 最后一个点对应的index
     */
    int lastIndex;

    /**
     * 原始数据列表,包括用于计算第一个点的数据
     */
    List<T> dataList = new ArrayList<>();

    /**
     * 坐标对应数据
     */
    private ChartCoordinate coordinates;

    public ScrollableChartData(Context context) {
        super(context);
    }

    /**
     * 滑动scrollCount个点
     * 返回值表示是否是首个或者最后一屏能够滑动相应的点数
     *
     * @param direct      方向取值 1 -1 用于判断滑动处理数据后是否到达了边界，到达后控件不再滚动
     * @param scrollCount 滚动点数
     */
    @Override
    public boolean moveAndZoom(int direct, int scrollCount) {

        // Direction 1 moves toward later items and -1 toward earlier ones; any other value skips
        // the move but still clamps, redraws and returns true.
        switch (direct) {
            //左滑动
            case 1:
                // Forward moves need the window end short of the last item: with 100 items and 60
                // shown, start 39 may move, while start 40 returns false.
                if (drawPointIndex + showPointNums <= dataList.size() - 1) {
                    drawPointIndex += scrollCount;
                } else {
                    return false;
                }
                break;
            //右滑动
            case -1:
                if (drawPointIndex <= 0) {
                    return false;
                } else {
                    drawPointIndex -= scrollCount;
                }
                break;
            default:

        }
        // A step may overshoot either bound, so clamping must come before lastIndex is derived.
        clampDrawIndex();
        lastIndex = drawPointIndex + showPointNums - 1;
        invalidate();
        return true;
    }

    /**
     * 缩小操作
     *
     * @param zoomCount 操作的次数
     */
    @Override
    public boolean zoomOut(int zoomCount) {
        //大于30个点时可以缩小
        if (showPointNums > 30) {
            // Each step removes six points, floored at 30: 60 points with zoomCount 2 give 48, and
            // lastIndex 99 then puts the start at 52.
            showPointNums -= zoomCount * 6;
            showPointNums = showPointNums >= 30 ? showPointNums : 30;
            adjustLastIndex();
            //保持lastIndex不变，根据showCount的多少改变drawPointIndex
            drawPointIndex = lastIndex + 1 - showPointNums;
            clampDrawIndex();
            invalidate();
            return true;
        } else {
            showPointNums = 30;
            return false;
        }
    }

    /**
     * 放大操作
     * <p>
     * 放大缩小时要调整lastIndex
     *
     * @param zoomCount 操作的次数
     */
    @Override
    public boolean zoomIn(int zoomCount) {
        if (showPointNums < 150) {
            showPointNums += zoomCount * 6;
            //由于数据可能不足一屏，此时showPointNums是大于数据列表的容量的，计算lastIndex
            //要根据showPointNums的变化调整
            adjustLastIndex();
            showPointNums = showPointNums <= 150 ? showPointNums : 150;
            //保持lastIndex不变，根据showCount的多少改变drawPointIndex
            drawPointIndex = lastIndex + 1 - showPointNums;
            clampDrawIndex();
            invalidate();
            return true;
        }
        else {
            showPointNums = 150;
            return false;
        }
    }

    /**
     * 滚动到最新的一屏数据
     *
     */
    @Override
    public boolean scrollToLatest() {
        //如果本来显示的就是数据的最后一屏，那么返回false
        if (drawPointIndex != dataList.size() - showPointNums) {
            // With 200 items and 60 shown, the start becomes 140 and lastIndex becomes 199.
            drawPointIndex = dataList.size() - showPointNums;
            clampDrawIndex();
            lastIndex = dataList.size() - 1;
            adjustLastIndex();
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * 保证drawPointIndex不会越界，这种情况一般是数据小于一屏的时候
     */
    private void clampDrawIndex() {
        // The floor at 0 runs last, so it wins when data is shorter than the window: 40 items with
        // 60 shown give -20, then 0.
        if (drawPointIndex >= dataList.size() - showPointNums) {
            drawPointIndex = dataList.size() - showPointNums;
        }
        if (drawPointIndex < 0) {
            drawPointIndex = 0;
        }
    }

    /**
     * 当showCount大于总数据的个数时，lastIndex应该也要动起来
     */
    private void adjustLastIndex() {
        // 40 items with 60 shown give lastIndex 59, so lastIndex + 1 - showPointNums yields a
        // start of 0.
        if (showPointNums > dataList.size()) {
            lastIndex = showPointNums - 1;
        }
    }

    /**
     * 检查坐标系属性
     */
    public void checkCoordinate() {
        // Both dimensions are inherited fields and must be positive, or an
        // IllegalArgumentException is thrown.
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    /**
     * 将开始画点的位置和显示点数同步到坐标系
     */
    void syncCoordinates() {
        if (coordinates != null) {
            //同步坐标系的
            coordinates.setDrawPointIndex(drawPointIndex);
            coordinates.setShowPointNums(showPointNums);
        }

    }

    @Override
    public void setCoordinate(ChartCoordinate coordinates) {
        this.coordinates = coordinates;
    }

    public ChartCoordinate getCoordinates() {
        return coordinates;
    }

    public void setShowPointNums(int showPointNums) {
        this.showPointNums = showPointNums;
    }

    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = drawPointIndex;
    }

    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        // Only lastIndex is reset here, to the last item, or to 0 for a null or empty list.
        this.lastIndex = dataList == null || dataList.size() == 0 ? 0 : dataList.size() - 1;
    }

    public int getShowPointNums() {
        return showPointNums;
    }
}
