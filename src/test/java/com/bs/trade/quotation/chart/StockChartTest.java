package com.bs.trade.quotation.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bs.trade.R;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.chart.element.PendingOrderTagView;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.TradeTestSupport;
import com.qiniu.quotation.common.ChartType;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer.Candle;
import com.qiniu.quotation.custumview.chartview.viewbeans.LineChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.BaseChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.ScrollableChartData;
import com.qiniu.quotation.custumview.chartview.views.ChartViewImp;
import com.qiniu.quotation.custumview.chartview.views.SimpleQuotationChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** C9 charts of the stock detail page, drawn from the stand-in's prices. */
@RunWith(RobolectricTestRunner.class)
public class StockChartTest {

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("condition not reached", condition.call());
    }

    static IndividualDetailActivity open(String assetId, String name, MarketType market) throws Exception {
        ArrayList<IndividualBean> list = new ArrayList<>();
        list.add(new IndividualBean(assetId, name, market, 1));
        Intent intent = new Intent().putParcelableArrayListExtra(IndividualDetailActivity.INDIVIDUAL_LIST, list)
                .putExtra(IndividualDetailActivity.FIRST_POSITION, 0).putExtra(IndividualDetailActivity.IS_LIST, false);
        IndividualDetailActivity a = Robolectric.buildActivity(IndividualDetailActivity.class, intent).setup().get();
        await(() -> a.findViewById(R.id.stock_detial_fund_charview) != null);
        return a;
    }

    /** The data of the last element of the given kind in the chart's main (0) or sub (1) panel. */
    static List<?> data(SimpleQuotationChartView chart, boolean main, Class<?> kind) {
        ChartViewImp panel = main ? (ChartViewImp) chart.getChildAt(0) : chart.getSubView();
        List<?> found = null;
        for (BaseChartView e : panel.getChildren()) {
            if (kind.isInstance(e)) found = ((ScrollableChartData<?>) e).getDataList();
        }
        return found;
    }

    @Test
    public void intradayChartDrawsTheDayUpToThePresentPrice() throws Exception {
        IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK);
        SimpleQuotationChartView chart = a.findViewById(R.id.stock_detial_fund_charview);
        ViewSwitcher switcher = a.findViewById(R.id.stock_detial_fund_chartview_switcher);
        await(() -> switcher.getDisplayedChild() == 1);
        List<?> prices = data(chart, true, LineChartView.class);
        assertEquals("380.200", prices.get(prices.size() - 1));
        assertEquals(11, prices.size());
    }

    @Test
    public void fiveDayTabDrawsFiveDaysOfPrices() throws Exception {
        IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK);
        SimpleQuotationChartView chart = a.findViewById(R.id.stock_detial_fund_charview);
        a.findViewById(R.id.rbFiveDay).performClick();
        await(() -> chart.getGlobalChartType() == ChartType.FIVE_DAY && data(chart, true, LineChartView.class).size() == 20);
        List<?> prices = data(chart, true, LineChartView.class);
        assertEquals("380.200", prices.get(19));
    }

    @Test
    public void kLineTabsLoadCandlesOfTheirPeriod() throws Exception {
        IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK);
        SimpleQuotationChartView chart = a.findViewById(R.id.stock_detial_fund_charview);
        int[] tabs = {R.id.rbKDay, R.id.rbKWeek, R.id.rbKMonth, R.id.rbKChoose};
        long[] steps = {86_400_000L, 7 * 86_400_000L, 30 * 86_400_000L, 60_000L}; // day, week, month, 1 minute
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            long step = steps[i];
            await(() -> {
                List<?> k = data(chart, true, CandleChartDrawer.class);
                return k != null && k.size() > 1 && ((Candle) k.get(1)).getTimestamp() - ((Candle) k.get(0)).getTimestamp() == step;
            });
        }
        assertTrue(((TextView) a.findViewById(R.id.stock_detial_fund_chart_ma5)).getText().toString().startsWith("MA5: 3"));
    }

    /** An open order of the signed-in user is marked on the intraday chart (DealPointLoader). */
    @Test
    public void openOrderIsMarkedOnTheIntradayChart() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        server.state().list("orders").addObject().put("orderId", server.state().nextId("E")).put("fundAccount", "800012341")
                .put("market", "US").put("code", "AAPL").put("side", "B").put("qty", 5).put("price", 180.0).put("filled", 0).put("status", "2").put("time", 0);
        IndividualDetailActivity a = open("AAPL.US", "苹果", MarketType.US);
        ChartViewImp main = (ChartViewImp) ((ViewGroup) a.findViewById(R.id.stock_detial_fund_charview)).getChildAt(0);
        await(() -> {
            for (BaseChartView e : main.getChildren()) {
                if (e instanceof PendingOrderTagView && ((PendingOrderTagView) e).getPendingOrderList().size() == 1) return true;
            }
            return false;
        });
    }
}
