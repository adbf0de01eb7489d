/*
 * Robolectric tests that open an industry board's detail page and a warrant search page, then poll
 * their views until the shared StubServer's data shows up. Each test signs user 10001 in through
 * StockDetailTest.signIn, opens the activity and waits with StockDetailTest.await, which drains
 * the main looper between checks. The capital-flow test adds a second constituent to the board's
 * node in the shared server state and removes it in a finally block, so later tests see the board
 * as seeded. The private helpers find and has walk a view tree depth-first: find wants an exact
 * text and has wants a substring.
 */
package com.bs.trade.quotation.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.quotation.view.activity.SearchWarrantActivity;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** C14 an industry board's page: its header, its yield chart against the market index and its capital flow; C15 a stock's warrants. */
@RunWith(RobolectricTestRunner.class)
public class BoardAndWarrantTest {

    @Test
    public void industryBoardChartsAgainstTheMarketIndex() throws Exception {
        StockDetailTest.signIn("10001");
        IndividualDetailActivity activity = StockDetailTest.open("IT", "资讯科技", MarketType.HK, 7);
        // Waits until the chart's index label shows the market index name, so the chart data has
        // loaded before the header is read.
        StockDetailTest.await(() -> {
            TextView index = activity.findViewById(R.id.chart_bch_index_name);
            return index != null && "恒生指数".contentEquals(index.getText());
        });
        // the header: the board's change, its leader and its rises/flats/falls, from its constituent 腾讯控股
        TextView change = activity.findViewById(R.id.tvInduLabChangePct);
        // Polled rather than asserted at once, because the header's figures arrive from background
        // calls after the page is built.
        StockDetailTest.await(() -> "+1.39%".contentEquals(change.getText()));
        // Leader name and rise/flat/fall counts are joined into one string, so a single failure
        // message shows both values.
        assertEquals("腾讯控股 1/0/0", ((TextView) activity.findViewById(R.id.tvLeaderStock)).getText() + " "
                + ((TextView) activity.findViewById(R.id.tvUpSameDown)).getText());
    }

    /** C14 a board's 资金 tab: today's and the five days' capital flow as the sums of its constituents' flows. */
    @Test
    public void boardCapitalFlowSumsItsConstituents() throws Exception {
        StockDetailTest.signIn("10001");
        // This is the live node inside the shared server state. A change here reaches every
        // request the page makes and every later test in the same process.
        ArrayNode stocks = (ArrayNode) StubServer.shared().state().find("boards", "code", "IT").get("stocks");
        // Adding 00005 gives the board a falling constituent next to the rising 00700, so the sums
        // mix signs.
        stocks.add("00005");
        try {
            IndividualDetailActivity activity = StockDetailTest.open("IT", "资讯科技", MarketType.HK, 7);
            // The 资金 tab exists only once the page has loaded. It is looked up again after the
            // wait because the lambda's result is not kept.
            StockDetailTest.await(() -> find(activity.findViewById(R.id.tlIndividual), "资金") != null);
            find(activity.findViewById(R.id.tlIndividual), "资金").performClick();
            // main inflow: 40% of 00700's 380.20 x 1,000,000 (up) and 20% of 00005's 62.35 x 1,000,000 (down), of both turnovers
            TextView mainIn = activity.findViewById(R.id.tvMainInflow);
            // Worked numbers: 0.4 × 380,200,000 = 152,080,000 and 0.2 × 62,350,000 = 12,470,000,
            // which sum to 164,550,000. Against the combined turnover of 442,550,000 that is
            // 37.18%. The null check covers a view not yet inflated.
            StockDetailTest.await(() -> mainIn != null && ("37.18% / " + NumberFormatter.formatShort(164_550_000f, true) + "元").contentEquals(mainIn.getText()));
            // the five-day flow: each day's bar the sum of 00700's (+5.20) and 00005's (-0.45) flows, 4.75 x 1,000,000 on the oldest day and a fifth of it less each day to today, under its date in Hong Kong
            BarChart five = activity.findViewById(R.id.barChartFundFlow);
            // Also requires a non-zero first bar, so a chart first filled with five zero entries
            // does not end the wait early.
            StockDetailTest.await(() -> five.getData() != null && five.getData().getEntryCount() == 5 && five.getData().getDataSetByIndex(0).getEntryForIndex(0).getY() != 0);
            // no placeholder square over the bars
            assertFalse(activity.findViewById(R.id.ivBarChartAllZero).isShown());
            LinearLayout dates = activity.findViewById(R.id.llFiveDayFundFlowDate);
            // Formatted in the Hong Kong zone, so the expected day does not shift when the test
            // runs near midnight in another zone.
            SimpleDateFormat day = new SimpleDateFormat("MM-dd");
            day.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
            for (int i = 0; i < 5; i++) {
                // Bar i is 4,750,000 × (5 − i) / 5, so i = 0 gives 4,750,000 and i = 4 gives
                // 950,000. The tolerance of 1 absorbs float rounding.
                assertEquals(4_750_000f * (5 - i) / 5, five.getData().getDataSetByIndex(0).getEntryForIndex(i).getY(), 1f);
                // Label i is four days before today at i = 0 and today at i = 4, stepping
                // 86,400,000 ms per day.
                assertEquals(day.format(new Date(System.currentTimeMillis() - (4 - i) * 86_400_000L)), ((TextView) dates.getChildAt(i)).getText().toString());
            }
            // the legend names its four parts
            for (String caption : new String[]{"主力流入", "散户流入", "主力流出", "散户流出"}) {
                TextView legend = find(activity.findViewById(R.id.fl_today), caption);
                assertTrue(caption, legend != null && legend.isShown());
            }
        } finally {
            // Removes the last entry, which is the 00005 added above. This restores the shared
            // board even when an assertion failed.
            stocks.remove(stocks.size() - 1);
        }
    }

    @Test
    public void warrantSearchListsTheStocksWarrants() throws Exception {
        StockDetailTest.signIn("10001");
        // The asset_id extra tells the search page which stock's warrants to list. setup() runs
        // create through resume.
        SearchWarrantActivity activity = Robolectric.buildActivity(SearchWarrantActivity.class,
                new android.content.Intent().putExtra("asset_id", "00700.HK")).setup().get();
        // Searched by substring over the whole window, so a name inside a longer row text still
        // counts.
        StockDetailTest.await(() -> has(activity.getWindow().getDecorView(), "腾讯摩通六甲购A")
                && has(activity.getWindow().getDecorView(), "腾讯法兴六甲牛B"));
    }

    /**
     * Returns v itself on an exact text match, otherwise the first match among its children in
     * order. Returns null when nothing matches, including when v is null, since instanceof is
     * false for null.
     */
    private static TextView find(android.view.View v, String s) {
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((android.view.ViewGroup) v).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * A TextView is treated as a leaf and tested with contains. Any other non-group view gives
     * false.
     */
    private static boolean has(android.view.View v, String s) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().contains(s);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (has(((android.view.ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }
}
