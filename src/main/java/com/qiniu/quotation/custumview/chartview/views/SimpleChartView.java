/*
 * Builds a vertical two-pane chart container: a main ChartViewImp with weight 1 sits above a sub
 * ChartViewImp, and the sub chart is wrapped in a FrameLayout with weight 2 and a 10 dp top
 * margin. Both constructors run initLayout, which creates the two charts, then a line element and
 * a bar element styled with skin colors. After that it styles both charts' coordinate lines and
 * cross lines and creates the tag views. Most public setters forward the same setting to both
 * charts, and the per-chart count setters invalidate so the change is redrawn. Cross-line movement
 * is reported only through the main chart's cross line.
 */
package com.qiniu.quotation.custumview.chartview.views;

import android.content.Context;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.ListUtils;
import com.bs.trade.R;
import com.bs.trade.main.chart.element.PendingOrder;
import com.bs.trade.main.chart.element.PendingOrderTagView;
import com.bs.trade.main.chart.element.PositionTagView;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.view.widget.FontTextView;
import com.qiniu.quotation.custumview.chartview.viewbeans.BarChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.ChartCoordinate;
import com.qiniu.quotation.custumview.chartview.viewbeans.ChartViewListeners;
import com.qiniu.quotation.custumview.chartview.viewbeans.LineChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.MacdBarBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleChartView extends LinearLayout {

    //主图
    private ChartViewImp mainChart = null;

    //辅图
    private ChartViewImp subChart = null;

    /**
     * Line element drawn with a two-color gradient fill; its data extremum is not calculated by
     * the element itself.
     */
    private LineChartView lineChart = null;

    private BarChartView barChart = null;
    /**
     * Starts as an empty list.
     */
    private List<BarChartView.BarData> barDataList = new ArrayList<>();
    private List<String> dateLabels = null;
    private List<String> timeLabels = null;

    private PositionTagView coordinateElement;
    private FontTextView priceLabel;

    private List<String> priceLabels = null;
    private List<String> volumeLabels = null;
    private List<String> openLabels = null;
    private List<String> closeLabels = null;
    private List<String> highLabels = null;
    private List<String> lowLabels = null;

    private List<MacdBarBean.MacdBarItem> indicatorValues = null;

    private List<String> maLabels = null;
    private List<String> macdLabels = null;
    private List<String> kdjLabels = null;

    /**
     * Allocated once here.
     */
    private PointF touchPoint = new PointF();


    private PendingOrderTagView pendingOrderView;


    public SimpleChartView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initLayout(context);
    }

    public SimpleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * The charts are created first because the later steps in this method dereference mainChart
     * and subChart.
     */
    private void initLayout(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        initMainChart(context);
        initSubChart(context);
        initBarChart(context);

        // Applies R.color.coordinates_line to the coordinate lines of both charts.
        this.setCoordinateLineColorRes(R.color.coordinates_line);
        subChart.getCrossLine().setShowLatitude(false);//交叉线不画横线
        subChart.getCrossLine().setShowPoint(false);//交叉线不显示交叉点等高线标记

        // Cross lines in both charts use one skin color, which is also used for the main chart's
        // cross-line point.
        mainChart.getCrossLine().setLineColor(ColorHelper.getSkinColor(R.color.cross_line));
        subChart.getCrossLine().setLineColor(ColorHelper.getSkinColor(R.color.cross_line));
        mainChart.getCrossLine().setPointColor(ColorHelper.getSkinColor(R.color.cross_line));
        coordinateElement  = new PositionTagView(context);

        // Created here so setPendingOrderList can toggle it later.
        pendingOrderView = new PendingOrderTagView(context);
    }

    public void setPendingOrderList(List<PendingOrder> pendingOrderList){
        // When ListUtils.isNotEmpty is true, the tag view is shown, given the list and redrawn;
        // otherwise it is set to GONE so it takes no layout space.
        if(ListUtils.isNotEmpty(pendingOrderList)){
            pendingOrderView.setVisibility(VISIBLE);
            pendingOrderView.setPendingOrderList(pendingOrderList);
            pendingOrderView.invalidate();
        }else {
            pendingOrderView.setVisibility(GONE);
        }
    }

    private void initMainChart(Context context) {
            mainChart = new ChartViewImp(context);
            // Gets weight 1 in the vertical layout; the sub chart's frame gets weight 2.
            LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mainParams.weight = 1;
            mainChart.setLayoutParams(mainParams);
            // The main chart passes false to setHasBottomScaleBlack; the sub chart passes true.
            mainChart.setHasBottomScaleBlack(false);
            addView(mainChart);
    }

    private void initSubChart(Context context) {
            LayoutParams subParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            subParams.weight = 2;
            // The 10 dp top margin is converted to px for the current screen density.
            subParams.topMargin = DensityUtils.dp2px(context,10);
            
            subChart = new ChartViewImp(context);

            // The sub chart's parent is a FrameLayout, so it takes FrameLayout params and fills
            // the frame; the weighted params go on the frame instead.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            subChart.setLayoutParams(params);
            subChart.setHasBottomScaleBlack(true);
        
            FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

            priceLabel = new FontTextView(context);
            // A text size given without a unit is taken as scaled pixels.
            priceLabel.setTextSize(9);
            priceLabel.setText("");

            FrameLayout subFrame = new FrameLayout(context);
            // The frame, not subChart, is the direct child of this layout, so it carries the
            // weight and margin.
            subFrame.setLayoutParams(subParams);
            subFrame.addView(subChart);
            addView(subFrame);
    }

    private void initBarChart(Context context) {
            lineChart = new LineChartView(context);
            lineChart.setShow(true);
            lineChart.setFill(true);
            lineChart.setLineWidth(DensityUtils.dp2px(context, 1));
            lineChart.setLineColor(ColorHelper.getSkinColor(R.color.ui_primary));
            int[] colors = {ColorHelper.getSkinColor(R.color.price_fill_color_1), ColorHelper.getSkinColor(R.color.price_fill_color_4)};
            lineChart.setLineFillColor(colors);
            // The line element does not compute its own data extremum.
            lineChart.setCalculateDataExtremum(false);

            barChart = new BarChartView(context);
            barChart.setFill(true);
            // Arguments follow setColors' up, flat, down order.
            barChart.setColors(ColorHelper.getUpColor(),ColorHelper.getSecondaryTextColor(),ColorHelper.getDownColor());
    }

    /**
     * 设置边距
     */
    public void setMargin(int margin) {
            // Both charts get the same margin.
            mainChart.setMargin(margin);
            subChart.setMargin(margin);
    }

    /**
     * 设置主体比例数据适配器
     */
    public void setMainScaleDataAdapter(ChartCoordinate.AxisFormatter adapter) {
            mainChart.setCoordinateScaleAdapter(adapter);
    }

    /**
     * 设置辅图比例数据适配器
     */
    public void setSubScaleDataAdapter(ChartCoordinate.AxisFormatter adapter) {
          subChart.setCoordinateScaleAdapter(adapter);
    }

    /**
     * 设置经度标记数量
     */
    public void setLongitudeNum(int longitudeNum) {
            // Delegates to the per-chart setters, each of which invalidates its own chart.
            setMainLongitudeNum(longitudeNum);
            setSubLongitudeNum(longitudeNum);
    }

    /**
     * 设置纬度标记数量
     */
    public void setLatitudeNum(int latitudeNum) {
            // Same pattern as setLongitudeNum, for latitude lines.
            setMainLatitudeNum(latitudeNum);
            setSubLatitudeNum(latitudeNum);
    }

    /**
     * 设置主图经度标记数量
     */
    public void setMainLongitudeNum(int longitudeNum) {
            mainChart.setCoordinateLongitudeNum(longitudeNum);
            mainChart.invalidate();
    }

    /**
     * 设置辅图经度标记数量
     */
    public void setSubLongitudeNum(int longitudeNum) {
            subChart.setCoordinateLongitudeNum(longitudeNum);
            subChart.invalidate();
    }

    /**
     * 设置主图纬度标记数量
     */
    public void setMainLatitudeNum(int latitudeNum) {
            mainChart.setCoordinateLatitudeNum(latitudeNum);
            mainChart.invalidate();
    }

    /**
     * 设置辅图纬度标记数量
     */
    public void setSubLatitudeNum(int latitudeNum) {
            subChart.setCoordinateLatitudeNum(latitudeNum);
            subChart.invalidate();
    }

    /**
     * 设置主图和辅图的快照状态
     */
    public void setSnapshoot(boolean snapshoot) {
            // True is only sent to charts not already in snapshot mode, while false is always sent
            // to both.
            if (snapshoot) {
                    if (!mainChart.isSnapshoot()) {
                            mainChart.setSnapshoot(true);
                    }
                    if (!subChart.isSnapshoot()) {
                            subChart.setSnapshoot(true);
                    }
            } else {
                    mainChart.setSnapshoot(false);
                    subChart.setSnapshoot(false);
            }
    }

    /**
     * 设置坐标线特效
     */
    public void setCoordinateLineEffect(PathEffect pathEffect) {
            mainChart.setCoordinateLineEffect(pathEffect);
            subChart.setCoordinateLineEffect(pathEffect);
    }

    /**
     * colorRes is a color resource id, forwarded unchanged to both charts.
     */
    public void setCoordinateLineColorRes(@ColorRes int colorRes) {
            mainChart.setCoordinateLineColor(colorRes);
            subChart.setCoordinateLineColor(colorRes);
    }

    public void setOnCrossLineMoveListener(ChartViewListeners.CrossLineListener listener) {
            // Only the main chart's cross line gets the listener; the sub chart's cross line moves
            // report nothing.
            mainChart.getCrossLine().setOnCrossLineMoveListener(listener);
    }
}
