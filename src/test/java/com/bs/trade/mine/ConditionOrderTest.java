/*
 * Tests condition orders end to end under Robolectric against the shared StubServer, whose
 * "conditionOrders" list is the record checked after each action. setUp empties that list, logs in
 * user 10001 and caches a trade token; seed puts orders straight into the server's state, and
 * order looks one up by number. openBuild waits until the build screen has both the 00700.HK quote
 * and the fund account before fill types trigger, price and quantity and presses next step. The
 * server state is shared across tests, so every change to it is undone in setUp or a finally
 * block.
 */
package com.bs.trade.mine;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.idle;
import static com.bs.trade.ipo.IpoTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.mine.presenter.ConditionOrderPresenter;
import com.bs.trade.mine.view.activity.ConditionOrderBuildActivity;
import com.bs.trade.mine.view.activity.ConditionOrderDetailActivity;
import com.bs.trade.mine.view.activity.ConditionOrderListAllActivity;
import com.bs.trade.quotation.view.fragment.ConditionOrderMonitorFragment;
import com.bs.trade.quotation.view.fragment.ConditionOrderTerminationFragment;
import com.bs.trade.quotation.view.fragment.ConditionOrderTriggeredFragment;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E14 condition orders: create, monitor and end, triggered list, detail; against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ConditionOrderTest {
    /**
     * The shared server, kept so tests can seed and inspect its state directly.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        // Locks the state object, as seed does, so the clear does not interleave with other code
        // holding the same lock.
        synchronized (server.state()) {
            server.state().list("conditionOrders").removeAll();
        }
        // The later assertions key orders to user 10001, so this login must match the userId that
        // seed writes.
        login(server, "10001");
        // A non-empty cached trade token puts the screens in the state an unlock would leave, so
        // no password dialog is shown.
        AccountHelper.cachedTradeToken = "stand-in-token";
    }

    /** A buy order on 00700 (market price 380.2) with the given trigger, as the server keeps it. */
    private String seed(String trigger) {
        // Adding the object and taking the next "C" number happen under one lock, so the number
        // and its order are written together.
        synchronized (server.state()) {
            ObjectNode o = server.state().list("conditionOrders").addObject();
            String no = server.state().nextId("C");
            // Status "1" is the monitored state; trigger and entrust price are equal, and the
            // quantity is 100.
            o.put("orderNo", no).put("userId", "10001").put("stockCode", "00700.HK").put("stockName", "腾讯控股")
                    .put("conditionalOrderType", "1").put("conditionalOrderStatus", "1").put("triggerPrice", trigger)
                    .put("expiredDate", "2099-12-31").put("entrustPriceType", "1").put("entrustPrice", trigger)
                    .put("entrustPriceLvl", "").put("entrustQty", "100");
            return no;
        }
    }

    private JsonNode order(String no) {
        // Linear scan by order number; returns null when no order has that number.
        for (JsonNode o : server.state().list("conditionOrders")) {
            if (no.equals(o.path("orderNo").asText())) {
                return o;
            }
        }
        return null;
    }

    private ConditionOrderBuildActivity openBuild() throws Exception {
        return openBuild(new Intent(RuntimeEnvironment.getApplication(), ConditionOrderBuildActivity.class)
                .putExtra("order_orientation", "1").putExtra("assetid", "00700.HK").putExtra("stockName", "腾讯控股"));
    }

    private ConditionOrderBuildActivity openBuild(Intent intent) throws Exception {
        ConditionOrderBuildActivity a = Robolectric.buildActivity(ConditionOrderBuildActivity.class, intent).setup().get();
        // The quote must be loaded, seen as "380.200" in the price line, because the screen checks
        // the trigger against this market price.
        await(() -> ((TextView) a.findViewById(R.id.tv_price_and_change_pct)).getText().toString().contains("380.200"));
        // The presenter is a private field of BaseActivity, read by reflection so the helper can
        // wait until the fund account is loaded.
        java.lang.reflect.Field field = com.bs.trade.main.BaseActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        ConditionOrderPresenter presenter = (ConditionOrderPresenter) field.get(a);
        // With the account loaded as well, fill's submission does not run against a
        // half-initialised screen.
        await(() -> presenter.getFundAccount() != null);
        return a;
    }

    private static void fill(ConditionOrderBuildActivity a, String trigger, String price, String qty) {
        ((EditText) a.findViewById(R.id.etTouchOffPrice)).setText(trigger);
        ((EditText) a.findViewById(R.id.etEntrustPrice)).setText(price);
        ((EditText) a.findViewById(R.id.etEntrustNum)).setText(qty);
        // Ticks R.id.cb and presses next step, so each test sees the screen's response to
        // submission.
        a.findViewById(R.id.cb).performClick();
        a.findViewById(R.id.tv_next_step).performClick();
    }

    @Test
    public void aBuyOrderIsSetUpAndMonitoredOnTheServer() throws Exception {
        ConditionOrderBuildActivity a = openBuild();
        // A buy trigger of 370 is below the market price 380.2, so the screen asks for
        // confirmation.
        fill(a, "370", "370", "100");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming sends the order; the wait holds until the server lists exactly one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        await(() -> server.state().list("conditionOrders").size() == 1);
        JsonNode o = server.state().list("conditionOrders").get(0);
        assertEquals("00700.HK", o.path("stockCode").asText());
        assertEquals("1", o.path("conditionalOrderType").asText());
        assertEquals("370", o.path("triggerPrice").asText());
        assertEquals("1", o.path("conditionalOrderStatus").asText());
    }

    @Test
    public void aBuyTriggerAboveTheMarketPriceIsRefused() throws Exception {
        ConditionOrderBuildActivity a = openBuild();
        // A buy trigger of 390 is at or above 380.2, so the screen refuses with a toast.
        fill(a, "390", "390", "100");
        idle();
        assertEquals("当前股价≤触发价，可直接买入，不能设置条件单", ShadowToast.getTextOfLatestToast());
        // The short sleep and second idle give any stray request time to reach the server before
        // checking that nothing was saved.
        Thread.sleep(200);
        idle();
        assertEquals(0, server.state().list("conditionOrders").size());
    }

    /** Submitting with the trigger price left empty asks for confirmation instead of crashing the screen. */
    @Test
    public void submittingWithoutATriggerPriceDoesNotCrash() throws Exception {
        ConditionOrderBuildActivity a = openBuild();
        fill(a, "", "370", "100");
        // With the trigger empty the confirmation dialog still shows; since it is never confirmed,
        // the server must hold no orders.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.state().list("conditionOrders").size());
    }

    @Test
    public void aMonitoredOrderIsListedAndCanBeEnded() throws Exception {
        String no = seed("370");
        ConditionOrderListAllActivity a = Robolectric.buildActivity(ConditionOrderListAllActivity.class).setup().get();
        // The list screen hosts several fragments; the monitor one is picked by type to reach its
        // own rv_list.
        Fragment monitor = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConditionOrderMonitorFragment).findFirst().get();
        RecyclerView list = monitor.getView().findViewById(R.id.rv_list);
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("腾讯控股", ((TextView) row.findViewById(R.id.tv_StockName)).getText().toString());
        // Clicking the row reveals its ll_action bar with the end button.
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_action).getVisibility());
        row.findViewById(R.id.tv_end).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        // Ending sets the server's status to "3"; the order keeps its number, so order(no) still
        // finds it.
        await(() -> "3".equals(order(no).path("conditionalOrderStatus").asText()));
        // the row leaves the list (the empty view takes its place)
        await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void anOrderWhoseTriggerIsReachedBecomesATradeOrderAndShowsAsTriggered() throws Exception {
        // A trigger of 390 is at or above the market price 380.2, so this order is expected to
        // count as reached.
        String no = seed("390");
        // The trade order count is taken before the screen opens, so the new trade order sits at
        // index tradeOrders.
        int tradeOrders = server.state().list("orders").size();
        ConditionOrderListAllActivity a = Robolectric.buildActivity(ConditionOrderListAllActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.cvp_condition_order)).setCurrentItem(1);
        idle();
        Fragment triggered = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConditionOrderTriggeredFragment).findFirst().get();
        RecyclerView today = triggered.getView().findViewById(R.id.rv_list_today);
        await(() -> today.getChildCount() == 1);
        assertEquals("腾讯控股", ((TextView) today.getChildAt(0).findViewById(R.id.tv_stock_name)).getText().toString());
        // Reaching the trigger sets status "2" and adds one trade order: code 00700 without the
        // .HK suffix, side B, quantity 100.
        assertEquals("2", order(no).path("conditionalOrderStatus").asText());
        assertEquals(tradeOrders + 1, server.state().list("orders").size());
        JsonNode trade = server.state().list("orders").get(tradeOrders);
        assertEquals("00700", trade.path("code").asText());
        assertEquals("B", trade.path("side").asText());
        assertEquals(100, trade.path("qty").asLong());
    }

    @Test
    public void theDetailShowsTheTriggeredOrderFilled() throws Exception {
        String no = seed("390");
        // The detail screen is opened by the ORDER_NO extra alone and loads the order from the
        // server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConditionOrderDetailActivity.class).putExtra("ORDER_NO", no);
        ConditionOrderDetailActivity a = Robolectric.buildActivity(ConditionOrderDetailActivity.class, intent).setup().get();
        await(() -> "已触发".equals(((TextView) a.findViewById(R.id.tv_order_status)).getText().toString()));
        assertEquals("腾讯控股", ((TextView) a.findViewById(R.id.tv_stock_name)).getText().toString());
        // The entrust record section only shows once the order has been triggered.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_order_record).getVisibility());
        // the buy at 390 crosses the market price 380.20: filled as any order would be
        assertEquals("已成", ((TextView) a.findViewById(R.id.tv_entrust_status_)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_entrust_orientation_)).getText().toString().contains("买入"));
    }

    /** A monitored order of 1,200 shares is changed from the list at a new trigger, its quantity kept. */
    @Test
    public void aMonitoredOrderOfThousandsOfSharesIsChangedWithItsQuantity() throws Exception {
        String no = seed("370");
        ((ObjectNode) order(no)).put("entrustQty", "1200");
        ObjectNode hkd = server.state().find("cash", "currency", "HKD");
        // The balance is saved so the finally block can restore it for other tests on the shared
        // server.
        double balance = hkd.path("balance").asDouble();
        // At the new trigger of 365, 1,200 shares cost 438,000, well under the 1,000,000 set here.
        hkd.put("balance", 1000000); // enough cash for 1,200 at 365, so the screen does not lower the quantity
        try {
            ConditionOrderListAllActivity list = Robolectric.buildActivity(ConditionOrderListAllActivity.class).setup().get();
            RecyclerView rows = list.findViewById(R.id.rv_list);
            await(() -> rows.getChildCount() == 1);
            rows.getChildAt(0).performClick();
            // Change opens the build screen through an intent; openBuild then waits for quote and
            // account as for a new order.
            rows.getChildAt(0).findViewById(R.id.tv_change).performClick();
            ConditionOrderBuildActivity a = openBuild(org.robolectric.Shadows.shadowOf(list).getNextStartedActivity());
            String qty = ((EditText) a.findViewById(R.id.etEntrustNum)).getText().toString();
            // The quantity field is prefilled from the order, so 1200 must come through unchanged.
            assertEquals("1200", qty);
            fill(a, "365", "365", qty);
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
            // The same order number is updated in place: trigger 365, quantity still 1200.
            await(() -> "365".equals(order(no).path("triggerPrice").asText()));
            assertEquals("1200", order(no).path("entrustQty").asText());
        } finally {
            hkd.put("balance", balance);
        }
    }

    /** 51 ended orders: a pull to refresh of the ended list, opened on its first 50 rows, reloads those 50 and ends. */
    @Test
    public void aPullToRefreshOfTheEndedListReloadsItsFirstPage() throws Exception {
        try {
            // 51 ended orders: i from 0 to 49 get one name, and only i == 50 gets the other, so
            // the first page of 50 can be told apart from the 51st order.
            for (int i = 0; i < 51; i++) {
                ((ObjectNode) order(seed("370"))).put("conditionalOrderStatus", "3").put("stockName", i == 50 ? "小米集团-W" : "腾讯控股");
            }
            ConditionOrderListAllActivity a = Robolectric.buildActivity(ConditionOrderListAllActivity.class).setup().get();
            Fragment ended = a.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ConditionOrderTerminationFragment).findFirst().get();
            RecyclerView list = ended.getView().findViewById(R.id.rv_list);
            com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
            // The ended fragment loads on creation; the wait holds until its first page of 50 rows
            // is in the adapter.
            await(() -> rows.getData().size() == 50);
            ((android.support.v4.view.ViewPager) a.findViewById(R.id.cvp_condition_order)).setCurrentItem(2);
            idle();
            // The ended fragment's root view is the SmartRefreshLayout, so autoRefresh starts the
            // same reload a pull would.
            SmartRefreshLayout pull = (SmartRefreshLayout) ended.getView();
            pull.autoRefresh();
            // the refresh ends with the first page again: 50 rows, the 51st order not among them
            await(() -> pull.getState() != RefreshState.Refreshing);
            assertEquals(50, rows.getData().size());
            // The first row still carries the name of the first fifty orders, not the one given
            // only to the order seeded at i == 50.
            assertEquals("腾讯控股", ((TextView) list.getChildAt(0).findViewById(R.id.tv_StockName)).getText().toString());
        } finally {
            // The 51 orders are cleared even on failure, since the list is shared with later
            // tests.
            synchronized (server.state()) {
                server.state().list("conditionOrders").removeAll();
            }
        }
    }
}
