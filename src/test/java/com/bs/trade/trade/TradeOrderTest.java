package com.bs.trade.trade;

import static com.bs.trade.trade.TradeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.view.activity.TradeModifyActivity;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.quotation.view.activity.StockSearchActivity;
import com.bs.trade.quotation.view.fragment.MainTradeFragment;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** E3: trade login with the trade password, then a buy order placed on the trade screen. */
@RunWith(RobolectricTestRunner.class)
public class TradeOrderTest {

    static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** Opens the trade screen as the stock detail page does, typing the trade password when asked. */
    static TradeModifyActivity openTrade(String password) throws Exception {
        AppCompatActivity detail = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TradeModifyActivity.startActivity(detail, "00700.HK", "腾讯控股", 1, false);
        return next(detail, password);
    }

    /** Types the trade password into the unlock dialog; the screen it then opens. */
    static TradeModifyActivity next(AppCompatActivity from, String password) throws Exception {
        unlock(password);
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(TradeModifyActivity.class, next).setup().get();
    }

    /** Types the trade password into the unlock dialog. */
    static void unlock(String password) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(password);
        dialog.findViewById(R.id.tvPositive).performClick();
    }

    /** Fills price and quantity, taps buy and confirms the order dialog. */
    static void buy(TradeModifyActivity a, String price, String qty) throws Exception {
        // the screen prefills a default amount once the buying power arrives: typed after that
        await(() -> ((EditText) a.findViewById(R.id.etAmount)).length() > 0);
        ((EditText) a.findViewById(R.id.etPrice)).setText(price);
        ((EditText) a.findViewById(R.id.etAmount)).setText(qty);
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.tvBuy).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
    }

    /** Opens, from the trade tab's open-orders page, the modify screen of its only order. */
    static TradeModifyActivity modifyOpenOrder(AppCompatActivity tab) throws Exception {
        await(() -> tab.findViewById(R.id.vp_trade_info) != null);
        ((ViewPager) tab.findViewById(R.id.vp_trade_info)).setCurrentItem(1);
        RecyclerView list = tab.findViewById(R.id.rvUncomplete);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        list.getChildAt(0).findViewById(R.id.rlModify).performClick();
        return next(tab, "135790");
    }

    static long held(StubServer server, String code) {
        for (JsonNode p : server.state().list("positions")) {
            if (code.equals(p.path("code").asText()) && "800012341".equals(p.path("fundAccount").asText())) {
                return p.path("qty").asLong();
            }
        }
        return 0;
    }

    @Test
    public void buyAboveMarketFillsAndMovesPosition() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        TradeModifyActivity a = openTrade("135790");
        assertEquals(UserPrefs.getUserString("trade_token"), server.state().user("10001").path("tradeToken").asText());
        buy(a, "390.000", "100");
        await(() -> held(server, "00700") == 300);
        assertEquals(200000 - 38020, server.state().find("cash", "currency", "HKD").path("balance").asDouble(), 0.001);
    }

    /** E3: an at-auction order, chosen as the order type, goes out without a price and fills at the market price. */
    @Test
    public void auctionOrderIsPlaced() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        TradeModifyActivity a = openTrade("135790");
        a.findViewById(R.id.tvOrderType).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TradeTestSupport.findText(types.getContentView(), a.getString(R.string.trade_order_type_bidding)).performClick();
        buy(a, "0", "100");
        await(() -> held(server, "00700") == 300);
        JsonNode o = server.state().list("orders").get(server.state().list("orders").size() - 1);
        assertEquals("d", o.path("prop").asText());
        assertEquals(380.2, o.path("fillPrice").asDouble(), 0);
    }

    /** E3: an order sent with an expired trade token asks for the trade password again, then goes through. */
    @Test
    public void expiredTradeTokenAsksForTheTradePasswordAgain() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        TradeModifyActivity a = openTrade("135790");
        server.state().user("10001").remove("tradeToken"); // the trade login has expired on the server
        buy(a, "390.000", "100");
        unlock("135790");
        await(() -> held(server, "00700") == 300);
        assertEquals(UserPrefs.getUserString("trade_token"), server.state().user("10001").path("tradeToken").asText());
    }

    /** E3: the trade screen shows how many shares the free cash buys at the typed price and how many can be sold. */
    @Test
    public void tradeScreenShowsBuyingPower() throws Exception {
        TradeTestSupport.signIn();
        TradeModifyActivity a = openTrade("135790");
        TextView cash = a.findViewById(R.id.tvCashEnable);
        await(() -> !String.valueOf(cash.getText()).contains("--")); // a typed price is re-asked only after the first answer
        ((EditText) a.findViewById(R.id.etPrice)).setText("500.000");
        // HKD 175,600 free (200,000 less the open buy's hold) buys 351 at 500, so 3 lots of 100
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return a.getString(R.string.trade_cash_enable, "300", a.getUnitName()).equals(String.valueOf(cash.getText()));
        });
        assertEquals(a.getString(R.string.trade_sell_enable, "200", a.getUnitName()), String.valueOf(((TextView) a.findViewById(R.id.tvSellEnable)).getText()));
        // 100 shares at 500 HKD: the order's amount reads in 元, true for HKD as for USD
        ((EditText) a.findViewById(R.id.etAmount)).setText("100");
        await(() -> "订单金额 50000.00元".contentEquals(((TextView) a.findViewById(R.id.tvOrderSum)).getText()));
    }

    /** E3: a new order shows, under its price and quantity, what the cash and the margin buy and what can be sold. */
    @Test
    public void newOrderShowsWhatCanBeBoughtAndSold() throws Exception {
        TradeTestSupport.signIn();
        TradeModifyActivity a = openTrade("135790");
        View root = a.getWindow().getDecorView();
        // HKD 175,600 free buys 461 at the market price 380.20, so 4 lots of 100; 200 x 00700 held
        await(() -> TradeTestSupport.findText(root, a.getString(R.string.trade_cash_enable, "400", a.getUnitName())) != null);
        assertNotNull(TradeTestSupport.findText(root, a.getString(R.string.trade_sell_enable, "200", a.getUnitName())));
        assertNotNull(TradeTestSupport.findText(root, "融资可买 "));
    }

    /** E3: a stock page from which another stock's page was opened (through its search) still trades its own stock. */
    @Test
    public void stockPageTradesItsOwnStockAfterAnotherIsOpenedFromIt() throws Exception {
        TradeTestSupport.signIn();
        ArrayList<IndividualBean> list = new ArrayList<>();
        list.add(new IndividualBean("00700.HK", "腾讯控股", MarketType.HK, 1));
        IndividualDetailActivity first = Robolectric.buildActivity(IndividualDetailActivity.class, new Intent()
                .putParcelableArrayListExtra(IndividualDetailActivity.INDIVIDUAL_LIST, list)).setup().get();
        await(() -> TradeTestSupport.findText(first.getWindow().getDecorView(), "+5.200") != null);
        first.findViewById(R.id.btnSearch).performClick();
        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.etCondition)).setText("00005");
        RecyclerView results = search.findViewById(R.id.rvSearch);
        await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        results.getChildAt(0).performClick();
        IndividualDetailActivity second = Robolectric.buildActivity(IndividualDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        await(() -> TradeTestSupport.findText(second.getWindow().getDecorView(), "-0.450") != null);
        second.finish();
        first.findViewById(R.id.rlTrade).performClick();
        TradeModifyActivity a = next(first, "135790");
        assertEquals("腾讯控股", String.valueOf(((TextView) a.findViewById(R.id.tvStockName)).getText()));
    }

    /** E3: the order type picker opens under the order type and the picked type is shown. */
    @Test
    public void orderTypeIsPicked() throws Exception {
        TradeTestSupport.signIn();
        TradeModifyActivity a = openTrade("135790");
        TextView type = a.findViewById(R.id.tvOrderType);
        type.performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        TextView second = (TextView) ((ViewGroup) picker.getContentView().findViewById(R.id.llContainer)).getChildAt(1);
        second.performClick();
        assertEquals(String.valueOf(second.getText()), String.valueOf(type.getText()));
        assertFalse(picker.isShowing());
    }

    /** E4/E5: an open buy on the trade tab's open-orders list is modified, then cancelled. */
    @Test
    public void openOrderIsModifiedThenCancelled() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        ObjectNode o = server.state().find("orders", "orderId", "O1"); // seed: buy 400 x 00005 at 61, market 62.35
        AppCompatActivity tab = TradeTestSupport.host(MainTradeFragment.newInstance());
        TradeModifyActivity modify = modifyOpenOrder(tab);
        buy(modify, "61.500", "800");
        RecyclerView list = tab.findViewById(R.id.rvUncomplete);
        await(() -> o.path("qty").asLong() == 800);
        assertEquals(61.5, o.path("price").asDouble(), 0);

        await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.rlCancel) != null);
        list.getChildAt(0).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        list.getChildAt(0).findViewById(R.id.rlCancel).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        await(() -> "6".equals(o.path("status").asText()));
    }

    /** E4: modifying an open buy from a cash account offers the quick amounts once what cash buys is shown. */
    @Test
    public void cashAccountModifyOffersQuickAmounts() throws Exception {
        TradeTestSupport.signIn();
        TradeModifyActivity modify = modifyOpenOrder(TradeTestSupport.host(MainTradeFragment.newInstance()));
        TextView cash = modify.findViewById(R.id.tvCashOrSellEnable);
        await(() -> String.valueOf(cash.getText()).startsWith("现金可买 ") && !String.valueOf(cash.getText()).contains("-"));
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        modify.findViewById(R.id.ivQuickAmount).performClick();
        PopupWindow amounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(amounts != null && amounts != before && amounts.isShowing());
        assertTrue(amounts.getContentView().findViewById(R.id.ll_buy_all).isShown());
    }

    /** E4: an open buy of 1,200 shares shows its price, quantity, what can be bought and its amount when modified, and keeps its quantity at a new price. */
    @Test
    public void openOrderOfThousandsOfSharesIsModified() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        ObjectNode o = server.state().find("orders", "orderId", "O1").put("qty", 1200); // 3 lots of 400 x 00005 at 61
        try {
            TradeModifyActivity modify = modifyOpenOrder(TradeTestSupport.host(MainTradeFragment.newInstance()));
            View root = modify.getWindow().getDecorView();
            EditText amount = modify.findViewById(R.id.etAmount);
            await(() -> TradeTestSupport.findText(root, "订单金额 73200.00元") != null);
            assertEquals("1200", String.valueOf(amount.getText()));
            assertTrue(amount.isShown() && modify.findViewById(R.id.etPrice).isShown());
            assertNotNull(TradeTestSupport.findText(root, "现金可买 "));
            assertNotNull(TradeTestSupport.findText(root, modify.getString(R.string.modify_buy)));
            buy(modify, "61.500", String.valueOf(amount.getText()));
            await(() -> o.path("price").asDouble() == 61.5);
            assertEquals(1200, o.path("qty").asLong());
        } finally {
            o.put("qty", 400).put("price", 61.0);
        }
    }
}
