/*
 * Drives the order history screen and the cash and stock record screens through Robolectric
 * against a StubServer, and checks the rows they build from the orders seeded into its state.
 * setUp signs in, clears the cash log and adds two of today's orders, one filled and one
 * cancelled. The first test loads both orders into the history list, then narrows it with the
 * condition filter. The second test opens each record screen through its entrance on the business
 * screen and checks the fill's amount and the balance after it.
 */
package com.bs.trade.records;

import static com.bs.trade.trade.TradeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.bs.trade.R;
import com.bs.trade.main.bean.FundRecord;
import com.bs.trade.main.bean.HisEntrust;
import com.bs.trade.main.bean.StockRecord;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.mine.view.activity.BusinessActivity;
import com.bs.trade.mine.view.activity.RecordOfFundActivity;
import com.bs.trade.mine.view.activity.RecordOfStockActivity;
import com.bs.trade.mine.view.activity.TradeHistoryActivity;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.TradeTestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;

/** E7: order history, cash and stock movement records, read by the stand-in from the trading state. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TradeTestSupport.signIn();
        AccountHelper.cachedTradeToken = "stand-in-token";
        // today: a filled buy of 100 x 00700 at 380.20 and a cancelled sell of 10 AAPL
        synchronized (server.state()) {
            // Entries left in the cash log by earlier tests are removed; the fund record test
            // expects exactly one row.
            server.state().list("cashLog").removeAll();
            // H1 is fully filled, with all 100 filled at 380.20 under status "8"; this is the buy
            // that the cash and stock records show.
            server.state().list("orders").addObject().put("orderId", "H1").put("fundAccount", "800012341").put("market", "HK")
                    .put("code", "00700").put("side", "B").put("qty", 100).put("price", new BigDecimal("380.2")).put("filled", 100)
                    .put("fillPrice", new BigDecimal("380.2")).put("status", "8").put("time", System.currentTimeMillis());
            // H2 has nothing filled and status "6", so it is the row left once filled orders are
            // filtered out.
            server.state().list("orders").addObject().put("orderId", "H2").put("fundAccount", "800012341").put("market", "US")
                    .put("code", "AAPL").put("side", "S").put("qty", 10).put("price", new BigDecimal("200")).put("filled", 0)
                    .put("status", "6").put("time", System.currentTimeMillis());
        }
    }

    /**
     * Reads the adapter's data list rather than the laid-out child views, so row counts are right
     * even when Robolectric has not measured the list; the unchecked cast lets each test pick the
     * row type.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    @Test
    public void historyListsTodaysOrdersAndFiltersByKind() throws Exception {
        // The fund account matches the one on the seeded orders, so both of them belong to this
        // history.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeHistoryActivity.class)
                .putExtra("fundAccount", "800012341").putExtra("assetProp", "0").putExtra("TRADE_DARK", false);
        TradeHistoryActivity a = Robolectric.buildActivity(TradeHistoryActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.rvHistory);
        // Rows load asynchronously; waiting for a count of 2 makes sure both H1 and H2 have
        // arrived before the texts are looked up.
        await(() -> rows(list).size() == 2);
        assertNotNull(TradeTestSupport.findText(list, "腾讯控股"));
        assertNotNull(TradeTestSupport.findText(list, "已成"));
        // filter: leave out filled orders
        a.findViewById(R.id.tvCondt).performClick();
        ((CheckBox) a.findViewById(R.id.cbDeal)).setChecked(false);
        // Runs the pending main-thread work from the checkbox change before confirming, so the
        // filter reads the unchecked state.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.tvConfirm).performClick();
        // With filled orders left out, H1 drops and the list shrinks from 2 to 1.
        await(() -> rows(list).size() == 1);
        assertEquals("H2", ((HisEntrust) rows(list).get(0)).getEntrust_no());
    }

    @Test
    public void cashAndStockRecordsShowTheBuyWithTheBalanceAfterIt() throws Exception {
        BusinessActivity business = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        business.findViewById(R.id.fl_fund_flow_entrance).performClick();
        // The record screen is built from the exact intent the entrance click started, so it gets
        // the same extras the app passes.
        Intent next = shadowOf(business).getNextStartedActivity();
        RecordOfFundActivity a = Robolectric.buildActivity(RecordOfFundActivity.class, next).setup().get();
        RecyclerView list = a.findViewById(R.id.rvFundRecord);
        await(() -> rows(list).size() == 1);
        FundRecord r = (FundRecord) rows(list).get(0);
        // The outflow is the buy's cost with a minus sign: 100 × 380.20 = 38020, so -38020.
        assertEquals(-38020, Double.parseDouble(r.getOccur_balance()), 0.001);
        assertEquals(200000, Double.parseDouble(r.getPost_balance()), 0.001);
        assertNotNull(TradeTestSupport.findText(list, "证券买入"));
        // Clears the main looper's queue from the first record screen before the second entrance
        // is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        business.findViewById(R.id.fl_stock_flow_entrance).performClick();
        RecordOfStockActivity stock = Robolectric.buildActivity(RecordOfStockActivity.class, shadowOf(business).getNextStartedActivity()).setup().get();
        RecyclerView stocks = stock.findViewById(R.id.rvStockRecord);
        await(() -> rows(stocks).size() == 1);
        StockRecord s = (StockRecord) rows(stocks).get(0);
        assertEquals("00700", s.getStock_code());
        // The stock record adds the 100 bought shares; the position after it, checked next, is
        // 200.
        assertEquals(100, Double.parseDouble(s.getOccur_amount()), 0.001);
        assertEquals(200, Double.parseDouble(s.getPost_amount()), 0.001);
    }
}
