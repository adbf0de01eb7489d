/*
 * A crosshair overlay drawn by its host view. The owner must first call setShow(true), because
 * handleTouch only moves an overlay that is already showing. While it shows, each touch event
 * snaps index to the on-screen point under the finger through indexAt, reports it with
 * drawPointIndex to the listener and invalidates the host. Lifting or cancelling the touch hides
 * it and sends a single dismiss. draw places the vertical line at the centre of that point and the
 * horizontal line at its value. It maps the value with its own yMax/yMin and pxWidth, so the owner
 * must keep these in step with the chart through the setters.
 */
package com.qiniu.quotation.custumview.chartview.viewbeans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.bs.trade.main.bean.TimeSharingBean;
import com.bs.trade.main.chart.element.DealPoint;
import com.qiniu.format.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 十字线：显示时跟随手指吸附到最近的数据点，竖线标出该点，横线标出该点的数值
 */
public class CrossLine {

    private final View host;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean show = false;
    private boolean showLatitude = true;
    private boolean showPoint = true;

    /** 每个点的数值，用于横线和交叉点位置 */
    private List<String> dataList = new ArrayList<>();
    private List<CandleChartDrawer.Candle> candles = new ArrayList<>();
    private List<DealPoint> buyAndSellPoints = new ArrayList<>();
    private List<DealPoint> fenShiBuySellPoints = new ArrayList<>();
    private List<TimeSharingBean> fenShiOriginalData = new ArrayList<>();

    private int maxPointNums = 0;
    private int drawPointIndex = 0;
    /** 半个点的宽度 */
    private float pxWidth = 0;
    private float yMax = 0;
    private float yMin = 0;
    /**
     * -1 means no point is selected; draw skips everything while it is -1.
     */
    private int index = -1;

    private ChartViewListeners.CrossLineListener listener;

    public CrossLine(View host) {
        this.host = host;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        pointPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 处理触摸：抬起或取消时隐藏并回调 onCrossLineDismiss，否则吸附到手指下的点并回调 onCrossLineMove
     */
    public void handleTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Read before setShow(false) clears the flag, so onCrossLineDismiss fires only when a
            // crosshair was actually visible, and never twice.
            boolean wasShowing = show;
            setShow(false);
            if (wasShowing && listener != null) {
                listener.onCrossLineDismiss();
            }
            return;
        }
        if (!show) {
            return;
        }
        // A result of -1 (no data) is stored too, so draw hides the lines but the host is still
        // invalidated.
        index = indexAt(event.getX());
        if (index >= 0 && listener != null) {
            listener.onCrossLineMove(index, drawPointIndex);
        }
        host.invalidate();
    }

    /** 横坐标对应的屏内点序号，没有数据时为 -1 */
    public int indexAt(float x) {
        // The number of on-screen slots that really hold data. Example: maxPointNums 60, 100
        // values and drawPointIndex 50 give min(60, 50) = 50.
        int available = Math.min(maxPointNums, dataList.size() - drawPointIndex);
        if (available <= 0 || pxWidth <= 0) {
            return -1;
        }
        // Example: pxWidth 5 makes each point 10 px wide, so x = 37 gives index 3. The clamp below
        // snaps a finger past either end to the first or last available point.
        int i = (int) (x / (pxWidth * 2));
        return Math.max(0, Math.min(i, available - 1));
    }

    public void draw(Canvas canvas, float width, float height) {
        // The guard also catches a stale index after the data list has shrunk or the window has
        // moved.
        if (!show || index < 0 || drawPointIndex + index >= dataList.size()) {
            return;
        }
        float x = (index * 2 + 1) * pxWidth;
        canvas.drawLine(x, 0, x, height, linePaint);
        String value = dataList.get(drawPointIndex + index);
        // When the value is not numeric or the range is flat, only the vertical line is drawn.
        if (!PriceFormatter.isNumeric(value) || yMax == yMin) {
            return;
        }
        // Uses the same mapping as BaseChartView.toYPosition, but against the height passed in,
        // which excludes the bottom label strip.
        float y = (1 - (Float.parseFloat(value) - yMin) / (yMax - yMin)) * height;
        if (showLatitude) {
            canvas.drawLine(0, y, width, y, linePaint);
        }
        if (showPoint) {
            canvas.drawCircle(x, y, 6, pointPaint);
        }
    }

    public boolean isShowing() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
        if (!show) {
            // Clearing index stops a later redraw from showing the old point before the next touch
            // moves it.
            index = -1;
        }
        host.invalidate();
    }

    public void setShowLatitude(boolean showLatitude) {
        this.showLatitude = showLatitude;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList == null ? new ArrayList<String>() : dataList;
    }

    /** K线数据 */
    public void setDataList02(List<CandleChartDrawer.Candle> candles) {
        this.candles = candles == null ? new ArrayList<CandleChartDrawer.Candle>() : candles;
    }

    public void setBuyAndSellPoint(List<DealPoint> points) {
        this.buyAndSellPoints = points == null ? new ArrayList<DealPoint>() : points;
    }

    public void setFenShiBuySellPoint(List<DealPoint> points) {
        this.fenShiBuySellPoints = points == null ? new ArrayList<DealPoint>() : points;
    }

    public void setFenShiOriginalData(List<TimeSharingBean> data) {
        this.fenShiOriginalData = data == null ? new ArrayList<TimeSharingBean>() : data;
    }

    public void setMaxPointNums(int maxPointNums) {
        this.maxPointNums = maxPointNums;
    }

    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = drawPointIndex;
    }

    public void setPxWidth(float pxWidth) {
        this.pxWidth = pxWidth;
    }

    public void setYMax(float yMax) {
        this.yMax = yMax;
    }

    public void setYMin(float yMin) {
        this.yMin = yMin;
    }

    public void setOnCrossLineMoveListener(ChartViewListeners.CrossLineListener listener) {
        this.listener = listener;
    }
}
