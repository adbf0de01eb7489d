/*
 * Opens the stock detail activity for one asset and inspects the chart it draws. The checks cover
 * the intraday line, the five-day line, candles per K-line period, the retry after a failed load,
 * a price pushed over the quote socket, and marks for the signed-in user's open and filled orders.
 * open builds the activity from a one-element IndividualBean list and waits for the chart view.
 * data reads the data list of the last element of a given class in the chart's main panel, and the
 * tests compare it with values in the server's state. Tests that add quotes or orders or grant L2
 * undo these in finally blocks, resetting orders from State.fromSeed(), so the next test sees the
 * seeded state.
 */
package com.bs.trade.quotation.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bs.trade.R;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.chart.element.DealPoint;
import com.bs.trade.main.chart.element.DealPointsView;
import com.bs.trade.main.chart.element.PendingOrderTagView;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.stub.QuotePushServer;
import com.bs.trade.stub.State;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.TradeTestSupport;
import com.bs.trade.trade.events.TradeSentinel;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.qiniu.SocketUtil;
import com.qiniu.quotation.common.ChartType;
import com.qiniu.quotation.custumview.chartview.viewbeans.BaseChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer.Candle;
import com.qiniu.quotation.custumview.chartview.viewbeans.LineChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.ScrollableChartData;
import com.qiniu.quotation.custumview.chartview.views.ChartViewImp;
import com.qiniu.quotation.custumview.chartview.views.SimpleQuotationChartView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** C9 charts of the stock detail page, drawn from the stand-in's prices. */
@RunWith(RobolectricTestRunner.class)
public class StockChartTest {

    /**
     * Polls up to 400 times, idling the main looper and sleeping 25 ms between checks, about 10 s
     * in all. It then asserts the condition once more, so a timeout fails with a message. The
     * condition is called repeatedly and must not mind that.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("condition not reached", condition.call());
    }

    /**
     * Starts the detail page with a one-element list at position 0 and IS_LIST false. It returns
     * only once the fund chart view can be found, which every chart test relies on before reading
     * it.
     */
    static IndividualDetailActivity open(String assetId, String name, MarketType market) throws Exception {
        ArrayList<IndividualBean> list = new ArrayList<>();
        list.add(new IndividualBean(assetId, name, market, 1));
        Intent intent = new Intent().putParcelableArrayListExtra(IndividualDetailActivity.INDIVIDUAL_LIST, list)
                .putExtra(IndividualDetailActivity.FIRST_POSITION, 0).putExtra(IndividualDetailActivity.IS_LIST, false);
        IndividualDetailActivity a = Robolectric.buildActivity(IndividualDetailActivity.class, intent).setup().get();
        await(() -> a.findViewById(R.id.stock_detial_fund_charview) != null);
        return a;
    }

    /** The data of the last element of the given kind in the chart's main panel (the price line is the last line). */
    public static List<?> data(SimpleQuotationChartView chart, Class<?> kind) {
        List<?> found = null;
        // The main panel is the chart's first child. Each matching element overwrites found, so
        // the last match wins, and null comes back when nothing matches. A matching element must
        // be ScrollableChartData, or the cast throws.
        for (BaseChartView e : ((ChartViewImp) chart.getChildAt(0)).getChildren()) {
            if (kind.isInstance(e)) found = ((ScrollableChartData<?>) e).getDataList();
        }
        return found;
    }

    @Test
    public void intradayChartDrawsTheDayUpToThePresentPrice() throws Exception {
        IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK);
        SimpleQuotationChartView chart = a.findViewById(R.id.stock_detial_fund_charview);
        ViewSwitcher switcher = a.findViewById(R.id.stock_detial_fund_chartview_switcher);
        // The tests treat the switcher's child 1 as the drawn chart, shown once loading ends.
        await(() -> switcher.getDisplayedChild() == 1);
        List<?> prices = data(chart, LineChartView.class);
        // The line holds price strings with three decimals; the last is the current 380.2, and the
        // seeded day gives 11 points.
        assertEquals("380.200", prices.get(prices.size() - 1));
        assertEquals(11, prices.size());
    }

    /** A chart request the server refuses leaves the retry text; a tap once the quote exists draws the chart. */
    @Test
    public void failedLoadOffersARetryThatDrawsTheChart() throws Exception {
        IndividualDetailActivity a = open("09990.HK", "新股", MarketType.HK);
        TextView loading = a.findViewById(R.id.stock_detial_fund_chartview_loading);
        // No quote exists for 09990 yet, so the chart request fails and the loading label shows
        // the error string; contentEquals compares that string with the label's CharSequence.
        await(() -> a.getString(R.string.quotation_loading_error).contentEquals(loading.getText()));
        ArrayNode quotes = StubServer.shared().state().list("quotes");
        // A quote at 12.5 lets the retry succeed; the finally block removes this last element
        // again.
        quotes.addObject().put("market", "HK").put("code", "09990").put("name", "新股").put("price", 12.5).put("prevClose", 12.0).put("lotSize", 500);
        try {
            loading.performClick();
            ViewSwitcher switcher = a.findViewById(R.id.stock_detial_fund_chartview_switcher);
            await(() -> switcher.getDisplayedChild() == 1);
            List<?> prices = data(a.findViewById(R.id.stock_detial_fund_charview), LineChartView.class);
            // The last point is the new quote's price padded to three decimals, 12.500.
            assertEquals("12.500", prices.get(prices.size() - 1));
        } finally {
            quotes.remove(quotes.size() - 1);
        }
    }

    /** A price pushed over the quote socket (102 chart point) extends the intraday line. */
    @Test
    public void pricePushedOverTheSocketExtendsTheIntradayLine() throws Exception {
        // A login session for 10001 is saved before connecting the HK quote socket, and the test
        // waits for the socket to report connected before opening the page.
        UserPrefs.saveUserString("login_session", StubServer.shared().state().login("10001"));
        SocketUtil.SINGLETON_HK.connect(RuntimeEnvironment.getApplication());
        await(SocketUtil.SINGLETON_HK::isConnected);
        IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK);
        SimpleQuotationChartView chart = a.findViewById(R.id.stock_detial_fund_charview);
        ViewSwitcher switcher = a.findViewById(R.id.stock_detial_fund_chartview_switcher);
        await(() -> switcher.getDisplayedChild() == 1);
        QuotePushServer push = QuotePushServer.shared(StubServer.shared().state());
        try {
            await(() -> {
                // The push is repeated on each poll, which covers a price sent before the page had
                // subscribed. The pushed point is stored as 385.6, without the three-decimal
                // padding of loaded points.
                push.setPrice("HK", "00700", 385.6);
                List<?> prices = data(chart, LineChartView.class);
                return "385.6".equals(prices.get(prices.size() - 1));
            });
        } finally {
            // Puts the price back to 380.2, the value the other tests expect.
            push.setPrice("HK", "00700", 380.2);
        }
    }

    @Test
    public void fiveDayTabDrawsFiveDaysOfPrices() throws Exception {
        IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK);
        SimpleQuotationChartView chart = a.findViewById(R.id.stock_detial_fund_charview);
        a.findViewById(R.id.rbFiveDay).performClick();
        // Waits for both the chart type switch and 20 points on the line; index 19, the last, must
        // be the current price.
        await(() -> chart.getGlobalChartType() == ChartType.FIVE_DAY && data(chart, LineChartView.class).size() == 20);
        List<?> prices = data(chart, LineChartView.class);
        assertEquals("380.200", prices.get(19));
    }

    @Test
    public void kLineTabsLoadCandlesOfTheirPeriod() throws Exception {
        IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK);
        SimpleQuotationChartView chart = a.findViewById(R.id.stock_detial_fund_charview);
        int[] tabs = {R.id.rbKDay, R.id.rbKWeek, R.id.rbKMonth, R.id.rbKChoose};
        // Expected gap in ms between the first two candles on each tab: a day is 86,400,000, a
        // week seven days, a month 30 days, and the chosen tab one minute, 60,000.
        long[] steps = {86_400_000L, 7 * 86_400_000L, 30 * 86_400_000L, 60_000L}; // day, week, month, 1 minute
        // Closes of each tab's second-to-last candle; four distinct values show each period loaded
        // its own bars.
        java.util.Set<Float> lastButOne = new java.util.HashSet<>();
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            long step = steps[i];
            await(() -> {
                List<?> k = data(chart, CandleChartDrawer.class);
                // The timestamp gap identifies which period's candles are drawn, so a wait cannot
                // pass on the previous tab's candles.
                return k != null && k.size() > 1 && ((Candle) k.get(1)).getTimestamp() - ((Candle) k.get(0)).getTimestamp() == step;
            });
            List<?> k = data(chart, CandleChartDrawer.class);
            lastButOne.add(((Candle) k.get(k.size() - 2)).getClose());
        }
        assertEquals("each period's previous bar closes on its own day", 4, lastButOne.size());
        // The MA5 label must start with a value beginning with 3, in line with prices near 380.
        assertTrue(((TextView) a.findViewById(R.id.stock_detial_fund_chart_ma5)).getText().toString().startsWith("MA5: 3"));
    }

    /** An open order of the signed-in user is marked on the intraday chart (DealPointLoader); US details need US L2. */
    @Test
    public void openOrderIsMarkedOnTheIntradayChart() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        // Grants US level 2 to account 10001 with 30 as passed, then refreshes market levels and
        // waits until the app sees US L2, which the US detail needs for order marks.
        server.state().grantL2("10001", "us", 30);
        try {
            AccountHelper.refreshMarketLevels();
            await(AccountHelper::isUsMarketLevel2);
            // An open buy (status 2) of 5 AAPL at 180 with nothing filled, under an id from
            // nextId.
            server.state().list("orders").addObject().put("orderId", server.state().nextId("E")).put("fundAccount", "800012341")
                    .put("market", "US").put("code", "AAPL").put("side", "B").put("qty", 5).put("price", 180.0).put("filled", 0).put("status", "2").put("time", 0);
            IndividualDetailActivity a = open("AAPL.US", "苹果", MarketType.US);
            ChartViewImp main = (ChartViewImp) ((SimpleQuotationChartView) a.findViewById(R.id.stock_detial_fund_charview)).getChildAt(0);
            // Passes when the first PendingOrderTagView with a non-empty list shows an amount of
            // 5; tag views with empty lists are skipped and polling goes on.
            await(() -> {
                for (BaseChartView e : main.getChildren()) {
                    if (e instanceof PendingOrderTagView && !((PendingOrderTagView) e).getPendingOrderList().isEmpty()) {
                        return ((PendingOrderTagView) e).getPendingOrderList().get(0).getAmount() == 5;
                    }
                }
                return false;
            });
        } finally {
            // Revokes the grant and restores the seeded orders even when the wait fails.
            server.state().grantL2("10001", "us", 0);
            server.state().root().set("orders", State.fromSeed().list("orders"));
        }
    }

    /** A filled order of the user (/listTradeLog) is a deal point on the intraday chart; its open HK order is tagged too. */
    @Test
    public void filledOrderIsADealPointOnTheIntradayChart() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        ArrayNode orders = server.state().list("orders");
        // D1 is a fully filled buy (status 8) of 100 at 380.2, and D2 an open sell of 200 at 390;
        // both are timed now.
        orders.addObject().put("orderId", "D1").put("fundAccount", "800012341").put("market", "HK").put("code", "00700").put("side", "B")
                .put("qty", 100).put("price", 380.2).put("filled", 100).put("status", "8").put("time", server.state().now());
        orders.addObject().put("orderId", "D2").put("fundAccount", "800012341").put("market", "HK").put("code", "00700").put("side", "S")
                .put("qty", 200).put("price", 390.0).put("filled", 0).put("status", "2").put("time", server.state().now());
        try {
            IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK);
            ChartViewImp main = (ChartViewImp) ((SimpleQuotationChartView) a.findViewById(R.id.stock_detial_fund_charview)).getChildAt(0);
            // dealPoints is private, so reflection reads the list the view draws.
            java.lang.reflect.Field f = DealPointsView.class.getDeclaredField("dealPoints");
            f.setAccessible(true);
            await(() -> {
                boolean deal = false, tag = false;
                for (BaseChartView e : main.getChildren()) {
                    if (e instanceof DealPointsView) {
                        List<DealPoint> points = (List<DealPoint>) f.get(e);
                        // A single point is expected because only D1 is filled; 380.2f is compared
                        // with ==, so the stored price must be the float nearest 380.2.
                        deal = points.size() == 1 && points.get(0).getAmount() == 100 && points.get(0).getPrice() == 380.2f;
                    }
                    // tag is accumulated with |= so a later element cannot clear it, while deal is
                    // overwritten by each DealPointsView.
                    tag |= e instanceof PendingOrderTagView && !((PendingOrderTagView) e).getPendingOrderList().isEmpty()
                            && ((PendingOrderTagView) e).getPendingOrderList().get(0).getAmount() == 200;
                }
                return deal && tag;
            });
        } finally {
            server.state().root().set("orders", State.fromSeed().list("orders"));
        }
    }

    /** After the day K-line shows the user's past and today's fills, a trade's refresh of today's fills leaves the past one on the K-line. */
    @Test
    public void todaysDealRefreshKeepsPastDealsOnTheKLine() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        ArrayNode orders = server.state().list("orders");
        // D3 was filled three days ago, now minus 3 × 86,400,000 ms, and D4 filled 100 of 300
        // today; the K-line should hold both fills and the intraday view only D4.
        orders.addObject().put("orderId", "D3").put("fundAccount", "800012341").put("market", "HK").put("code", "00700").put("side", "B")
                .put("qty", 100).put("price", 370.0).put("filled", 100).put("status", "8").put("time", server.state().now() - 3 * 86_400_000L);
        ObjectNode today = orders.addObject().put("orderId", "D4").put("fundAccount", "800012341").put("market", "HK").put("code", "00700")
                .put("side", "S").put("qty", 300).put("price", 380.2).put("filled", 100).put("status", "8").put("time", server.state().now());
        try {
            IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK);
            SimpleQuotationChartView chart = a.findViewById(R.id.stock_detial_fund_charview);
            // Opens three private fields: the chart's buySellRecords, the intraday
            // DealPointsView's dealPoints and the candle drawer's records.
            java.lang.reflect.Field kPoints = SimpleQuotationChartView.class.getDeclaredField("buySellRecords");
            java.lang.reflect.Field drawn = DealPointsView.class.getDeclaredField("dealPoints");
            java.lang.reflect.Field records = CandleChartDrawer.class.getDeclaredField("records");
            kPoints.setAccessible(true);
            drawn.setAccessible(true);
            records.setAccessible(true);
            ChartViewImp main = (ChartViewImp) chart.getChildAt(0);
            DealPointsView intraday = null;
            for (BaseChartView e : main.getChildren()) {
                if (e instanceof DealPointsView) intraday = (DealPointsView) e;
            }
            // The list is read once and kept, so the amount wait further down passes only if the
            // view updates entries of this same list instance.
            List<DealPoint> todays = (List<DealPoint>) drawn.get(intraday);
            // Two K-line fills and one intraday point must be loaded before switching to the day
            // K-line.
            await(() -> ((List<?>) kPoints.get(chart)).size() == 2 && todays.size() == 1);
            a.findViewById(R.id.rbKDay).performClick();
            // Returns the records of the first candle drawer in the main panel, or null while the
            // day K-line is not yet drawn.
            Callable<List<DealPoint>> kLine = () -> {
                for (BaseChartView e : main.getChildren()) {
                    if (e instanceof CandleChartDrawer) return (List<DealPoint>) records.get(e);
                }
                return null;
            };
            await(() -> kLine.call() != null && kLine.call().size() == 2);
            // Raising D4's fill to 300 on the server and posting a TradeSentinel on the default
            // EventBus triggers the refresh of today's fills.
            today.put("filled", 300);
            EventBus.getDefault().post(new TradeSentinel());
            await(() -> todays.get(0).getAmount() == 300);
            // The K-line still holds two records after the refresh, so the past fill D3 was kept.
            assertEquals(2, kLine.call().size());
        } finally {
            server.state().root().set("orders", State.fromSeed().list("orders"));
        }
    }
}
