/*
 * Draws a chart marker that sits inside the chart next to its first and last points and centres
 * over the others. The chart calls refreshContent with the selected Entry, whose data must be a
 * DataBean. That bean is stored, and getOffset compares its income date with the first and last
 * items of the list given to setDate. draw asks getOffsetForDrawingAtPoint for that offset clamped
 * to the chart linked through setChartView, then paints the laid-out view translated sideways.
 * Skinning goes through a SkinCompatBackgroundHelper, which only the three-argument constructor
 * creates.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bs.trade.financial.model.bean.FundCashIncomeForSevenDaysListResult;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * View shown when a value in the chart is selected
 */
public class FundCashMarkerView extends RelativeLayout implements IMarker, SkinCompatSupportable {

    /**
     * 偏移，定义 Marker 相对于数据点的位置
     */
    private MPPointF offset = new MPPointF();
    /**
     * Reused as the result of getOffsetForDrawingAtPoint, and each call overwrites it, so callers
     * must not keep the returned point across calls.
     */
    private MPPointF drawOffset = new MPPointF();
    /**
     * 关联的图表
     */
    private WeakReference<Chart> chartRef;
    /**
     * Refreshed from chartRef on each getOffsetForDrawingAtPoint call; null when no chart is
     * linked or the chart has been collected.
     */
    private Chart chart;

    /**
     * 帮助我们换肤的类
     */
    private SkinCompatBackgroundHelper skinHelper;

    //选中的列数据
    private FundCashIncomeForSevenDaysListResult.DataBean selectedBean;
    //七日收益数据，用于判断选中项是否在首尾
    private FundCashIncomeForSevenDaysListResult incomeData;

    /**
     * Inflates the marker layout; skinHelper stays null on this path.
     */
    public FundCashMarkerView(Context context, int layoutResource) {
        super(context);
        setupLayoutResource(layoutResource);
    }

    /**
     * Inflates no layout; it only sets up skinning from the XML attributes.
     */
    public FundCashMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化换肤帮助类
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * Must be given a non-empty list before the marker is drawn, because getOffset reads its first
     * and last entries.
     */
    public void setDate(FundCashIncomeForSevenDaysListResult incomeData) {
        this.incomeData = incomeData;
    }

    private void setupLayoutResource(int layoutResource) {
        // Inflating into a parent returns that parent, so inflated is this view and the steps
        // below size the marker itself.
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);

        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED in both directions lets the content take its natural size.
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(inflated.getMeasuredWidth() / 2, 0, inflated.getMeasuredWidth(),
                inflated.getMeasuredHeight());
    }

    /**
     * 设置偏移，定义 Marker 相对于数据点的位置
     *
     * @param offset 偏移
     */
    public void setOffset(MPPointF offset) {
        this.offset = offset;
        // A null argument falls back to a zero offset, so the field is never null.
        if (this.offset == null) {
            this.offset = new MPPointF();
        }
    }

    /**
     * 关联一个图表，这不一定是必需的，但是对于特定操作是有用的，例如使用 {@link #getOffsetForDrawingAtPoint(float, float)}
     *
     * @param chart 即将关联的图表
     */
    public void setChartView(Chart chart) {
        // Held weakly so the marker does not keep the chart alive; getChartView can then return
        // null.
        this.chartRef = new WeakReference<>(chart);
    }

    /**
     * 关联的图表，可能会是 null
     *
     * @return 关联的图表
     */
    public Chart getChartView() {
        return this.chartRef == null ? null : this.chartRef.get();
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        // Starts from the first, middle or last placement chosen by getOffset, which the steps
        // below then clamp.
        MPPointF offsetTemp = getOffset();

        drawOffset.x = offsetTemp.x;
        drawOffset.y = offsetTemp.y;

        chart = getChartView();

        // Size from the last layout done in refreshContent.
        float width = getWidth();
        float height = getHeight();

        // With posX 20 and offset x -50 the marker would start at -30, so x becomes -20 and its
        // left edge sits at 0. With chart width 300, posX 280, width 100 and offset -50 the right
        // edge would be 330, so x becomes 300-280-100 = -80. Right and bottom clamping is skipped
        // when no chart is linked.
        if (drawOffset.x + posX < 0F) {
            drawOffset.x = -posX;
        } else if (chart != null && posX + width + drawOffset.x > chart.getWidth()) {
            drawOffset.x = chart.getWidth() - posX - width;
        }

        // Same clamping for y, against the top edge and the chart height.
        if (drawOffset.y + posY < 0F) {
            drawOffset.y = -posY;
        } else if (chart != null && posY + height + drawOffset.y > chart.getHeight()) {
            drawOffset.y = chart.getHeight() - posY - height;
        }

        return drawOffset;
    }


    // 首尾数据点时让 Marker 靠内侧显示，其余居中
    @Override
    public MPPointF getOffset() {
        // For a 100 by 40 marker, the first point gives (0, -40), so the marker extends to the
        // right of the point. The last gives (-100, -40), so it extends left. Any other gives
        // (-50, -40), centred; the halving is integer, so a width of 101 also gives -50.
        // selectedBean and incomeData are both read here, so refreshContent and setDate must have
        // run.
        if (selectedBean.getIncomeDate() == incomeData.getData().get(0).getIncomeDate()) {
            return new MPPointF(0, -getHeight());
        } else if (selectedBean.getIncomeDate() ==
                incomeData.getData().get(incomeData.getData().size() - 1).getIncomeDate()) {
            return new MPPointF(-getWidth(), -getHeight());
        } else {
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's data object must be a DataBean, or the cast throws ClassCastException.
        selectedBean = (FundCashIncomeForSevenDaysListResult.DataBean) e.getData();
        // Measure and lay out before drawing so getWidth and getHeight match the new content.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        // Save and restore so the translation does not carry into the chart's later drawing.
        int saveId = canvas.save();
        // Only x is applied and y stays at the canvas top, so the vertical part of the offset does
        // not move the drawing.
        canvas.translate(posX + offset.x, 0);

        // Paints this view's own content through View.draw into the translated canvas.
        draw(canvas);

        canvas.restoreToCount(saveId);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // skinHelper is null when the layout-resource constructor was used.
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        // Same null guard as setBackgroundResource.
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
