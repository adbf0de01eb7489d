/*
 * One chart panel built as a FrameLayout. onDraw paints the coordinate grid behind the children,
 * the added chart elements are stacked as full-size children, and dispatchDraw paints the
 * crosshair after them so it stays on top. The panel owns the ChartCoordinate and the CrossLine
 * and passes window, range and style setters on to them and to the elements. An optional strip at
 * the bottom holds the scale labels; the grid, the elements and the crosshair all stop above it.
 */
package com.qiniu.quotation.custumview.chartview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PathEffect;
import android.widget.FrameLayout;

import com.bs.trade.R;
import com.bs.trade.main.helper.ColorHelper;
import com.qiniu.quotation.common.ChartType;
import com.qiniu.quotation.custumview.chartview.viewbeans.BaseChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.ChartCoordinate;
import com.qiniu.quotation.custumview.chartview.viewbeans.CrossLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个图表区：底层画坐标系，中间叠放各图表元素，最上层画十字线
 */
public class ChartViewImp extends FrameLayout {

    private final ChartCoordinate coordinate = new ChartCoordinate();
    private final CrossLine crossLine = new CrossLine(this);
    private final List<BaseChartView> elements = new ArrayList<>();
    private ChartType chartType;
    /** 是否在底部留出刻度文字区 */
    private boolean hasBottomScaleBlack = false;
    private boolean snapshot = false;
    private float dataMax;
    private float dataMin;

    public ChartViewImp(Context context, ChartType chartType, boolean isMainChart) {
        super(context);
        this.chartType = chartType;
        // ViewGroups skip onDraw by default; without this call the grid would never be drawn.
        setWillNotDraw(false);
        coordinate.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2));
        // Scale text of 9 sp converted to pixels; ChartCoordinate derives its text padding from
        // this size.
        coordinate.setTextSize(getResources().getDisplayMetrics().scaledDensity * 9);
    }

    private float bottomBlank() {
        // The strip is exactly as tall as ChartCoordinate needs for one line of bottom labels, or
        // 0 when it is off.
        return hasBottomScaleBlack ? coordinate.getBottomLabelHeight() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid is drawn between the left and right padding and stops above the label strip,
        // whose text it draws itself.
        coordinate.draw(canvas, getPaddingLeft(), getWidth() - getPaddingRight(), getHeight() - bottomBlank(), hasBottomScaleBlack);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw so the crosshair covers every element.
        crossLine.draw(canvas, getWidth(), getHeight() - bottomBlank());
    }

    public void addElement(BaseChartView element) {
        // addView throws if the view already has a parent, so an element moved from another
        // FrameLayout panel is detached first.
        if (element.getParent() instanceof FrameLayout) {
            ((FrameLayout) element.getParent()).removeView(element);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The margin matches the label strip, so the element's height equals the grid height. It
        // is read when the element is added, so setHasBottomScaleBlack must come before
        // addElement.
        params.bottomMargin = (int) bottomBlank();
        element.setCoordinate(coordinate);
        elements.add(element);
        addView(element, params);
    }

    public void clearElements() {
        elements.clear();
        removeAllViews();
    }

    public List<BaseChartView> getChildren() {
        // Returns the live list; changing it changes which elements the range setters reach.
        return elements;
    }

    public CrossLine getCrossLine() {
        return crossLine;
    }

    public void setChartType(ChartType chartType) {
        this.chartType = chartType;
    }

    public void setHasBottomScaleBlack(boolean hasBottomScaleBlack) {
        this.hasBottomScaleBlack = hasBottomScaleBlack;
    }

    public void setMargin(int margin) {
        setPadding(margin, 0, margin, 0);
    }

    public void setCoordinateScaleAdapter(ChartCoordinate.AxisFormatter formatter) {
        coordinate.setFormatter(formatter);
    }

    public void setCoordinateDataList(List dataList) {
        coordinate.setDataList(dataList);
    }

    public void setCoordinateLatitudeNum(int num) {
        coordinate.setLatitudeNums(num);
    }

    public void setCoordinateLongitudeNum(int num) {
        coordinate.setLongitudeNums(num);
    }

    public void setCoordinateLineColor(int colorRes) {
        coordinate.setLineColor(ColorHelper.getSkinColor(colorRes));
    }

    public void setCoordinateLineEffect(PathEffect effect) {
        coordinate.setLineEffect(effect);
    }

    public void setShowPointNums(int showPointNums) {
        // Only the grid and the crosshair receive the window size; the elements are not updated
        // here.
        coordinate.setShowPointNums(showPointNums);
        crossLine.setMaxPointNums(showPointNums);
    }

    public void setDrawPointStartIndex(int index) {
        coordinate.setDrawPointIndex(index);
        crossLine.setDrawPointIndex(index);
    }

    /** 设置纵轴范围，计算范围由外部决定的元素和十字线都使用它 */
    public void setYMax(float yMax) {
        // Every element gets the value, but an element that computes its own range overwrites it
        // at its next beforeDraw.
        crossLine.setYMax(yMax);
        for (BaseChartView element : elements) {
            element.setYMax(yMax);
        }
    }

    public void setYMin(float yMin) {
        crossLine.setYMin(yMin);
        for (BaseChartView element : elements) {
            element.setYMin(yMin);
        }
    }

    public void setDataMax(float dataMax) {
        this.dataMax = dataMax;
    }

    public void setDataMin(float dataMin) {
        this.dataMin = dataMin;
    }

    public boolean isSnapshot() {
        return snapshot;
    }

    public void setSnapshot(boolean snapshot) {
        this.snapshot = snapshot;
    }
}
