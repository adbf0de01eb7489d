/*
 * Shows a two-line yield chart for a board, with one line from the board's index values and one
 * from the HS300 index values, both taken from a history-profit response. The host calls
 * onRefresh, which picks the industry request or the other history request. The response arrives
 * on the main thread and replaces mListData through updateData, and updateChartView then rebuilds
 * mLinesData from it and redraws mLac. Touching the chart maps the touch x to the nearest point of
 * the first line and shows that point's date, change and stock name in the second child of
 * viewSwitcher; lifting the finger switches back to the first child. Views exist only after
 * onCreateView, so the chart setup in onActivityCreated and every refresh must come after it.
 */
package com.bs.trade.quotation.view.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.HistoryProfit;
import com.bs.trade.main.bean.HistoryProfitBody;
import com.bs.trade.main.chart.element.data.ChartPoint;
import com.bs.trade.main.chart.element.data.LineData;
import com.bs.trade.main.chart.element.listener.TouchEventListener;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.quotation.net.QuotationApi;
import com.qiniu.util.UIUtil;
import com.qiniu.format.PriceFormatter;
import com.qiniu.model.Quote;
import com.qiniu.model.StockDetail;
import com.qiniu.quotation.custumview.QnLineAreaChartView;
import com.qiniu.quotation.utils.QuotationUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述说明：用于板块画图
 */

public class BoardChartFragment extends BaseFragment {
    /**
     * These views are looked up once in onCreateView and are null before it has run, so the public
     * methods that touch them need a created view.
     */
    TextView time;
    TextView changePct;
    TextView stkName;
    TextView hotName;
    TextView tvIndexName;
    ViewSwitcher viewSwitcher;
    QnLineAreaChartView mLac;

    /**
     * Number of history points requested from both endpoints.
     */
    private static final int POINT_COUNT = 60;
    /**
     * One Quote per history entry, in response order: name holds the MM-dd label, price the board
     * index, change the HS300 index, and detail the asset id and stock name. Chart points are
     * built from this list in the same order, so a chart point index is also an index into it.
     */
    private List<Quote> mListData = new ArrayList<>();
    /**
     * Holds two lines after updateChartView: index 0 built from price and index 1 from change.
     * getClosestDataPosition searches only the first.
     */
    private List<LineData<ChartPoint>> mLinesData = new ArrayList<>();
    public static final String TAG = ".quotation.fragment.BoardChartFragment";
    private String assetName;
    /**
     * Cached inflated root, reused when the view is requested again, so the view lookups run only
     * once per fragment instance.
     */
    View rootView;
    /**
     * 新建实例
     */
    public static BoardChartFragment newInstance(String assetName) {
        // The name travels as a fragment argument, and onActivityCreated reads it back under the
        // same key.
        Bundle args = new Bundle();
        BoardChartFragment fragment = new BoardChartFragment();
        args.putString("assetName", assetName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are read without a null check, so the fragment must be made through
        // newInstance. onCreateView has already run at this point, so hotName exists.
        assetName = getArguments().getString("assetName");
        hotName.setText(assetName);
        // Only configures the chart; no data is requested until onRefresh or one of the load
        // methods is called.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up only on the first call; later calls hand back the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_board_chart, null);
            time = (TextView) rootView.findViewById(R.id.time);
            changePct = (TextView) rootView.findViewById(R.id.change_pct);
            stkName = (TextView) rootView.findViewById(R.id.stk_name);
            hotName = (TextView) rootView.findViewById(R.id.hot_name);
            tvIndexName = (TextView) rootView.findViewById(R.id.chart_bch_index_name);
            viewSwitcher = (ViewSwitcher) rootView.findViewById(R.id.view_switcher);
            mLac = (QnLineAreaChartView) rootView.findViewById(R.id.lineareachart_yield);
        }
        return rootView;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter; requests go straight through QuotationApi.
        return null;
    }

    protected void initData() {
        initChart();
    }

    /**
     * 加载板块收益走势数据
     */
    public void loadLabData(MarketType marketType, String stkCode) {
        // The subscription is registered so that cancelSubscription in onInvisible can drop it.
        // Results are observed on the main thread because onNext writes to views. A body with
        // empty data updates only the index name and leaves the previous chart in place.
        addSubscription(QuotationApi.getInstance().getLabHistoryProfit(marketType, stkCode, POINT_COUNT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<HistoryProfitBody>() {
                    @Override
                    public void onNext(HistoryProfitBody historyProfitBody) {
                        if (historyProfitBody != null) {
                            tvIndexName.setText(historyProfitBody.getBchAssetName());
                            List<HistoryProfit> data = historyProfitBody.getData();
                            if (ListUtils.isNotEmpty(data)) {
                                updateData(historyProfitBody.getData());
                            }
                        }
                    }
                })
        );

    }

    /**
     * 加载板块收益走势数据
     */
    public void loadIndustryData(MarketType marketType, String stkCode) {
        // Same flow as loadLabData but against the industry history endpoint; both feed the same
        // updateData.
        addSubscription(QuotationApi.getInstance().getIndustryHistoryProfit(marketType, stkCode, POINT_COUNT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<HistoryProfitBody>() {
                    @Override
                    public void onNext(HistoryProfitBody historyProfitBody) {
                        if (historyProfitBody != null) {
                            tvIndexName.setText(historyProfitBody.getBchAssetName());
                            List<HistoryProfit> data = historyProfitBody.getData();
                            if (ListUtils.isNotEmpty(data)) {
                                updateData(historyProfitBody.getData());
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Cancels the subscriptions added by the load methods once the fragment is no longer
        // visible.
        cancelSubscription();
    }

    /**
     * 刷新数据，sortField 为 7 时加载行业数据
     */
    public void onRefresh(int sortField, MarketType assetMarketType, String assetCode) {
        // A sort field of 7 selects the industry history; any other value selects the other
        // history request.
        if (sortField == 7) {
            loadIndustryData(assetMarketType, assetCode);
        } else {
            loadLabData(assetMarketType, assetCode);
        }
    }

    public void setHotName(String assetName) {
        // hotName exists only after onCreateView, so this must not be called earlier.
        hotName.setText(assetName);
    }


    /**
     * 历史成交盈亏数据
     */
    private void updateData(List<HistoryProfit> mHistoryProfits) {
        // Null or empty input leaves mListData and the chart unchanged; otherwise the whole list
        // is replaced, not appended to.
        if (mHistoryProfits != null && mHistoryProfits.size() > 0) {
            mListData.clear();
            int size = mHistoryProfits.size();
            for (int i = 0; i < size; i++) {
                HistoryProfit historyProfit = mHistoryProfits.get(i);
                Quote quote = new Quote();
                try {
                    // Converts the yyyy-MM-dd time into an MM-dd label for the axis and the touch
                    // panel. If formatting throws, the label falls back to the literal pattern
                    // text.
                    quote.setName(DateUtils.formatDate(historyProfit.getTime(), "yyyy-MM-dd",
                            "MM-dd"));

                } catch (Exception e) {
                    quote.setName("yyyy-MM-dd");
                }
                // The board index goes into price and the HS300 index into change, so getIndexList
                // and getHS300List read different fields of the same Quote.
                quote.setPrice(ObjectConverter.toDouble(historyProfit.getIndex()));
                StockDetail stockDetail = new StockDetail();
                stockDetail.setSymbol(ObjectConverter.toStringSafe(historyProfit.getAssetId()));
                stockDetail.setName(ObjectConverter.toStringSafe(historyProfit.getStkName()));
                quote.setDetail(stockDetail);
                quote.setChange(ObjectConverter.toDouble(historyProfit.getHs300Index()));
                mListData.add(quote);
            }
            // Redraws once, after the whole list has been built.
            updateChartView();
        }
    }

    /**
     * 获取指数数据
     */
    private LineData<ChartPoint> getIndexList(List<Quote> quotes) {
        // Each index value becomes a yield against a fixed base of 1000; for example 1050 gives
        // (1050-1000)/1000 = 0.05. The raw value is kept in the point as well. This line gets
        // index 0, the one getClosestDataPosition uses for touch lookup.
        List<ChartPoint> chartPoints = new ArrayList<>();
        for (Quote quote : quotes) {
            String timeTip = quote.getName();
            double lastStkPrple = 1000;
            double last = quote.getPrice();
            float curPrice = calcYield(last, lastStkPrple);
            chartPoints.add(new ChartPoint(curPrice, timeTip, last));
        }
        LineData<ChartPoint> lineData = new LineData<>();
        lineData.setName("HIGH");
        lineData.setLineColor(ColorHelper.getSkinColor(R.color.average_line));
        lineData.setPointColor(ColorHelper.getSkinColor(R.color.average_line));
        lineData.setPoints(chartPoints);
        lineData.setIndex(0);
        return lineData;
    }

    /**
     * 沪深300数据
     */
    private LineData<ChartPoint> getHS300List(List<Quote> quotes) {
        // Same conversion as getIndexList but applied to change, which holds the HS300 index; for
        // example 980 gives -0.02. It is drawn as line index 1 with the price_line color.
        List<ChartPoint> chartPoints = new ArrayList<>();
        for (Quote quote : quotes) {
            String timeTip = quote.getName();
            double lastStkPrple = 1000;
            double last =  quote.getChange();
            float curPrice = calcYield(last, lastStkPrple);
            chartPoints.add(new ChartPoint(curPrice, timeTip, last));
        }
        LineData<ChartPoint> lineData = new LineData<>();
        lineData.setName("HIGH");
        lineData.setLineColor(ColorHelper.getSkinColor(R.color.price_line));
        lineData.setPoints(chartPoints);
        lineData.setIndex(1);
        lineData.setPointColor(ColorHelper.getSkinColor(R.color.price_line));
        return lineData;
    }

    /**
     * 计算收益率
     */
    private float calcYield(double curPrice, double lastStkPrple) {
        // A zero base returns 0 instead of dividing by zero.
        if (lastStkPrple == 0) {
            return 0;
        } else {
            // Yield is the relative distance from the base, rounded half up to four decimals:
            // 1234.56 against 1000 gives 0.23456, which is stored as 0.2346.
            float yield = (float) ((float) (curPrice - lastStkPrple) / lastStkPrple);
            BigDecimal b = new BigDecimal(yield);
            return b.setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
        }
    }

    /**
     * 更新图表
     */
    private void updateChartView() {
        // Both lines are rebuilt from mListData each time, so old points never mix with new ones.
        mLinesData.clear();
        mLinesData.add(getIndexList(mListData));
        mLinesData.add(getHS300List(mListData));
        mLac.setLinesData((List) mLinesData);
        // Shows the whole series starting at the first point, because the display count equals the
        // first line's point count; for example, 60 points when the server returns POINT_COUNT
        // entries.
        mLac.setDisplayFrom(0);
        mLac.setLatitudeNum(4);
        mLac.setDisplayNumber(((LineData) mLac.getLinesData().get(0)).getPoints().size());
        mLac.invalidate();
    }

    public boolean isCrossLineShown() {
        // mLac must exist, so the view must have been created before this is called.
        return mLac.isCrossLineShown();
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Forwards events to the chart only while its cross line is shown. Otherwise it returns
        // false, so the caller can keep handling the event.
        if (mLac != null && mLac.isCrossLineShown()) {
            return mLac.dispatchTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * 初始化图表的一系列参数
     */
    private void initChart() {
        // Starts with the cross line hidden; dispatchTouchEvent forwards events only while it is
        // shown.
        mLac.setShowCrossLine(false);
        // 设置坐标轴线的颜色
        mLac.setAxisXColor(ColorHelper.getSkinColor(R.color.axis));// 横坐标底边
        mLac.setAxisYColor(ColorHelper.getSkinColor(R.color.axis));  //纵坐标左边

        // 设置经线文字的大小
        mLac.setLongitudeFontSize(UIUtil.dp2px(10));
        // 设置经线的颜色
        mLac.setLongitudeColor(ColorHelper.getSkinColor(R.color.gray_hint));
        // 设置经线文字字体的颜色
        mLac.setLongitudeFontColor(ColorHelper.getSkinColor(R.color.coordinates_bottom_text));

        mLac.setLatitudeFontSize(UIUtil.dp2px(10));
        mLac.setLatitudeColor(ColorHelper.getSkinColor(R.color.gray_hint));
        mLac.setLatitudeFontColor(ColorHelper.getSkinColor(R.color.coordinates_left_text));

        // 设置折线线条的宽度
        mLac.setLineWidth(UIUtil.dp2px(1));//主图线
        // Fixed value range of -0.1 to 0.1 on the yield scale, which is -10% to +10% around the
        // base of 1000.
        mLac.setMaxValue(0.1f);
        mLac.setMinValue(-0.1f);
        mLac.setMinDisplayNumber(2);
        mLac.setLongitudeNum(4);
        mLac.setZoomBaseLine(0);

        // 设置是否显示经纬线的标题
        mLac.setDisplayLongitudeTitle(true);
        mLac.setDisplayLatitudeTitle(true);

        //设置 是否显示横纵坐标的数字
        mLac.setDisplayLatitude(true);
        mLac.setDisplayLongitude(true);

        mLac.setDataQuadrantPaddingTop(UIUtil.dp2px(8));
        mLac.setDataQuadrantPaddingBottom(0);
        mLac.setDataQuadrantPaddingLeft(0);
        mLac.setDataQuadrantPaddingRight(UIUtil.dp2px(10));

        //*************** 对坐标轴坐标显示的设置 ***************//
        // 设置y坐标象限的宽度
        mLac.setAxisYTitleQuadrantWidth(UIUtil.dp2px(30));
        // 设置x坐标象限的高度
        mLac.setAxisXTitleQuadrantHeight(UIUtil.dp2px(15));
        // 设置x轴数字显示的位置
        mLac.setAxisXPosition(1);
        // 设置y轴数字显示的位置
        mLac.setAxisYPosition(4);
        // 设置图表是否可以放大缩小
        mLac.setZoomAble(false);
        // 注册侦听器
        mLac.setOnTouchEventListener(new TouchEventListener() {
            // Touch down and move both refresh the touch panel; onTouchEnd switches viewSwitcher
            // back to its first child.
            @Override
            public void onTouchMove(List<Float> ltr, PointF point) {
                showTouchValue(point);
            }

            @Override
            public void onTouchEnd() {
                viewSwitcher.setDisplayedChild(0);
            }

            @Override
            public void onTouchDown(List<Float> ltr, PointF point) {
                showTouchValue(point);
            }

        });
    }

    /**
     * 取得离触点最近的点的位置
     */
    private int getClosestDataPosition(float x) {
        // Returns -1 when there is no line or no point, or when any point has no screen position
        // yet.
        int pos = -1;
        float part = -1;
        if (mLinesData == null || mLinesData.size() < 1) return pos;
        List<ChartPoint> points = mLinesData.get(0).getPoints();
        if (points == null || points.size() < 1) return pos;
        // Linear search for the smallest horizontal distance. part == -1 marks that nothing has
        // been compared yet, and the strict comparison keeps the earlier point on a tie. With
        // points at x 0, 10 and 20 and a touch at 14, the distances are 14, 4 and 6, so 1 is
        // returned.
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).getPoint() != null) {
                if (part > Math.abs(points.get(i).getPoint().x - x) || part == -1) {
                    part = Math.abs(points.get(i).getPoint().x - x);
                    pos = i;
                }
            } else {
                return -1;
            }
        }

        return pos;
    }

    /**
     * 显示触摸点坐标值
     */
    private void showTouchValue(PointF point) {
        Quote nowQuote;
        Quote lastQuote;
        int nowStockList = getClosestDataPosition(point.x);
        // Guards against the -1 result and against any index beyond the quote list.
        if (nowStockList >= mListData.size() || nowStockList <= -1) return;
        nowQuote = mListData.get(nowStockList);
        lastQuote = nowQuote;
        // The previous point is the base for the change. At the first point the quote is compared
        // with itself, which gives a zero difference.
        if (nowStockList > 0) {
            lastQuote = mListData.get(nowStockList - 1);
        } else {
            lastQuote = nowQuote;
        }
        if (nowStockList - 1 > 0) {
            lastQuote = mListData.get(nowStockList - 1);
        }
        if (nowQuote != null) {
            // The second child holds the touch details; onTouchEnd returns to the first.
            viewSwitcher.setDisplayedChild(1);
            String dateTime = nowQuote.getName();
            time.setText(dateTime);
            // The change percent is computed between consecutive HS300 values held in change, not
            // from the board index.
            PriceFormatter.setChangeText(changePct, QuotationUtils.calcChangePercent((nowQuote.getChange() - lastQuote.getChange()), lastQuote.getChange()));
            stkName.setText(nowQuote.getDetail().getName());
        }

    }
}
