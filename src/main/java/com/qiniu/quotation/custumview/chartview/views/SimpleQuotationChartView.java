/*
 * Builds a composite stock chart as a vertical LinearLayout: a main chart above a framed sub
 * chart, with a loading text and an indicator readout stacked over the sub chart. In intraday
 * modes the main chart holds a filled price line, an average line, trade tags and pending orders,
 * and the sub chart holds volume bars. In K-line modes the main chart holds candles and three
 * moving-average lines. The sub chart then carries volume, KDJ, RSI, MACD and BOLL drawers, and
 * setSubChartType makes one group visible. setGlobalChartType clears and re-adds the drawers, so
 * nothing is drawn until it has run. The data setters then fill the drawers, and most of them
 * align their window to mainKChart's draw index, which is the shared reference for panning,
 * zooming and the readout. One touch listener, installed by setToucheAble(true), sends gestures
 * either to both cross lines or to pan and zoom on every drawer.
 */
package com.qiniu.quotation.custumview.chartview.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.main.bean.TimeSharingBean;
import com.bs.trade.main.chart.element.DealPoint;
import com.bs.trade.main.chart.element.DealPointsView;
import com.bs.trade.main.chart.element.PendingOrder;
import com.bs.trade.main.chart.element.PendingOrderTagView;
import com.bs.trade.main.chart.element.PositionTagView;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.view.widget.FontTextView;
import com.bs.trade.mine.event.Token;
import com.qiniu.quotation.model.QuoteEnableEvent;
import com.qiniu.quotation.common.ChartType;
import com.qiniu.quotation.common.SubChartType;
import com.qiniu.quotation.custumview.chartview.viewbeans.BarChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.BaseChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer;
import com.qiniu.quotation.custumview.chartview.viewbeans.ChartCoordinate;
import com.qiniu.quotation.custumview.chartview.viewbeans.ChartViewListeners;
import com.qiniu.quotation.custumview.chartview.viewbeans.LineChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.MacdBarBean;
import com.qiniu.quotation.utils.ChartMath;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleQuotationChartView extends LinearLayout {


    /**
     * Null until setGlobalChartType runs. The touch listener compares it against a fixed set of
     * intraday and K-line types to choose which drawer supplies the cross-line geometry. Any type
     * outside both sets leaves the cross-line settings as they were.
     */
    private ChartType globalChartType = null;//主图表类型（分时/k线）
    /**
     * Null until setSubChartType runs. updateSubChartInfo reads it to choose which indicator
     * values to format. With null, no branch matches and the readout is cleared.
     */
    private SubChartType subChartType = null;
    /**
     * Upper chart, created with the flag true; its children are whichever main drawers the last
     * chart-type setup added.
     */
    private ChartViewImp mainChartView = null;
    /**
     * Lower chart inside subContainer. Its cross line also feeds crossLineListener, which drives
     * the indicator readout.
     */
    private ChartViewImp subChartView = null;
    /**
     * FrameLayout that stacks the sub chart, the loading text and the readout, in that z-order.
     */
    private FrameLayout subContainer=null;
    /**
     * Intraday price line. Its draw index and point count also set the cross-line geometry for
     * intraday types.
     */
    private LineChartView priceLineChart = null;
    private LineChartView avgLineChart = null;
    /**
     * Intraday volume bars; kVolumeChart plays the same role in K-line modes.
     */
    private BarChartView timeVolumeChart = null;
    private BarChartView kVolumeChart = null;
    private DealPointsView tagPointView = null;
    private MacdBarBean macdBarChart = null;
    private LineChartView difLineChart = null;
    private LineChartView deaLineChart = null;
    private LineChartView rsi6LineChart = null;
    private LineChartView rsi12LineChart = null;
    private LineChartView rsi24LineChart = null;

    private LineChartView bollUpperLine = null;
    private LineChartView bollMidLine = null;
    private LineChartView bollLowerLine = null;
    private CandleChartDrawer bollChart = null;


    private CandleChartDrawer mainKChart = null;
    private LineChartView ma5Line = null;
    private LineChartView ma10Line = null;
    private LineChartView ma20Line = null;

    private LineChartView kdjKLine = null;
    private LineChartView kdjDLine = null;
    private LineChartView kdjJLine = null;

    /**
     * Mirrors the last setToucheAble call; the shared listener is attached only while this is
     * true.
     */
    private boolean touchEnabled = false;
    /**
     * When false, touches outside cross-line mode are still consumed by the listener but neither
     * pan nor zoom the charts.
     */
    private boolean moveZoomEnabled = false;
    /**
     * Covers the sub chart area for showLoading and showNoData; hidden by hideLoading.
     */
    private TextView loadingTextView;
    /**
     * Readout in the sub chart that shows the indicator values at the cross-line index or at the
     * last visible bar.
     */
    private FontTextView infoTextView;
    private PositionTagView orderInfoView;
    private PendingOrderTagView pendingOrderView;


    /**
     * Finger position from the previous event of a single-finger drag. It is overwritten on every
     * MOVE, so each step measures only the distance since the last event.
     */
    private PointF lastTouchPoint = new PointF();
    /**
     * Distance between the two fingers when the last zoom step was applied. It changes only when a
     * step fires, so small pinch movements add up until they reach 10 px.
     */
    private float lastSpan;
    private float touchX;

    /**
     * Created during construction, so it posts to the looper of the thread that built the view.
     */
    private Handler handler = new Handler();
    /**
     * Posted 200 ms after ACTION_DOWN. If it is not removed first by an up, a second finger or a
     * move of more than 5 px, it turns on both cross lines, which acts as a long press.
     */
    private Runnable showCrossLineRunnable = new Runnable() {
        @Override
        public void run() {
            //长按，显示十字线
            mainChartView.getCrossLine().setShow(true);
            subChartView.getCrossLine().setShow(true);
        }
    };
    /**
     * Position of the last ACTION_DOWN, used as the origin for the 5 px movement test that cancels
     * a pending long press.
     */
    private float downX = 0, downY = 0;
    /**
     * Volume bars kept only for the VOL readout; only setKTurnoverData replaces this list.
     */
    private List<BarChartView.BarData> turnoverList = new ArrayList<>();//成交额
    /**
     * KDJ, RSI, MACD and BOLL series are kept here so the readout can index them by the same
     * position as the candles.
     */
    private List<String> kList = null;
    private List<String> dList = null;
    private List<String> jList = null;

    private List<String> rsi6List = null;
    private List<String> rsi12List = null;
    private List<String> rsi24List = null;

    private List<MacdBarBean.MacdBarItem> macdList = null;
    private List<String> difList = null;
    private List<String> deaList = null;
    private List<String> bollUpperList;
    private List<String> bollMidList;
    private List<String> bollLowerList;
    /**
     * True from the second finger's ACTION_POINTER_DOWN until the primary ACTION_UP. While it is
     * true, single-finger dragging is ignored so a pinch does not also pan.
     */
    private boolean isScaling;

    /**
     * Handed to mainKChart only inside setKLineData, so setBuySellRecords must run before
     * setKLineData for the candles to show the records.
     */
    private List<DealPoint> buySellRecords = new ArrayList<>();


    public OnLoadMoreKDataListener onLoadMoreKDataListener = null;

    /**
     * Registered on the sub chart's cross line in initSubChart. It keeps the readout in step with
     * the cross line and returns it to the newest visible bar when the cross line closes.
     */
    private ChartViewListeners.CrossLineListener crossLineListener = new ChartViewListeners.CrossLineListener() {

        /**
         * 交叉线滑动,更新成交额等数据
         */
        @Override
        public void onCrossLineMove(int scrollDir, int offset) {
            // The two values are added to form a data index, and a negative sum is raised to 0.
            // For example, 40 + 5 gives index 45, and -2 + 1 gives -1, which is clamped to 0.
            int index = scrollDir + offset;
            index = index < 0 ? 0 : index;
            updateSubChartInfo(subChartType, index);

        }

        @Override
        public void onCrossLineDismiss() {
            // Restores the readout to the last visible candle: draw index plus visible count minus
            // one, for example 100 + 60 - 1 = 159.
            updateSubChartInfo(subChartType, mainKChart.getDrawPointIndex() + mainKChart.getShowPointNums() - 1);
        }


        @Override
        public void showFenShi(List<CandleChartDrawer.Candle> dataList, int index) {
        }
    };

    /**
     * Installed on both chart views. It always returns true, so each view consumes the whole
     * gesture. Cross-line geometry is refreshed before every event because panning or zooming may
     * have moved the window since the last one.
     */
    private View.OnTouchListener chartTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            touchX = event.getX();

            if (globalChartType == ChartType.ONE_DAY
                    || globalChartType == ChartType.ONE_DAY_DARK
                    || globalChartType == ChartType.FIVE_DAY
                    || globalChartType == ChartType.US_ONE_DAY
                    || globalChartType == ChartType.US_ONE_DAY_BEFORE
                    || globalChartType == ChartType.US_ONE_DAY_AFTER
                    || globalChartType == ChartType.US_FIVE_DAY) {

                // Intraday geometry: both cross lines take the price line's start index so they
                // stay on the same column. Each pixel width is half the drawer's point width.
                mainChartView.getCrossLine().setMaxPointNums(priceLineChart.getShowPointNums());
                mainChartView.getCrossLine().setDrawPointIndex(priceLineChart.getDrawPointIndex());
                mainChartView.getCrossLine().setPxWidth(priceLineChart.getPxWidth() / 2);
                subChartView.getCrossLine().setMaxPointNums(timeVolumeChart.getShowPointNums());
                subChartView.getCrossLine().setPxWidth(timeVolumeChart.getPxWidth() / 2);
                subChartView.getCrossLine().setDrawPointIndex(priceLineChart.getDrawPointIndex());//与主图保持一致
            } else if (globalChartType == ChartType.K_DAY_BIG_LANDSCAPE
                    || globalChartType == ChartType.K_DAY_BIG
                    || globalChartType == ChartType.K_WEEK_BIG
                    || globalChartType == ChartType.K_MONTH_BIG
                    || globalChartType == ChartType.K_LESS_ONE_DAY) {
                // K-line geometry also copies the Y range, from the candles for the main cross
                // line and from the volume bars for the sub cross line.
                mainChartView.getCrossLine().setMaxPointNums(mainKChart.getShowPointNums());
                mainChartView.getCrossLine().setDrawPointIndex(mainKChart.getDrawPointIndex());
                mainChartView.getCrossLine().setPxWidth(mainKChart.getPxWidth() / 2);
                mainChartView.getCrossLine().setYMax(mainKChart.getYMax());
                mainChartView.getCrossLine().setYMin(mainKChart.getYMin());
                subChartView.getCrossLine().setMaxPointNums(kVolumeChart.getShowPointNums());
                subChartView.getCrossLine().setPxWidth(mainKChart.getPxWidth() / 2);
                subChartView.getCrossLine().setYMax(kVolumeChart.getYMax());
                subChartView.getCrossLine().setYMin(kVolumeChart.getYMin());
                subChartView.getCrossLine().setDrawPointIndex(mainKChart.getDrawPointIndex());//与主图保持一致
            }


            // The exact action is compared without masking, so this branch sees only a plain
            // first-finger down.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                handler.postDelayed(showCrossLineRunnable, 200);
                downX = event.getX();
                downY = event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //移除长按监听
                handler.removeCallbacks(showCrossLineRunnable);
            }

            //多指时给十字线发送抬起事件
            if (event.getPointerCount() >= 2) {
                // A synthetic ACTION_UP at (0,0) is fed to both cross lines so they close as soon
                // as a second finger lands, before pinch handling starts.
                MotionEvent newEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0);
                //移除长按监听
                handler.removeCallbacks(showCrossLineRunnable);
                mainChartView.getCrossLine().handleTouch(newEvent);
                subChartView.getCrossLine().handleTouch(newEvent);
            }


            // Runs only while no cross line is visible. A move of more than 5 px on either axis
            // from the down point cancels the pending long press. For example, down at (100,200)
            // and a move to (104,207) gives dy = 7, which cancels it.
            if (!isCrossLineShowing()) {
                //如果长按时手指移动，取消十字线显示
                if (Math.abs(event.getX() - downX) > 5
                        || Math.abs(event.getY() - downY) > 5) {
                    handler.removeCallbacks(showCrossLineRunnable);
                    mainChartView.getCrossLine().setShow(false);
                    subChartView.getCrossLine().setShow(false);
                }
            }


            /**
             * 如果十字线没有显示，先交给外层处理滑动和缩放
             */
            if (!isCrossLineShowing()) {
                // Both handlers get every event. handleSingleTouchDrag ignores events while
                // isScaling is set, so a pinch is not treated as a drag.
                if (moveZoomEnabled) {
                    requestDisallowIntercept();
                    handleMultiTouch(event);
                    handleSingleTouchDrag(event);
                }
            } else {
                // In cross-line mode, events go only to the two cross lines, and panning and
                // zooming are skipped.
                requestDisallowIntercept();
                mainChartView.getCrossLine().handleTouch(event);
                subChartView.getCrossLine().handleTouch(event);
            }

            // Both charts are redrawn after every event, whichever branch handled it.
            mainChartView.invalidate();
            subChartView.invalidate();
            return true;
        }
    };

    public SimpleQuotationChartView(Context context) {
        super(context);
        initViews(context);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Order matters. The two chart views must exist before the drawers and cross-line settings
     * that refer to them. initSubChart wires crossLineListener to the sub cross line. The main
     * chart is added before the sub container, so it sits on top.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);

        initMainChart(context);
        initSubChart(context);

        initTimeShareCharts(context);
        initTagPointView(context);
        initKLineCharts(context);
        initIndicatorCharts(context);

        // Only the main cross line shows its latitude line and point; the sub cross line shows
        // just the vertical line.
        setCoordinateLineColorRes(R.color.coordinates_line);
        subChartView.getCrossLine().setShowLatitude(false);
        subChartView.getCrossLine().setShowPoint(false);
        mainChartView.getCrossLine().setLineColor(ColorHelper.getSkinColor(R.color.cross_line));
        subChartView.getCrossLine().setLineColor(ColorHelper.getSkinColor(R.color.cross_line));
        mainChartView.getCrossLine().setPointColor(ColorHelper.getSkinColor(R.color.cross_line));

        // These two tag views are created here, but only the intraday setups add them as chart
        // elements.
        orderInfoView = new PositionTagView(context);

        pendingOrderView = new PendingOrderTagView(context);
    }

    private void initTagPointView(Context context) {
        tagPointView = new DealPointsView(context);
    }

    /**
     * The same list feeds the drawn tag points and the main cross line's intraday buy and sell
     * markers.
     */
    public void setTagPointList(List<DealPoint> tagPointList) {
        tagPointView.setTagPointList(tagPointList);
        tagPointView.invalidate();
        mainChartView.getCrossLine().setFenShiBuySellPoint(tagPointList);
    }

    /**
     * Makes the position tag visible before filling in the amount and price, so the values appear
     * even after hideOrderInfo.
     */
    public void setOrderInfo(String amount, String price) {
        showOrderInfo();
        orderInfoView.setAmount(amount);
        orderInfoView.setPrice(price);
        orderInfoView.invalidate();
    }

    /**
     * A non-empty list shows and redraws the pending-order tags; otherwise the view is set to GONE
     * and its previous list is kept.
     */
    public void setPendingOrderList(List<PendingOrder> pendingOrderList) {
        if (ListUtils.isNotEmpty(pendingOrderList)) {
            pendingOrderView.setVisibility(VISIBLE);
            pendingOrderView.setPendingOrderList(pendingOrderList);
            pendingOrderView.invalidate();
        } else {
            pendingOrderView.setVisibility(GONE);
        }
    }


    /**
     * 最新价：价格线最后一个点按涨跌着色
     *
     * @param isUp 最新价不低于上一次的价格
     */
    public void updateLatestPrice(String price, boolean isUp) {
        // Only the colour of the last point changes, using the up colour or the down colour from
        // ColorHelper.
        priceLineChart.setLastPointColor(isUp ? ColorHelper.getUpColor() : ColorHelper.getDownColor());
        priceLineChart.invalidate();
    }

    /**
     * Passed straight to the price line, which handles the fill against the previous close and the
     * break-line flag.
     */
    public void setPriceLineFill(String lastClosePrice, boolean isNeedBreakLine) {
        priceLineChart.setPriceLineFill(lastClosePrice, isNeedBreakLine);
    }

    /**
     * 主图表
     */
    private void initMainChart(Context context) {
        // globalChartType is still null here because initViews runs from the constructor;
        // setGlobalChartType later passes the real type to this view.
        mainChartView = new ChartViewImp(context, globalChartType, true);
        LayoutParams mainChartParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mainChartParams.weight = 1;
        mainChartView.setLayoutParams(mainChartParams);
        // Only the sub chart has the bottom scale block, since it is the lower chart.
        mainChartView.setHasBottomScaleBlack(false);
        addView(mainChartView);
    }

    private void initSubChart(Context context) {
        //使用FrameLayout添加多层次子图表
        subContainer = new FrameLayout(context);
        LayoutParams subChartParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The sub container gets weight 2 against the main chart's 1, with a 10 dp gap above it.
        subChartParams.weight = 2;
        subChartParams.topMargin = DensityUtils.dpToPx(context, 10);
        subContainer.setLayoutParams(subChartParams);

        subChartView = new ChartViewImp(context, globalChartType, false);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        subChartView.setLayoutParams(frameParams);
        subChartView.setHasBottomScaleBlack(true);
        // The internal listener goes only on the sub cross line. setOnCrossLineMoveListener
        // attaches outside listeners to the main cross line.
        subChartView.getCrossLine().setOnCrossLineMoveListener(crossLineListener);
        subContainer.addView(subChartView);

        FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Centred over the whole container and hidden until showLoading or showNoData sets its
        // text.
        loadingTextView = new TextView(context);
        loadingTextView.setTextSize(14);
        loadingTextView.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2));
        loadingTextView.setVisibility(GONE);
        loadingTextView.setLayoutParams(frameParams2);
        loadingTextView.setGravity(Gravity.CENTER);
        subContainer.addView(loadingTextView);

        // Added last, so it sits above both the chart and the loading text.
        infoTextView = new FontTextView(context);
        infoTextView.setTextSize(9);
        infoTextView.setText("");
        subContainer.addView(infoTextView);

        addView(subContainer);
    }

    /**
     * #24a9fe  #ff5a00   #9029fc
     */
    private void updateSubChartInfo(SubChartType subChartType, int index) {

        // Handles data shorter than the window. With 30 candles, a window of 60 and draw index 0,
        // an index of 59 is greater than 30 and becomes 0 + 30 - 1 = 29, the last real candle.
        // With no candles it becomes -1, and the next check clears the readout.
        if (mainKChart.getDataList().size() < mainKChart.getShowPointNums()
                && index > mainKChart.getDataList().size()) {
            index = mainKChart.getDrawPointIndex() + mainKChart.getDataList().size() - 1;
        }
        if (index < 0) {
            infoTextView.setText("");
            return;
        }
        // Each branch requires every series it reads to be non-null and longer than the index;
        // otherwise control falls through to the final else and the text is cleared.
        if (subChartType == SubChartType.VOL && turnoverList != null && turnoverList.size() > index) {
            infoTextView.setTextColor(ColorHelper.getSkinColor(R.color.coordinates_left_text));
            // Uses the field list set by setKTurnoverData and adds the fixed suffix to the raw bar
            // value.
            String turnoverStr = turnoverList.get(index).getValue() + "股";
            infoTextView.setText(turnoverStr);

        } else if (subChartType == SubChartType.KDJ
                && kList != null
                && dList != null
                && jList != null
                && kList.size() > index
                && dList.size() > index
                && jList.size() > index) {

            // Each coloured span covers exactly its own label, and the boundaries are running sums
            // of the label lengths. For example, if " K:50.1" has 7 characters, the K span is
            // [0,7) and the D span starts at 7. The colours are the same ones given to the KDJ
            // lines in initIndicatorCharts.
            String KChart = " K:" + kList.get(index);
            String DChat = "   D:" + dList.get(index);
            String JChart = "   J:" + jList.get(index);
            SpannableString spString = new SpannableString(KChart + DChat + JChart);
            ForegroundColorSpan k = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan d = new ForegroundColorSpan(Color.parseColor("#ff5a00"));
            ForegroundColorSpan j = new ForegroundColorSpan(Color.parseColor("#9029fc"));
            spString.setSpan(k, 0, KChart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spString.setSpan(d, KChart.length(), KChart.length() + DChat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spString.setSpan(j, KChart.length() + DChat.length(), KChart.length() + DChat.length() + JChart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoTextView.setText(spString);
        } else if (subChartType == SubChartType.RSI
                && rsi6List != null
                && rsi12List != null
                && rsi24List != null
                && rsi6List.size() > index
                && rsi12List.size() > index
                && rsi24List.size() > index) {

            // Empty RSI entries are shown as "--", so leading values that have no result still
            // line up with the candles.
            String rsi6 = " RSI6:" + (TextUtils.isEmpty(rsi6List.get(index)) ? "--" : rsi6List.get(index));
            String rsi12 = "   RSI12:" + (TextUtils.isEmpty(rsi12List.get(index)) ? "--" : rsi12List.get(index));
            String rsi24 = "   RSI24:" + (TextUtils.isEmpty(rsi24List.get(index)) ? "--" : rsi24List.get(index));
            SpannableString spString = new SpannableString(rsi6 + rsi12 + rsi24);

            ForegroundColorSpan k = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan d = new ForegroundColorSpan(Color.parseColor("#ff5a00"));
            ForegroundColorSpan j = new ForegroundColorSpan(Color.parseColor("#9029fc"));
            spString.setSpan(k, 0, rsi6.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spString.setSpan(d, rsi6.length(), rsi6.length() + rsi12.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spString.setSpan(j, rsi6.length() + rsi12.length(), rsi6.length() + rsi12.length() + rsi24.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoTextView.setText(spString);

        } else if (subChartType == SubChartType.MACD
                && difList != null
                && deaList != null
                && macdList != null
                && difList.size() > index
                && deaList.size() > index
                && macdList.size() > index) {
            String difStr = " DIFF:" + difList.get(index);
            String deaStr = "   DEA:" + deaList.get(index);
            // The MACD value comes from the bar item's numeric value rather than from a string
            // list.
            String macdStr = "   MACD:" + macdList.get(index).getValue();
            SpannableString spString = new SpannableString(difStr + deaStr + macdStr);
            ForegroundColorSpan k = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan d = new ForegroundColorSpan(Color.parseColor("#9029fc"));
            ForegroundColorSpan j = new ForegroundColorSpan(Color.parseColor("#999999"));
            spString.setSpan(k, 0, difStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spString.setSpan(d, difStr.length(), difStr.length() + deaStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spString.setSpan(j, difStr.length() + deaStr.length(), difStr.length() + deaStr.length() + macdStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoTextView.setText(spString);
        } else if (subChartType == SubChartType.BOLL
                && bollUpperList != null
                && bollMidList != null
                && bollLowerList != null
                && bollUpperList.size() > index
                && bollMidList.size() > index
                && bollLowerList.size() > index) {

            // Labels the three BOLL bands, with colours that match the band lines set in
            // initIndicatorCharts.
            String upperStr = " UPPER:" + bollUpperList.get(index);
            String midStr = "   MID:" + bollMidList.get(index);
            String lowerStr = "   LOWER:" + bollLowerList.get(index);
            SpannableString spString = new SpannableString(upperStr + midStr + lowerStr);
            ForegroundColorSpan k = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan d = new ForegroundColorSpan(Color.parseColor("#666666"));
            ForegroundColorSpan j = new ForegroundColorSpan(Color.parseColor("#9029fc"));
            spString.setSpan(k, 0, upperStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spString.setSpan(d, upperStr.length(), upperStr.length() + midStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spString.setSpan(j, upperStr.length() + midStr.length(), upperStr.length() + midStr.length() + lowerStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoTextView.setText(spString);

        } else {
            infoTextView.setText("");
        }
    }

    /**
     * Builds the intraday drawers once. Both lines have their own data-extremum calculation
     * switched off, and the price line gets a two-colour fill taken from the skin.
     */
    private void initTimeShareCharts(Context context) {
        priceLineChart = new LineChartView(context);
        priceLineChart.setPriceLineElement(true);
        priceLineChart.setFill(true);
        priceLineChart.setLineWidth(DensityUtils.dpToPx(context, 1.0f));
        priceLineChart.setLineColor(ColorHelper.getSkinColor(R.color.ui_primary));
        int[] priceLineColor = new int[]{
                ColorHelper.getSkinColor(R.color.price_fill_color_1),
                ColorHelper.getSkinColor(R.color.price_fill_color_4)
        };
        priceLineChart.setLineFillColor(priceLineColor);
        priceLineChart.setCalculateDataExtremum(false);

        avgLineChart = new LineChartView(context);
        avgLineChart.setFill(false);
        avgLineChart.setLineWidth(DensityUtils.dpToPx(context, 1.0f));
        avgLineChart.setLineColor(ColorHelper.getSkinColor(R.color.ui_assist));
        avgLineChart.setCalculateDataExtremum(false);


        timeVolumeChart = new BarChartView(context);
        timeVolumeChart.setFill(true);
        // Bars are coloured with the up, unchanged and down colours, in that argument order.
        timeVolumeChart.setColors(ColorHelper.getUpColor(), ColorHelper.getSecondaryTextColor(), ColorHelper.getDownColor());
    }

    /**
     * Creates the candle drawer and the three moving-average lines. Each one gets a range callback
     * that it calls when panning or zooming moves its window.
     */
    public void initKLineCharts(Context context) {

        mainKChart = new CandleChartDrawer(context);
        mainKChart.setFill(true);
        mainKChart.setUpColorRes(ColorHelper.getUpColorRes());
        mainKChart.setEvenColorRes(ColorHelper.getSecondaryTextColorRes());
        mainKChart.setDownColorRes(ColorHelper.getDownColorRes());
        mainKChart.setDrawPointIndex(0);

        // Both callbacks scan the same visible candles for the lowest positive low and the highest
        // high. getMaxValue stores the high and returns an upper bound padded by ChartMath for the
        // latitude count; getMinValue stores the low and returns a lower bound. Each needs both
        // extremes because the padding depends on the full span.
        mainKChart.setZoomAndmoveCalculateInterface(new BaseChartView.ZoomAndmoveCalculateInterface() {
            @Override
            public float getMaxValue(int drawPointIndex, int showPointNums) {
                float minData = 0f;
                float maxData = 0f;
                if (mainKChart.getDataList() != null && drawPointIndex < mainKChart.getDataList().size()) {
                    minData = mainKChart.getDataList().get(drawPointIndex).getLow();
                    maxData = mainKChart.getDataList().get(drawPointIndex).getHigh();
                }
                for (int i = drawPointIndex + 1; i < drawPointIndex + showPointNums
                        && i < mainKChart.getDataList().size(); i++) {
                    CandleChartDrawer.Candle candle = mainKChart.getDataList().get(i);
                    // Non-positive lows are skipped, and a non-positive running minimum is
                    // replaced by the first positive low. For lows of [0, 12.5, 11.8], the minimum
                    // starts at 0, becomes 12.5 and then 11.8.
                    if ((candle.getLow() < minData || minData <= 0) && candle.getLow() > 0) {
                        minData = candle.getLow();
                    }
                    // A high equal to or above the running maximum replaces it.
                    if (!(maxData > candle.getHigh())) {
                        maxData = mainKChart.getDataList().get(i).getHigh();
                    }
                }
                mainKChart.setMaxDataValue(maxData);
                return ChartMath.upperBound(maxData, minData, mainKChart.getCoordinates().getLatitudeNums());
            }

            @Override
            public float getMinValue(int drawPointIndex, int showPointNums) {
                float minData = 0f;
                float maxData = 0f;
                if (mainKChart.getDataList() != null && drawPointIndex < mainKChart.getDataList().size()) {
                    minData = mainKChart.getDataList().get(drawPointIndex).getLow();
                    maxData = mainKChart.getDataList().get(drawPointIndex).getHigh();
                }
                for (int i = drawPointIndex + 1; i < drawPointIndex + showPointNums
                        && i < mainKChart.getDataList().size(); i++) {
                    CandleChartDrawer.Candle candle = mainKChart.getDataList().get(i);
                    if ((candle.getLow() < minData || minData <= 0) && candle.getLow() > 0) {
                        minData = candle.getLow();
                    }
                    if (!(maxData > candle.getHigh())) {
                        maxData = mainKChart.getDataList().get(i).getHigh();
                    }
                }
                mainKChart.setMinDataValue(minData);
                return ChartMath.lowerBound(maxData, minData, mainKChart.getCoordinates().getLatitudeNums());
            }
        });

        ma5Line = new LineChartView(context);
        ma5Line.setFill(false);
        ma5Line.setLineColor(ColorHelper.getSkinColor(R.color.ma5));
        ma5Line.setDrawPointIndex(0);
        ma5Line.setCalculateDataExtremum(true);
        // The moving-average lines copy the candles' current Y range, so they are drawn on the
        // same scale as the candles.
        ma5Line.setZoomAndmoveCalculateInterface(new BaseChartView.ZoomAndmoveCalculateInterface() {
            @Override
            public float getMaxValue(int drawPointIndex, int showPointNums) {
                return mainKChart.getYMax();
            }

            @Override
            public float getMinValue(int drawPointIndex, int showPointNums) {
                return mainKChart.getYMin();
            }
        });


        ma10Line = new LineChartView(context);
        ma10Line.setFill(false);
        ma10Line.setLineColor(ColorHelper.getSkinColor(R.color.ma10));
        ma10Line.setDrawPointIndex(0);
        ma10Line.setCalculateDataExtremum(true);
        ma10Line.setZoomAndmoveCalculateInterface(new BaseChartView.ZoomAndmoveCalculateInterface() {
            @Override
            public float getMaxValue(int drawPointIndex, int showPointNums) {
                return mainKChart.getYMax();
            }

            @Override
            public float getMinValue(int drawPointIndex, int showPointNums) {
                return mainKChart.getYMin();
            }
        });

        ma20Line = new LineChartView(context);
        ma20Line.setFill(false);
        ma20Line.setLineColor(ColorHelper.getSkinColor(R.color.ma20));
        ma20Line.setDrawPointIndex(0);
        ma20Line.setCalculateDataExtremum(true);
        ma20Line.setZoomAndmoveCalculateInterface(new BaseChartView.ZoomAndmoveCalculateInterface() {
            @Override
            public float getMaxValue(int drawPointIndex, int showPointNums) {
                return mainKChart.getYMax();
            }

            @Override
            public float getMinValue(int drawPointIndex, int showPointNums) {
                return mainKChart.getYMin();
            }
        });


        // Volume bars for K-line modes, with the same three-colour scheme as the intraday volume.
        kVolumeChart = new BarChartView(context);
        kVolumeChart.setFill(true);
        kVolumeChart.setColors(ColorHelper.getUpColor(), ColorHelper.getSecondaryTextColor(), ColorHelper.getDownColor());
    }

    /**
     * Creates every sub-chart indicator drawer. The KDJ, RSI and BOLL drawers start hidden, while
     * the MACD drawers keep their default until a show method runs. Colours are shared with the
     * readout spans so each label matches its line.
     */
    private void initIndicatorCharts(Context context) {
        kdjKLine = new LineChartView(context);
        kdjKLine.setFill(false);
        kdjKLine.setLineColor(Color.parseColor("#24a9fe"));
        kdjKLine.setCalculateDataExtremum(false);


        kdjDLine = new LineChartView(context);
        kdjDLine.setFill(false);
        kdjDLine.setLineColor(Color.parseColor("#ff5a00"));
        kdjDLine.setCalculateDataExtremum(false);


        kdjJLine = new LineChartView(context);
        kdjJLine.setFill(false);
        kdjJLine.setLineColor(Color.parseColor("#9029fc"));
        kdjJLine.setCalculateDataExtremum(false);


        kdjKLine.setShowPointNums(SubChartType.KDJ.getHeight());
        kdjDLine.setShowPointNums(SubChartType.KDJ.getHeight());
        kdjJLine.setShowPointNums(SubChartType.KDJ.getHeight());

        kdjKLine.setShow(false);
        kdjDLine.setShow(false);
        kdjJLine.setShow(false);

        macdBarChart = new MacdBarBean(context);
        macdBarChart.setFill(true);
        macdBarChart.setColors(ColorHelper.getUpColor(), ColorHelper.getSecondaryTextColor(), ColorHelper.getDownColor());
        // The MACD bars copy the DIF line's range, and so does the DEA line, so all three share
        // one scale.
        macdBarChart.setZoomAndmoveCalculateInterface(new BaseChartView.ZoomAndmoveCalculateInterface() {
            @Override
            public float getMaxValue(int drawPointIndex, int showPointNums) {
                return difLineChart.getYMax();
            }

            @Override
            public float getMinValue(int drawPointIndex, int showPointNums) {
                return difLineChart.getYMin();
            }
        });

        difLineChart = new LineChartView(context);
        difLineChart.setFill(false);
        difLineChart.setLineColor(Color.parseColor("#24a9fe"));
        // The DIF range is symmetric around zero, plus or minus the padded extremum from
        // calcMacdExtremum, so positive and negative bars get equal space.
        difLineChart.setZoomAndmoveCalculateInterface(new BaseChartView.ZoomAndmoveCalculateInterface() {
            @Override
            public float getMaxValue(int drawPointIndex, int showPointNums) {
                return (float) calcMacdExtremum(drawPointIndex, showPointNums);
            }

            @Override
            public float getMinValue(int drawPointIndex, int showPointNums) {
                return (float) -calcMacdExtremum(drawPointIndex, showPointNums);
            }
        });

        deaLineChart = new LineChartView(context);
        deaLineChart.setFill(false);
        deaLineChart.setLineColor(Color.parseColor("#9029fc"));
        deaLineChart.setZoomAndmoveCalculateInterface(new BaseChartView.ZoomAndmoveCalculateInterface() {
            @Override
            public float getMaxValue(int drawPointIndex, int showPointNums) {
                return difLineChart.getYMax();
            }

            @Override
            public float getMinValue(int drawPointIndex, int showPointNums) {
                return difLineChart.getYMin();
            }
        });

        rsi6LineChart = new LineChartView(context);
        rsi6LineChart.setFill(false);
        rsi6LineChart.setLineColor(Color.parseColor("#24a9fe"));
        rsi6LineChart.setCalculateDataExtremum(false);

        rsi12LineChart = new LineChartView(context);
        rsi12LineChart.setFill(false);
        rsi12LineChart.setLineColor(Color.parseColor("#ff5a00"));
        rsi12LineChart.setCalculateDataExtremum(false);

        rsi24LineChart = new LineChartView(context);
        rsi24LineChart.setFill(false);
        rsi24LineChart.setLineColor(Color.parseColor("#9029fc"));
        rsi24LineChart.setCalculateDataExtremum(false);


        rsi6LineChart.setShowPointNums(SubChartType.RSI.getHeight());
        rsi12LineChart.setShowPointNums(SubChartType.RSI.getHeight());
        rsi24LineChart.setShowPointNums(SubChartType.RSI.getHeight());

        rsi6LineChart.setShow(false);
        rsi12LineChart.setShow(false);
        rsi24LineChart.setShow(false);


        // Candle drawer for the BOLL view. Unchanged candles use the up colour.
        bollChart = new CandleChartDrawer(context);
        bollChart.setUpColorRes(ColorHelper.getUpColorRes());
        bollChart.setEvenColorRes(ColorHelper.getUpColorRes());
        bollChart.setDownColorRes(ColorHelper.getDownColorRes());
        bollChart.setFill(true);
        bollChart.setDrawPointIndex(0);
        bollChart.setShow(false);

        bollChart.setShowPointNums(SubChartType.BOLL.getHeight());

        bollUpperLine = new LineChartView(context);
        bollUpperLine.setFill(false);
        bollUpperLine.setLineColor(Color.parseColor("#24a9fe"));

        bollMidLine = new LineChartView(context);
        bollMidLine.setFill(false);
        bollMidLine.setLineColor(Color.parseColor("#666666"));

        bollLowerLine = new LineChartView(context);
        bollLowerLine.setFill(false);
        bollLowerLine.setLineColor(Color.parseColor("#9029fc"));

        bollUpperLine.setShowPointNums(SubChartType.RSI.getHeight());
        bollMidLine.setShowPointNums(SubChartType.RSI.getHeight());
        bollLowerLine.setShowPointNums(SubChartType.RSI.getHeight());

        bollUpperLine.setShow(false);
        bollMidLine.setShow(false);
        bollLowerLine.setShow(false);

        // The candle range is widened to cover the BOLL bands within the window, and the three
        // band lines then copy that range.
        bollChart.setZoomAndmoveCalculateInterface(new BaseChartView.ZoomAndmoveCalculateInterface() {
            @Override
            public float getMaxValue(int drawPointIndex, int showPointNums) {
                return calcUpperBound(mainKChart, drawPointIndex, showPointNums);
            }

            @Override
            public float getMinValue(int drawPointIndex, int showPointNums) {
                return calcLowerBound(mainKChart, drawPointIndex, showPointNums);
            }
        });

        bollUpperLine.setZoomAndmoveCalculateInterface(new BaseChartView.ZoomAndmoveCalculateInterface() {
            @Override
            public float getMaxValue(int drawPointIndex, int showPointNums) {
                return bollChart.getYMax();
            }

            @Override
            public float getMinValue(int drawPointIndex, int showPointNums) {
                return bollChart.getYMin();
            }
        });

        bollMidLine.setZoomAndmoveCalculateInterface(new BaseChartView.ZoomAndmoveCalculateInterface() {
            @Override
            public float getMaxValue(int drawPointIndex, int showPointNums) {
                return bollChart.getYMax();
            }

            @Override
            public float getMinValue(int drawPointIndex, int showPointNums) {
                return bollChart.getYMin();
            }
        });

        bollLowerLine.setZoomAndmoveCalculateInterface(new BaseChartView.ZoomAndmoveCalculateInterface() {
            @Override
            public float getMaxValue(int drawPointIndex, int showPointNums) {
                return bollChart.getYMax();
            }

            @Override
            public float getMinValue(int drawPointIndex, int showPointNums) {
                return bollChart.getYMin();
            }
        });
    }

    /**
     * Both intraday lines get the same break indexes so the price and average lines break at the
     * same points.
     */
    public void setLineBreakList(List<Integer> lineBreakIndexes) {
        if (priceLineChart != null) {
            priceLineChart.setBreakIndex(lineBreakIndexes);
        }
        if (avgLineChart != null) {
            avgLineChart.setBreakIndex(lineBreakIndexes);
        }
    }

    /**
     * 设置分时数据
     *
     * @param priceLineData    价格折线数据
     * @param avgLineData      均线数据
     * @param timeVolumeData   成交量柱状图数据
     * @param timeSharingBeans 分时图数据
     */
    public void setTimeShareData(List<String> priceLineData, List<String> avgLineData,
                                 List<BarChartView.BarData> timeVolumeData, List<TimeSharingBean> timeSharingBeans) {
        //价格折线
        if (priceLineChart != null) {
            // Both lines restart at index 0 so the whole session is in view. timeVolumeData must
            // not be null, because its size is read further down.
            priceLineChart.setIsPriceLineElement(true);
            priceLineChart.setDataList(priceLineData);
            priceLineChart.setDrawPointIndex(0);
            priceLineChart.invalidate();
        }

        //均线
        if (avgLineChart != null) {
            avgLineChart.setDataList(avgLineData);
            avgLineChart.setDrawPointIndex(0);
            avgLineChart.invalidate();
        }

        //成交量
        if (timeVolumeChart != null) {
            timeVolumeChart.setDataList(timeVolumeData);
            timeVolumeChart.setDrawPointIndex(0);
            timeVolumeChart.invalidate();
        }
        //设置y轴数据
        mainChartView.setCoordinateDataList(priceLineData);
        subChartView.setCoordinateDataList(timeVolumeData);
        mainChartView.getCrossLine().setDataList(priceLineChart.getDataList());
        mainChartView.getCrossLine().setFenShiOriginalData(timeSharingBeans);
        //设置十字线成交数
        List<String> turnoverList = new ArrayList<>();
        for (int i = 0; i < timeVolumeData.size(); i++) {
            turnoverList.add(timeVolumeData.get(i).getValue() + "");
        }
        subChartView.getCrossLine().setDataList(turnoverList);

        mainChartView.invalidate();
        subChartView.invalidate();

        // Clears any K-line indicator text left from an earlier mode.
        infoTextView.setText("");
    }

    /**
     * 设置买卖点
     */
    public void setBuySellRecords(final List<DealPoint> buySellRecords) {
        // Stored here and passed to both cross lines now; the candles receive it at the next
        // setKLineData.
        this.buySellRecords = buySellRecords;
        mainChartView.getCrossLine().setBuyAndSellPoint(buySellRecords);
        subChartView.getCrossLine().setBuyAndSellPoint(buySellRecords);
    }

    /**
     * 设置k线和均线数据
     *
     * @param kVolumeList k线图下方的交易量
     */
    public void setKLineData(List<CandleChartDrawer.Candle> kList, List<String> ma5List, List<String> ma10List,
                             List<String> ma20List, List<BarChartView.BarData> kVolumeList, String maxPrice, String minPrice) {
        // maxPrice and minPrice must be parseable floats; Float.parseFloat throws on null or
        // malformed text before any drawer is updated.
        mainChartView.setDataMax(Float.parseFloat(maxPrice));
        mainChartView.setDataMin(Float.parseFloat(minPrice));
        if (mainKChart != null) {
            mainKChart.setBuySellRecords(buySellRecords);
            mainKChart.setDataList(kList);
            int pointIndex = 0;
            // The window is anchored to the newest candles. With 250 candles and 60 shown, the
            // draw index is 190; with 40 candles it stays at 0. The same start index goes to both
            // chart views.
            if (kList.size() - mainKChart.getShowPointNums() > 0) {
                pointIndex = kList.size() - mainKChart.getShowPointNums();
            }
            mainKChart.setDrawPointIndex(pointIndex);
            mainChartView.setDrawPointStartIndex(pointIndex);
            subChartView.setDrawPointStartIndex(pointIndex);
        }
        if (ma5Line != null) {
            ma5Line.setDataList(ma5List);
            int pointIndex = 0;
            // Each moving-average list is anchored to its own end in the same way, so lists of
            // equal length line up with the candles.
            if (ma5List.size() - ma5Line.getShowPointNums() > 0) {
                pointIndex = ma5List.size() - ma5Line.getShowPointNums();
            }
            ma5Line.setDrawPointIndex(pointIndex);
        }
        if (ma10Line != null) {
            ma10Line.setDataList(ma10List);
            int pointIndex = 0;
            if (ma10List.size() - ma10Line.getShowPointNums() > 0) {
                pointIndex = ma10List.size() - ma10Line.getShowPointNums();
            }
            ma10Line.setDrawPointIndex(pointIndex);
        }
        if (ma20Line != null) {
            ma20Line.setDataList(ma20List);
            int pointIndex = 0;
            if (ma20List.size() - ma20Line.getShowPointNums() > 0) {
                pointIndex = ma20List.size() - ma20Line.getShowPointNums();
            }
            ma20Line.setDrawPointIndex(pointIndex);
        }


        // The main cross line receives the close prices as strings plus the raw candles for its
        // detail display.
        List<String> mainCrossLineDataList = new ArrayList<>();
        for (int i = 0; i < kList.size(); i++) {
            mainCrossLineDataList.add(kList.get(i).getClose() + "");
        }
        mainChartView.getCrossLine().setDataList(mainCrossLineDataList);
        mainChartView.getCrossLine().setDataList02(kList);

        // A null volume list leaves the volume bars, the sub Y axis and the sub cross line as they
        // were.
        if (kVolumeChart != null && kVolumeList != null) {
            kVolumeChart.setDataList(kVolumeList);
            int pointIndex = 0;
            if (kVolumeList.size() - kVolumeChart.getShowPointNums() > 0) {
                pointIndex = kVolumeList.size() - kVolumeChart.getShowPointNums();
            }
            kVolumeChart.setDrawPointIndex(pointIndex);

            subChartView.setCoordinateDataList(kVolumeList);
            //设置十字线成交数
            List<String> turnoverList = new ArrayList<>();
            for (int i = 0; i < kVolumeList.size(); i++) {
                turnoverList.add(kVolumeList.get(i).getValue() + "");
            }
            subChartView.getCrossLine().setDataList(turnoverList);
        }

        //设置主图y轴数据
        mainChartView.setCoordinateDataList(kList);

        mainChartView.invalidate();
        subChartView.invalidate();
    }

    public void setMargin(int margin) {
        mainChartView.setMargin(margin);
        subChartView.setMargin(margin);
    }


    /**
     * K线成交量数据
     */
    public void setKTurnoverData(List<BarChartView.BarData> turnoverList) {
        // Sets the VOL readout source. The bars take mainKChart's current draw index instead of
        // anchoring to their own end, so they stay aligned after the candles have been panned. The
        // list must not be null.
        this.turnoverList = turnoverList;
        if (kVolumeChart != null) {
            kVolumeChart.setDataList(turnoverList);
            int drawPointIndex = mainKChart.getDrawPointIndex();
            kVolumeChart.setDrawPointIndex(drawPointIndex);
        }

        subChartView.setCoordinateDataList(turnoverList);
        //设置十字线成交数
        List<String> newTurnoverList = new ArrayList<>();
        for (int i = 0; i < turnoverList.size(); i++) {
            newTurnoverList.add(turnoverList.get(i).getValue() + "");
        }
        subChartView.getCrossLine().setDataList(newTurnoverList);

        // Refreshes the readout at the last visible candle, for example 190 + 60 - 1 = 249.
        updateSubChartInfo(subChartType, mainKChart.getDrawPointIndex() + mainKChart.getShowPointNums() - 1);
    }

    /**
     * 设置KDJ数据
     */
    public void setKdjData(List<String> kList, List<String> dList, List<String> jlist) {
        // The series are stored for the readout and each KDJ line starts at mainKChart's draw
        // index. The J series drives the sub Y axis and the K series drives the sub cross line.
        this.kList = kList;
        this.dList = dList;
        this.jList = jlist;

        if (kdjKLine != null) {
            kdjKLine.setDataList(kList);
            kdjKLine.setDrawPointIndex(mainKChart.getDrawPointIndex());
        }

        if (kdjDLine != null) {
            kdjDLine.setDataList(dList);
            kdjDLine.setDrawPointIndex(mainKChart.getDrawPointIndex());
        }
        if (kdjJLine != null) {
            kdjJLine.setDataList(jlist);
            kdjJLine.setDrawPointIndex(mainKChart.getDrawPointIndex());
        }

        //设置y轴信息
        subChartView.setCoordinateDataList(kdjJLine.getDataList());
        //设置十字线数据
        subChartView.getCrossLine().setDataList(kList);
        subChartView.invalidate();

        updateSubChartInfo(subChartType, mainKChart.getDrawPointIndex() + mainKChart.getShowPointNums() - 1);
    }


    /**
     * 设置RSI数据
     */
    public void setRsiData(List<String> kList, List<String> dList, List<String> jlist) {
        // The parameters are named like KDJ but hold RSI6, RSI12 and RSI24. RSI24 drives the sub Y
        // axis and RSI6 drives the cross line.
        this.rsi6List = kList;
        this.rsi12List = dList;
        this.rsi24List = jlist;

        if (rsi6LineChart != null) {
            rsi6LineChart.setDataList(kList);
            rsi6LineChart.setDrawPointIndex(mainKChart.getDrawPointIndex());
        }

        if (rsi12LineChart != null) {
            rsi12LineChart.setDataList(dList);
            rsi12LineChart.setDrawPointIndex(mainKChart.getDrawPointIndex());
        }
        if (rsi24LineChart != null) {
            rsi24LineChart.setDataList(jlist);
            rsi24LineChart.setDrawPointIndex(mainKChart.getDrawPointIndex());
        }

        //设置y轴信息
        subChartView.setCoordinateDataList(rsi24LineChart.getDataList());
        //设置十字线数据
        subChartView.getCrossLine().setDataList(kList);
        subChartView.invalidate();

        updateSubChartInfo(subChartType, mainKChart.getDrawPointIndex() + mainKChart.getShowPointNums() - 1);
    }

    /**
     * 设置BOLL数据，上中下轨任一为空时显示暂无数据
     */
    public void setBollData(List<CandleChartDrawer.Candle> bollChartData, List<String> upperList,
                            List<String> midList, List<String> lowerList) {

        // The lists are stored before the empty check so the readout sees them either way. If any
        // band is empty, the readout is cleared, the no-data text covers the sub chart and the
        // drawers keep their old data.
        this.bollUpperList = upperList;
        this.bollMidList = midList;
        this.bollLowerList = lowerList;

        if (upperList.size() == 0 || midList.size() == 0 || lowerList.size() == 0) {
            infoTextView.setText("");
            showNoData();
            return;
        }
        if (bollChart != null) {
            bollChart.setDataList(bollChartData);
            bollChart.setDrawPointIndex(mainKChart.getDrawPointIndex());
        }

        if (bollUpperLine != null) {
            bollUpperLine.setDataList(upperList);
            bollUpperLine.setDrawPointIndex(mainKChart.getDrawPointIndex());
        }

        if (bollMidLine != null) {
            bollMidLine.setDataList(midList);
            bollMidLine.setDrawPointIndex(mainKChart.getDrawPointIndex());
        }
        if (bollLowerLine != null) {
            bollLowerLine.setDataList(lowerList);
            bollLowerLine.setDrawPointIndex(mainKChart.getDrawPointIndex());
        }

        // The BOLL range is computed for the window mainKChart currently shows and applied through
        // setSubYRange. Because the floats are concatenated into strings and parsed back, the
        // values pass through unchanged.
        float maxValue = calcUpperBound(mainKChart, mainKChart.getDrawPointIndex(), mainKChart.getShowPointNums());
        float minValue = calcLowerBound(mainKChart, mainKChart.getDrawPointIndex(), mainKChart.getShowPointNums());
        setSubYRange(maxValue + "", minValue + "");
        //设置y轴信息
        subChartView.setCoordinateDataList(bollLowerLine.getDataList());
        //设置十字线数据
        subChartView.getCrossLine().setDataList(upperList);
        subChartView.invalidate();

        updateSubChartInfo(subChartType, mainKChart.getDrawPointIndex() + mainKChart.getShowPointNums() - 1);
    }


    /**
     * Stores the three series, aligns the DIF, DEA and bar drawers to mainKChart's draw index, and
     * sets a sub Y range of plus and minus the padded extremum, measured over the DIF line's
     * visible count.
     */
    public void setMacdData(List<String> difDataList, List<String> deaDataList,
                            List<MacdBarBean.MacdBarItem> barDataList) {
        this.difList = difDataList;
        this.deaList = deaDataList;
        this.macdList = barDataList;
        if (difLineChart != null) {
            difLineChart.setDataList(difDataList);
            difLineChart.setDrawPointIndex(mainKChart.getDrawPointIndex());
        }

        if (deaLineChart != null) {
            deaLineChart.setDataList(deaDataList);
            deaLineChart.setDrawPointIndex(mainKChart.getDrawPointIndex());
        }

        if (macdBarChart != null) {
            macdBarChart.setDataList(barDataList);
            macdBarChart.setDrawPointIndex(mainKChart.getDrawPointIndex());
        }

        double macdExtremum = calcMacdExtremum(mainKChart.getDrawPointIndex(), difLineChart.getShowPointNums());
        setSubYRange(macdExtremum + "", -macdExtremum + "");
        //设置y轴信息
        subChartView.setCoordinateDataList(macdBarChart.getDataList());
        //设置十字线数据
        List<String> macdList = new ArrayList<>();
        for (int i = 0; i < barDataList.size(); i++) {
            macdList.add(barDataList.get(i).getValue() + "");
        }
        subChartView.getCrossLine().setDataList(macdList);
        subChartView.invalidate();

        updateSubChartInfo(subChartType, mainKChart.getDrawPointIndex() + mainKChart.getShowPointNums() - 1);
    }

    /**
     * Finds the largest absolute value among DIF, DEA and the bars from dIndex over showNums
     * points. Indexes past the end of a list are skipped, and unparseable strings are logged and
     * skipped. For example, DIF |-1.3|, DEA 0.9 and a bar of 2.1 give 2.1, which ChartMath then
     * pads against -2.1 over five rows.
     */
    private double calcMacdExtremum(int dIndex, int showNums) {
        double largestValue = -9999;
        //比较dif
        for (int i = dIndex; i < dIndex + showNums; i++) {
            if (i < difLineChart.getDataList().size()) {
                try {
                    double value = Math.abs(Double.parseDouble(difLineChart.getDataList().get(i)));
                    largestValue = largestValue > value ? largestValue : value;
                } catch (NumberFormatException e) {
                    LogUtils.logException(e, e.getMessage());
                }
            }
        }
        //比较dea
        for (int i = dIndex; i < dIndex + showNums; i++) {
            if (i < deaLineChart.getDataList().size()) {
                try {
                    double value = Math.abs(Double.parseDouble(deaLineChart.getDataList().get(i)));
                    largestValue = largestValue > value ? largestValue : value;
                } catch (NumberFormatException e) {
                    LogUtils.logException(e, e.getMessage());
                }
            }
        }
        //比较bar
        for (int i = dIndex; i < dIndex + showNums; i++) {
            if (i < macdBarChart.getDataList().size()) {
                try {
                    double value = Math.abs(macdBarChart.getDataList().get(i).getValue());
                    largestValue = largestValue > value ? largestValue : value;
                } catch (NumberFormatException e) {
                    LogUtils.logException(e, e.getMessage());
                }
            }
        }

        float calledValue = ChartMath.upperBound((float) largestValue, (float) -largestValue, 5);
        return calledValue;
    }


    /**
     * Formatters for the tick labels on the main and sub axes.
     */
    public void setMainScaleDataAdapter(ChartCoordinate.AxisFormatter scaleDataAdapter) {
        mainChartView.setCoordinateScaleAdapter(scaleDataAdapter);
    }

    public void setSubScaleDataAdapter(ChartCoordinate.AxisFormatter scaleDataAdapter) {
        subChartView.setCoordinateScaleAdapter(scaleDataAdapter);
    }


    /**
     * Applies the same count to both charts, each redrawn at once.
     */
    public void setLongitudeNum(int num) {
        setMainLongitudeNum(num);
        setSubLongitudeNum(num);
    }

    public void setLatitudeNum(int num) {
        setMainLatitudeNum(num);
        setSubLatitudeNum(num);
    }


    public void setMainLongitudeNum(int num) {
        mainChartView.setCoordinateLongitudeNum(num);
        mainChartView.invalidate();
    }

    public void setSubLongitudeNum(int num) {
        subChartView.setCoordinateLongitudeNum(num);
        subChartView.invalidate();
    }

    public void setMainLatitudeNum(int num) {
        mainChartView.setCoordinateLatitudeNum(num);
        mainChartView.invalidate();
    }

    public void setSubLatitudeNum(int num) {
        subChartView.setCoordinateLatitudeNum(num);
        subChartView.invalidate();
    }


    /**
     * Strings are parsed with Float.parseFloat, so malformed input throws before the chart
     * changes.
     */
    public void setMainYRange(String yMax, String yMin) {
        mainChartView.setYMax(Float.parseFloat(yMax));
        mainChartView.setYMin(Float.parseFloat(yMin));
        mainChartView.invalidate();
    }

    public void setSubYRange(String yMax, String yMin) {
        subChartView.setYMax(Float.parseFloat(yMax));
        subChartView.setYMin(Float.parseFloat(yMin));
        subChartView.invalidate();
    }


    public void setSnapshoot(boolean snapshoot) {
        // true is applied only to views not already in snapshot mode; false is always applied to
        // both.
        if (snapshoot) {
            if (!mainChartView.isSnapshot()) {
                mainChartView.setSnapshot(true);
            }
            if (!subChartView.isSnapshot()) {
                subChartView.setSnapshot(true);
            }
        } else {
            mainChartView.setSnapshot(false);
            subChartView.setSnapshot(false);
        }
    }

    public ChartType getGlobalChartType() {
        return globalChartType;
    }

    public void setGlobalChartType(ChartType chartType) {
        // The type is stored and passed to both views and the candles first, because
        // switchChartType then clears and rebuilds the element lists for that type.
        this.globalChartType = chartType;
        mainChartView.setChartType(chartType);
        subChartView.setChartType(chartType);
        mainKChart.setChartType(chartType);

        switchChartType(chartType);
    }

    public void setSubChartType(SubChartType subChartType) {
        // Stores the type for the readout and changes drawer visibility. The readout text is
        // refreshed only at the next data set or cross-line event.
        this.subChartType = subChartType;
        applySubChartType(subChartType);
    }

    private void applySubChartType(SubChartType subChartType) {
        // A switch on a null enum throws NullPointerException, so the type must not be null.
        switch (subChartType) {
            case KDJ:
                showKdjSubChart();
                break;
            case VOL:
                showVolumeSubChart();
                break;
            case MACD:
                showMacdSubChart();
                break;
            case RSI:
                showRsiSubChart();
                break;
            case BOLL:
                showBollSubChart();
                break;
            default:
                break;

        }
    }

    /**
     * Each show method makes one indicator group visible and hides the others. Only visibility
     * changes, so the drawers must already have been added by a K-line setup to appear.
     */
    private void showVolumeSubChart() {
        bollChart.setShow(false);
        bollUpperLine.setShow(false);
        bollMidLine.setShow(false);
        bollLowerLine.setShow(false);

        macdBarChart.setShow(false);
        difLineChart.setShow(false);
        deaLineChart.setShow(false);

        kVolumeChart.setShow(true);

        kdjKLine.setShow(false);
        kdjDLine.setShow(false);
        kdjJLine.setShow(false);
        rsi6LineChart.setShow(false);
        rsi12LineChart.setShow(false);
        rsi24LineChart.setShow(false);

        subChartView.invalidate();
    }

    private void showKdjSubChart() {
        bollChart.setShow(false);
        bollUpperLine.setShow(false);
        bollMidLine.setShow(false);
        bollLowerLine.setShow(false);

        macdBarChart.setShow(false);
        difLineChart.setShow(false);
        deaLineChart.setShow(false);

        kVolumeChart.setShow(false);

        kdjKLine.setShow(true);
        kdjDLine.setShow(true);
        kdjJLine.setShow(true);
        rsi6LineChart.setShow(false);
        rsi12LineChart.setShow(false);
        rsi24LineChart.setShow(false);
        subChartView.invalidate();
    }

    private void showMacdSubChart() {
        bollChart.setShow(false);
        bollUpperLine.setShow(false);
        bollMidLine.setShow(false);
        bollLowerLine.setShow(false);

        macdBarChart.setShow(true);
        difLineChart.setShow(true);
        deaLineChart.setShow(true);

        kVolumeChart.setShow(false);

        kdjKLine.setShow(false);
        kdjDLine.setShow(false);
        kdjJLine.setShow(false);
        rsi6LineChart.setShow(false);
        rsi12LineChart.setShow(false);
        rsi24LineChart.setShow(false);

        subChartView.invalidate();
    }

    private void showRsiSubChart() {
        bollChart.setShow(false);
        bollUpperLine.setShow(false);
        bollMidLine.setShow(false);
        bollLowerLine.setShow(false);

        rsi6LineChart.setShow(true);
        rsi12LineChart.setShow(true);
        rsi24LineChart.setShow(true);

        macdBarChart.setShow(false);
        difLineChart.setShow(false);
        deaLineChart.setShow(false);

        kVolumeChart.setShow(false);

        kdjKLine.setShow(false);
        kdjDLine.setShow(false);
        kdjJLine.setShow(false);

        subChartView.invalidate();
    }


    private void showBollSubChart() {
        bollChart.setShow(true);
        bollUpperLine.setShow(true);
        bollMidLine.setShow(true);
        bollLowerLine.setShow(true);

        rsi6LineChart.setShow(false);
        rsi12LineChart.setShow(false);
        rsi24LineChart.setShow(false);

        macdBarChart.setShow(false);
        difLineChart.setShow(false);
        deaLineChart.setShow(false);

        kVolumeChart.setShow(false);

        kdjKLine.setShow(false);
        kdjDLine.setShow(false);
        kdjJLine.setShow(false);

        subChartView.invalidate();
    }

    private void switchChartType(ChartType globalChartType) {

        // Each case clears and rebuilds both element lists. A type outside these cases leaves the
        // current layout as it is.
        switch (globalChartType) {
            case ONE_DAY:
            case ONE_DAY_DARK:
            case US_ONE_DAY:
            case US_ONE_DAY_BEFORE:
            case US_ONE_DAY_AFTER:
                setupTimeShareChart(globalChartType);
                break;
            case FIVE_DAY:
            case US_FIVE_DAY:
                setupFiveDayChart(globalChartType);
                break;
            case K_DAY_BIG:
            case K_DAY_BIG_LANDSCAPE:
            case K_DAY_SMALL:
                updateKLineChart(globalChartType);
                break;
            case K_WEEK_BIG:
            case K_WEEK_SMALL:
                setupWeekKLineChart(globalChartType);
                break;
            case K_MONTH_BIG:
            case K_MONTH_SMALL:
            case K_LESS_ONE_DAY:
                setupMonthKLineChart(globalChartType);
                break;
            default:
                break;
        }
    }

    private void setupTimeShareChart(ChartType chartType) {
        // Clears both charts, sizes the intraday drawers and both views to the type's point count,
        // then adds the pending orders, tag points, average line and price line to the main chart,
        // and the volume bars and position tag to the sub chart.
        mainChartView.clearElements();
        subChartView.clearElements();
        priceLineChart.setShowPointNums(chartType.getPointNum());
        avgLineChart.setShowPointNums(chartType.getPointNum());
        timeVolumeChart.setShowPointNums(chartType.getPointNum());

        //买卖点，设置类型
        tagPointView.setChartType(chartType);

        mainChartView.setShowPointNums(chartType.getPointNum());
        subChartView.setShowPointNums(chartType.getPointNum());

        mainChartView.addElement(pendingOrderView);

        mainChartView.addElement(tagPointView);
        mainChartView.addElement(avgLineChart);
        mainChartView.addElement(priceLineChart);
        subChartView.addElement(timeVolumeChart);
        subChartView.addElement(orderInfoView);

        mainChartView.invalidate();
        subChartView.invalidate();
    }

    private void setupFiveDayChart(ChartType chartType) {
        // Same steps as the one-day setup; five-day types reach it through their own case.
        mainChartView.clearElements();
        subChartView.clearElements();
        priceLineChart.setShowPointNums(chartType.getPointNum());
        avgLineChart.setShowPointNums(chartType.getPointNum());
        timeVolumeChart.setShowPointNums(chartType.getPointNum());

        //买卖点，设置类型
        tagPointView.setChartType(chartType);

        mainChartView.setShowPointNums(chartType.getPointNum());
        subChartView.setShowPointNums(chartType.getPointNum());

        mainChartView.addElement(pendingOrderView);

        mainChartView.addElement(tagPointView);
        mainChartView.addElement(avgLineChart);
        mainChartView.addElement(priceLineChart);
        subChartView.addElement(timeVolumeChart);
        subChartView.addElement(orderInfoView);
        mainChartView.invalidate();
        subChartView.invalidate();
    }

    public void updateKLineChart(ChartType chartType) {
        // Clears and rebuilds the K-line layout. Every indicator drawer is added to the sub chart,
        // and the show flags decide which group is visible. The candles restart at index 0 until
        // the next setKLineData moves them to the newest bars.
        mainChartView.clearElements();
        subChartView.clearElements();
        mainKChart.setShowPointNums(chartType.getPointNum());
        ma5Line.setShowPointNums(chartType.getPointNum());
        ma10Line.setShowPointNums(chartType.getPointNum());
        ma20Line.setShowPointNums(chartType.getPointNum());
        kVolumeChart.setShowPointNums(chartType.getPointNum());

        mainKChart.setDrawPointIndex(0);
        ma5Line.setDrawPointIndex(chartType.getPointNum());
        ma10Line.setDrawPointIndex(chartType.getPointNum());
        ma20Line.setDrawPointIndex(chartType.getPointNum());
        kVolumeChart.setDrawPointIndex(chartType.getPointNum());

        mainChartView.setShowPointNums(chartType.getPointNum());
        subChartView.setShowPointNums(chartType.getPointNum());


        mainChartView.addElement(mainKChart);
        mainChartView.addElement(ma5Line);
        mainChartView.addElement(ma10Line);
        mainChartView.addElement(ma20Line);

        subChartView.addElement(kVolumeChart);
        subChartView.addElement(kdjKLine);
        subChartView.addElement(kdjDLine);
        subChartView.addElement(kdjJLine);

        subChartView.addElement(rsi6LineChart);
        subChartView.addElement(rsi12LineChart);
        subChartView.addElement(rsi24LineChart);

        macdBarChart.setShowPointNums(chartType.getPointNum());
        difLineChart.setShowPointNums(chartType.getPointNum());
        deaLineChart.setShowPointNums(chartType.getPointNum());
        subChartView.addElement(macdBarChart);
        subChartView.addElement(difLineChart);
        subChartView.addElement(deaLineChart);

        subChartView.addElement(bollChart);
        subChartView.addElement(bollUpperLine);
        subChartView.addElement(bollMidLine);
        subChartView.addElement(bollLowerLine);

        mainChartView.invalidate();
        subChartView.invalidate();
    }

    private void setupWeekKLineChart(ChartType chartType) {
        // Same element set as the daily K-line layout, for weekly types.
        mainChartView.clearElements();
        subChartView.clearElements();
        mainKChart.setShowPointNums(chartType.getPointNum());
        ma5Line.setShowPointNums(chartType.getPointNum());
        ma10Line.setShowPointNums(chartType.getPointNum());
        ma20Line.setShowPointNums(chartType.getPointNum());
        kVolumeChart.setShowPointNums(chartType.getPointNum());

        mainKChart.setDrawPointIndex(0);
        ma5Line.setDrawPointIndex(chartType.getPointNum());
        ma10Line.setDrawPointIndex(chartType.getPointNum());
        ma20Line.setDrawPointIndex(chartType.getPointNum());
        kVolumeChart.setDrawPointIndex(chartType.getPointNum());

        mainChartView.setShowPointNums(chartType.getPointNum());
        subChartView.setShowPointNums(chartType.getPointNum());

        mainChartView.addElement(mainKChart);
        mainChartView.addElement(ma5Line);
        mainChartView.addElement(ma10Line);
        mainChartView.addElement(ma20Line);

        subChartView.addElement(kVolumeChart);
        subChartView.addElement(kdjKLine);
        subChartView.addElement(kdjDLine);
        subChartView.addElement(kdjJLine);

        subChartView.addElement(rsi6LineChart);
        subChartView.addElement(rsi12LineChart);
        subChartView.addElement(rsi24LineChart);

        macdBarChart.setShowPointNums(chartType.getPointNum());
        difLineChart.setShowPointNums(chartType.getPointNum());
        deaLineChart.setShowPointNums(chartType.getPointNum());
        subChartView.addElement(macdBarChart);
        subChartView.addElement(difLineChart);
        subChartView.addElement(deaLineChart);

        subChartView.addElement(bollChart);
        subChartView.addElement(bollUpperLine);
        subChartView.addElement(bollMidLine);
        subChartView.addElement(bollLowerLine);
        mainChartView.invalidate();
        subChartView.invalidate();
    }

    /**
     * Monthly and sub-daily types; here the moving-average lines start at 0 along with the
     * candles.
     */
    private void setupMonthKLineChart(ChartType chartType) {
        mainChartView.clearElements();
        subChartView.clearElements();
        mainKChart.setShowPointNums(chartType.getPointNum());
        ma5Line.setShowPointNums(chartType.getPointNum());
        ma10Line.setShowPointNums(chartType.getPointNum());
        ma20Line.setShowPointNums(chartType.getPointNum());
        kVolumeChart.setShowPointNums(chartType.getPointNum());

        mainKChart.setDrawPointIndex(0);
        ma5Line.setDrawPointIndex(0);
        ma10Line.setDrawPointIndex(0);
        ma20Line.setDrawPointIndex(0);
        kVolumeChart.setDrawPointIndex(chartType.getPointNum());


        mainChartView.setShowPointNums(chartType.getPointNum());
        subChartView.setShowPointNums(chartType.getPointNum());

        mainChartView.addElement(mainKChart);
        mainChartView.addElement(ma5Line);
        mainChartView.addElement(ma10Line);
        mainChartView.addElement(ma20Line);

        subChartView.addElement(kVolumeChart);
        subChartView.addElement(kdjKLine);
        subChartView.addElement(kdjDLine);
        subChartView.addElement(kdjJLine);

        subChartView.addElement(rsi6LineChart);
        subChartView.addElement(rsi12LineChart);
        subChartView.addElement(rsi24LineChart);

        macdBarChart.setShowPointNums(chartType.getPointNum());
        difLineChart.setShowPointNums(chartType.getPointNum());
        deaLineChart.setShowPointNums(chartType.getPointNum());
        subChartView.addElement(macdBarChart);
        subChartView.addElement(difLineChart);
        subChartView.addElement(deaLineChart);
        subChartView.addElement(bollChart);
        subChartView.addElement(bollUpperLine);
        subChartView.addElement(bollMidLine);
        subChartView.addElement(bollLowerLine);

        mainChartView.invalidate();
        subChartView.invalidate();
    }

    public void setCoordinateLineEffect(PathEffect effect) {
        // The same path effect is applied to the grid lines of both charts.
        mainChartView.setCoordinateLineEffect(effect);
        subChartView.setCoordinateLineEffect(effect);
    }

    public void setCoordinateLineColorRes(@ColorRes int colorRes) {
        mainChartView.setCoordinateLineColor(colorRes);
        subChartView.setCoordinateLineColor(colorRes);
    }

    public void setToucheAble(boolean toucheAble) {
        // Attaching or removing the one shared listener on both views keeps their gestures in
        // step.
        this.touchEnabled = toucheAble;

        if (touchEnabled) {
            mainChartView.setOnTouchListener(chartTouchListener);
            subChartView.setOnTouchListener(chartTouchListener);
        } else {
            mainChartView.setOnTouchListener(null);
            subChartView.setOnTouchListener(null);
        }
    }

    public void setMoveZoomAble(boolean moveZoomEnabled) {
        // Read only by the touch listener at each event, so the change applies from the next
        // touch.
        this.moveZoomEnabled = moveZoomEnabled;
    }

    private void requestDisallowIntercept() {
        // Stops parent views from intercepting the gesture, and posts a QuoteEnableEvent to the
        // default EventBus on every handled event.
        requestDisallowInterceptTouchEvent(true);
        EventBus.getDefault().post(new QuoteEnableEvent(true));
    }

    /**
     * 当前是否有十字线正在显示
     */
    private boolean isCrossLineShowing() {
        // True while either cross line is visible; this chooses between cross-line handling and
        // pan or zoom.
        return mainChartView.getCrossLine().isShowing() || subChartView.getCrossLine().isShowing();
    }

    public boolean isMoveZoomEnabled() {
        return moveZoomEnabled;
    }

    public void showLoading() {
        loadingTextView.setText("数据加载中...");
        loadingTextView.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2));
        // INVISIBLE rather than GONE keeps the sub chart's space, so the main chart does not
        // resize while loading.
        subChartView.setVisibility(INVISIBLE);
        loadingTextView.setVisibility(VISIBLE);

    }

    public void hideLoading() {
        // Clearing the text and hiding the overlay here also removes the no-data message.
        loadingTextView.setText("");
        loadingTextView.setVisibility(GONE);
        subChartView.setVisibility(VISIBLE);
    }

    public void showNoData() {
        loadingTextView.setText("暂无数据");
        loadingTextView.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2));
        subChartView.setVisibility(INVISIBLE);
        loadingTextView.setVisibility(VISIBLE);
    }

    public void setOnCrossLineMoveListener(ChartViewListeners.CrossLineListener listener) {
        // Only the main cross line is affected; the sub cross line keeps the internal readout
        // listener.
        mainChartView.getCrossLine().setOnCrossLineMoveListener(listener);
    }


    /**
     * BOLL指标上轨的最大值
     */
    private float calcUpperBound(CandleChartDrawer kDrawer, int dIndex, int showNums) {
        float dataMin = kDrawer.getYMin();
        float dataMax = kDrawer.getYMax();
        float largestValue = 0;
        for (int i = dIndex; i < dIndex + showNums; i++) {

            if (i < bollUpperLine.getDataList().size()) {
                String item = bollUpperLine.getDataList().get(i);
                try {
                    float value = Float.parseFloat(item);
                    largestValue = largestValue > value ? largestValue : value;
                } catch (NumberFormatException e) {
                    LogUtils.logException(e, e.getMessage());
                }
            }

        }

        if (dataMax > largestValue) {
            return dataMax;
        }
        float calledValue = ChartMath.upperBound(largestValue, dataMin, 5);
        return calledValue;
    }

    /**
     * BOLL指标下轨的最小值
     */
    private float calcLowerBound(CandleChartDrawer kDrawer, int dIndex, int showNums) {
        // Takes the lowest lower-band value in the window, starting from the candles' yMin so it
        // never exceeds that minimum. The result is padded against the candles' yMax over five
        // rows; for example, a band low of 95.5 gives lowerBound(yMax, 95.5, 5).
        float dataMin = kDrawer.getYMin();
        float dataMax = kDrawer.getYMax();
        float lowestValue = dataMin;
        for (int i = dIndex; i < dIndex + showNums; i++) {
            if (i < bollLowerLine.getDataList().size()) {
                String item = bollLowerLine.getDataList().get(i);
                try {
                    float value = Float.parseFloat(item);
                    lowestValue = lowestValue < value ? lowestValue : value;
                } catch (NumberFormatException e) {
                    LogUtils.logException(e, e.getMessage());
                }
            }

        }

        if (dataMin < lowestValue) {
            return dataMin;
        }
        float calledValue = ChartMath.lowerBound(dataMax, lowestValue, 5);
        return calledValue;
    }

    /**
     * 双指拉开或捏合时，按手指距离变化移动或缩放图表
     */
    public void handleMultiTouch(MotionEvent event) {

        // The action is masked so that pointer-down events for a second finger are recognised.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {

                    // The change in finger distance is applied in steps of 10 px. From a last span
                    // of 300 to 265, the change is -35, so pinching in calls zoomByCount(3) and
                    // the span becomes 265. Spreading the fingers calls moveByCount. A change
                    // under 10 px is left to build up.
                    float dis = getFingerDistance(event) - lastSpan;

                    if (Math.abs(dis) >= 10) {
                        int count = (int) Math.abs(dis) / 10;
                        count = count < 1 ? 1 : count;
                        lastSpan = getFingerDistance(event);
                        if (dis < 0) {
                            zoomByCount(count);
                        } else {
                            moveByCount(count);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                //主点被放开时结束缩放
                isScaling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //副点按下时开始缩放，记录当前两指距离
                isScaling = true;
                lastSpan = getFingerDistance(event);
                break;

            default:
                break;
        }
    }

    public void handleSingleTouchDrag(MotionEvent event) {
        // The action is compared unmasked. Each step needs at least 5 px of movement and counts
        // one step per 10 px, with a minimum of one.
        if (!isScaling) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchPoint.x = event.getX();
                    lastTouchPoint.y = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:

                    // A finger moving left gives a positive distance and direction 1. For example,
                    // a move from 200 to 172 gives 28, so moveAndZoom(1, 2) is called.
                    float moveDis = lastTouchPoint.x - event.getX();

                    if (Math.abs(moveDis) >= 5) {
                        int count = (int) Math.abs(moveDis) / 10;
                        count = count < 1 ? 1 : count;
                        if (moveDis > 0) {
                            moveAndZoom(1, count);
                        } else {
                            moveAndZoom(-1, count);
                        }
                    }
                    // Updated even below the threshold, so movement under 5 px per event is
                    // dropped, not added up.
                    lastTouchPoint.x = event.getX();
                    lastTouchPoint.y = event.getY();
            }
        }
    }

    /**
     * Invalidates every drawer in both charts so each one recomputes after its window changes.
     */
    private void resetChildren() {
        for (BaseChartView baseChartView : mainChartView.getChildren()) {
            baseChartView.invalidate();
        }
        for (BaseChartView baseChartView : subChartView.getChildren()) {
            baseChartView.invalidate();
        }
    }

    /**
     * 当前的手指的距离
     */
    private float getFingerDistance(MotionEvent event1) {
        // Needs at least two pointers, because it reads pointer indexes 0 and 1.
        float disX = event1.getX(0) - event1.getX(1);
        float disY = event1.getY(0) - event1.getY(1);
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * Calls zoomOut on every drawer. The result is false if any main-chart drawer reports failure;
     * sub-chart results are ignored.
     */
    public boolean moveByCount(int count) {
        boolean result = true;

        for (BaseChartView baseChartView : mainChartView.getChildren()) {
            boolean success = baseChartView.zoomOut(count);
            if (!success) {
                result = false;
            }
        }

        for (BaseChartView baseChartView : subChartView.getChildren()) {
            baseChartView.zoomOut(count);
        }
        resetChildren();
        mainChartView.invalidate();
        subChartView.invalidate();
        return result;
    }

    /**
     * Calls zoomIn on every drawer, with the result taken from the main chart only, as in
     * moveByCount.
     */
    public boolean zoomByCount(int count) {
        boolean result = true;
        for (BaseChartView baseChartView : mainChartView.getChildren()) {
            boolean success = baseChartView.zoomIn(count);
            if (!success) {
                result = false;
            }
        }

        for (BaseChartView baseChartView : subChartView.getChildren()) {
            baseChartView.zoomIn(count);
        }
        resetChildren();
        mainChartView.invalidate();
        subChartView.invalidate();

        return result;
    }

    /**
     * Pans every drawer in the given direction by the step count; the candles are also redrawn
     * directly.
     */
    public boolean moveAndZoom(int dir, int count) {
        boolean result = true;
        for (BaseChartView baseChartView : mainChartView.getChildren()) {
            boolean success = baseChartView.moveAndZoom(dir, count);
            if (!success) {
                result = false;
            }
        }

        for (BaseChartView baseChartView : subChartView.getChildren()) {
            baseChartView.moveAndZoom(dir, count);
        }
        resetChildren();
        mainKChart.invalidate();
        mainChartView.invalidate();
        subChartView.invalidate();
        return result;
    }

    /**
     * Returns every drawer to the newest data; the result reflects only the main chart's drawers.
     */
    public boolean resetChartsState() {
        boolean result = true;
        for (BaseChartView baseChartView : mainChartView.getChildren()) {
            boolean reset = baseChartView.scrollToLatest();
            if (!reset) {
                result = false;
            }
        }

        for (BaseChartView baseChartView : subChartView.getChildren()) {
            baseChartView.scrollToLatest();
        }
        resetChildren();
        mainChartView.invalidate();
        subChartView.invalidate();
        return result;
    }

    public void hideOrderInfo() {
        // Only visibility changes; the amount and price stay for the next showOrderInfo.
        orderInfoView.setVisibility(View.GONE);
    }

    public void showOrderInfo() {
        orderInfoView.setVisibility(View.VISIBLE);
    }


    public void setOnLoadMoreKDataListener(OnLoadMoreKDataListener onLoadMoreKDataListener) {
        this.onLoadMoreKDataListener = onLoadMoreKDataListener;
    }

    public ChartViewImp getSubView() {
        // Gives callers the sub chart view itself, including its cross line and coordinates.
        return subChartView;
    }


    // The view is registered with the default EventBus only while it is attached to a window.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check stops a second attach from registering again, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Token e) {
    }

    public interface OnLoadMoreKDataListener {

    }
}
