/*
 * Extends the combined chart so that, before the usual highlight marker is drawn, a small lettered
 * badge is stamped on each line point whose attached bean has initDate "B", "S" or "T". Each
 * letter gets its own colour. Point positions come from the left-axis transformer and are scaled
 * by the animator's Y phase, so the badges ride along with the entry animation. Points outside the
 * content area are skipped. Every line entry must carry an AssetChartsBean.ResultBean as its data.
 */
package com.bs.trade.financial.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tellabex.common.skin.support.widget.BsCardView;
import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.R;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.mine.model.bean.AssetChartsBean;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

public class AssetChartsWorthCombinedChart extends CombinedChart {

    public AssetChartsWorthCombinedChart(Context context) {
        super(context);
    }

    public AssetChartsWorthCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssetChartsWorthCombinedChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Trade badges are drawn first so that the highlight marker drawn by super lands on top of
     * them.
     */
    @Override
    protected void drawMarkers(Canvas canvas) {
        drawTradeMarkers(canvas);
        super.drawMarkers(canvas);
    }

    private void drawTradeMarkers(Canvas canvas) {
        //绘制买卖标志
        Transformer transformer = getTransformer(YAxis.AxisDependency.LEFT);
        // Runs over every line data set, so the chart's data must include line data or this call
        // fails.
        for (int i = 0; i < mData.getLineData().getDataSetCount(); i++) {
            //一组折线要画很多个点
            List<Entry> entries = ((LineDataSet) mData.getLineData().getDataSetByIndex(i)).getValues();
            for (int j = 0; j < entries.size(); j++) {
                Entry entryToDraw = entries.get(j);
                //原始点坐标
                MPPointD pointF = transformer.getPixelForValues(entryToDraw.getX(), entryToDraw.getY() * mAnimator.getPhaseY());

                // Only points inside the viewport get a badge, so scrolled or zoomed-out points
                // draw nothing.
                if (mViewPortHandler.isInBounds((float) pointF.x, (float) pointF.y)) {

                    // Entries whose data is not a ResultBean, or is null, fail here. The letter is
                    // read from initDate, not from a dedicated trade field.
                    String initDate = ((AssetChartsBean.ResultBean) entryToDraw.getData()).getInitDate();
                    if (!TextUtils.isEmpty(initDate)) {
                        // Any other non-empty value draws no badge.
                        switch (initDate) {
                            case "B":
                                drawMarkerView(canvas, pointF, "B", ResUtils.getColor2(R.color.ui_primary));
                                break;
                            case "S":
                                drawMarkerView(canvas, pointF, "S", ResUtils.getColor2(R.color.ui_assist));
                                break;
                            case "T":
                                drawMarkerView(canvas, pointF, "T", ResUtils.getColor2(R.color.trade_state_buy_sell));
                                break;
                        }
                    }
                }
            }
        }
    }

    private void drawMarkerView(Canvas canvas, MPPointD mpPointF, String txt, int color) {
        // A new MarkerView is inflated for every badge on every frame. Its measured size is used
        // for placement: x minus half the width centres it on the point, and y minus the height
        // plus 2dp puts its bottom edge 2dp below the point, so the badge sits just above it.
        MarkerView markerView = new MarkerView(getContext(), R.layout.custom_marker_trade_state);
        TextView tvContent = markerView.findViewById(R.id.tvContent);
        BsCardView point = markerView.findViewById(R.id.point);
        tvContent.setText(txt);
        tvContent.setBackgroundColor(color);
        point.setCardBackgroundColor(color);
        // 绘图时会在中心位置绘制MarkerView。绘制在X轴上方。
        markerView.draw(canvas,
                (float) mpPointF.x - markerView.getMeasuredWidth() / 2,
                (float) mpPointF.y - markerView.getMeasuredHeight() + DensityUtils.dpToPx(getContext(), 2));

    }
}
