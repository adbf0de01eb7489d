package com.bs.trade.trade;

import static com.bs.trade.trade.TradeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.ipo.view.activity.DarkMarketTradingActivity;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.event.IpoInfo;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.view.activity.TradeModifyActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import java.util.ArrayList;

/** E6/E5: the grey-market screen's open-orders tab lists the user's open grey-market order, which is then cancelled. */
@RunWith(RobolectricTestRunner.class)
public class GreyMarketTest {

    @Test
    public void greyMarketOpenOrderIsListedThenCancelled() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        ObjectNode o = server.state().list("darkOrders").addObject();
        o.put("entrustNo", "D1").put("fundAccount", "800012341").put("stockCode", "09999").put("stockName", "示例科技")
                .put("side", "1").put("qty", "500").put("price", "11.00").put("status", "2").put("statusName", "已报")
                .put("cumQty", "0").put("leavesQty", "500").put("entrustTime", "0");
        // the orders show only while some new stock trades on the grey market (the day before it lists)
        ObjectNode ipo = server.state().find("ipos", "code", "09999");
        int listDays = ipo.path("listDays").asInt();
        ipo.put("listDays", 1);
        try {
            greyMarketCancel(o);
        } finally {
            ipo.put("listDays", listDays);
        }
    }

    /** E6: a grey-market sell of a new stock held before it lists, from the stock detail's 暗盘交易 button. */
    @Test
    public void greyMarketSellIsPlaced() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        server.state().list("darkPositions").addObject().put("fundAccount", "800012341").put("stockCode", "09999")
                .put("stockName", "示例科技").put("sumQty", 500).put("costPrice", 10.5);
        ArrayList<IndividualBean> list = new ArrayList<>();
        list.add(new IndividualBean("09999.HK", "示例科技", MarketType.HK, 1));
        Intent open = new Intent().putParcelableArrayListExtra(IndividualDetailActivity.INDIVIDUAL_LIST, list)
                .putExtra(IndividualDetailActivity.FIRST_POSITION, 0).putExtra(IndividualDetailActivity.IS_LIST, false);
        // the day before it lists, the new stock trades on the grey market (its panel's sub status 7)
        ObjectNode ipo = server.state().find("ipos", "code", "09999");
        int listDays = ipo.path("listDays").asInt();
        ipo.put("listDays", 1);
        IndividualDetailActivity detail = Robolectric.buildActivity(IndividualDetailActivity.class, open).setup().get();
        TextView trade = detail.findViewById(R.id.tvTrade);
        try {
            await(() -> "暗盘交易".equals(String.valueOf(trade.getText())));
            // another index chosen on the page's index bar: its quote leaves the grey-market button as it is
            ((RadioButton) detail.findViewById(R.id.rbtn3)).setChecked(true);
            await(() -> TradeTestSupport.findText(detail.getWindow().getDecorView(), "3850.40") != null);
            assertEquals("暗盘交易", String.valueOf(trade.getText()));
        } finally {
            ipo.put("listDays", listDays);
        }
        shadowOf(Looper.getMainLooper()).idle(); // the button takes its grey-market handler on the main looper
        detail.findViewById(R.id.rlTrade).performClick();
        EventBus.getDefault().removeStickyEvent(IpoInfo.class); // later detail pages in this JVM start without the grey status
        TradeModifyActivity a = TradeOrderTest.next(detail, "135790");
        // typed once the screen has prefilled its default amount from the buying power, which would overwrite it
        await(() -> ((EditText) a.findViewById(R.id.etAmount)).length() > 0);
        ((EditText) a.findViewById(R.id.etPrice)).setText("11.000");
        ((EditText) a.findViewById(R.id.etAmount)).setText("500");
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.tvSell).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        // the grey price (the offer's top, 12.00) is above the limit: sold at once
        await(() -> server.state().list("darkOrders").size() == 1);
        JsonNode o = server.state().list("darkOrders").get(0);
        assertEquals("09999", o.path("stockCode").asText());
        assertEquals("8", o.path("status").asText());
    }

    /** E6: the grey-mode trade screen shows the allotted shares not already on sale, and a sell beyond them is refused. */
    @Test
    public void greySellIsLimitedToTheSharesNotOnSale() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        server.state().list("darkPositions").addObject().put("fundAccount", "800012341").put("stockCode", "09999")
                .put("stockName", "示例科技").put("sumQty", 2000).put("costPrice", 10.5);
        server.state().list("darkOrders").addObject().put("entrustNo", "D1").put("fundAccount", "800012341").put("stockCode", "09999")
                .put("stockName", "示例科技").put("side", "2").put("qty", "500").put("price", "13.00").put("status", "2").put("statusName", "已报")
                .put("cumQty", "0").put("leavesQty", "500").put("entrustTime", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeModifyActivity.class).putExtra("trade_type", "1")
                .putExtra("asset_id", "09999.HK").putExtra("stock_name", "示例科技").putExtra("sec_type", 1).putExtra("trade_mode", true);
        TradeModifyActivity a = Robolectric.buildActivity(TradeModifyActivity.class, intent).setup().get();
        TextView sellable = a.findViewById(R.id.tvSellEnable);
        // 2000 held, 500 of them on sale
        await(() -> String.valueOf(sellable.getText()).contains("1500"));
        await(() -> ((EditText) a.findViewById(R.id.etAmount)).length() > 0);
        ((EditText) a.findViewById(R.id.etPrice)).setText("13.000");
        ((EditText) a.findViewById(R.id.etAmount)).setText("2000");
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.tvSell).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        TradeOrderTest.unlock("135790");
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("可卖数量不足"));
        assertEquals(1, server.state().list("darkOrders").size());
    }

    /** E6: the grey-market screen's finished orders show the day and time each was entered. */
    @Test
    public void greyOrdersShowWhenTheyWereEntered() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        long entered = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-11 10:30:15").getTime();
        server.state().list("darkOrders").addObject().put("entrustNo", "D2").put("fundAccount", "800012341").put("stockCode", "09999")
                .put("stockName", "示例科技").put("side", "1").put("qty", "500").put("price", "12.00").put("status", "8").put("statusName", "已成")
                .put("cumQty", "500").put("leavesQty", "0").put("avgPrice", "12.00").put("entrustTime", String.valueOf(entered));
        ObjectNode ipo = server.state().find("ipos", "code", "09999");
        int listDays = ipo.path("listDays").asInt();
        ipo.put("listDays", 1);
        try {
            DarkMarketTradingActivity a = Robolectric.buildActivity(DarkMarketTradingActivity.class).setup().get();
            ((ViewPager) a.findViewById(R.id.vp_grey_market_trade_info)).setCurrentItem(2);
            RecyclerView list = a.findViewById(R.id.rvComplete);
            // Robolectric leaves this list unmeasured after its rows arrive: ask for a layout pass
            await(() -> {
                list.requestLayout();
                return list.getChildCount() == 1;
            });
            assertEquals("12.11", String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.tvDate)).getText()));
            assertEquals("10:30:15", String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.tvTime)).getText()));
        } finally {
            ipo.put("listDays", listDays);
        }
    }

    private void greyMarketCancel(ObjectNode o) throws Exception {
        DarkMarketTradingActivity a = Robolectric.buildActivity(DarkMarketTradingActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp_grey_market_trade_info)).setCurrentItem(1);
        RecyclerView list = a.findViewById(R.id.rvUncomplete);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        list.getChildAt(0).findViewById(R.id.rlCancel).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        // the trade password is asked before the cancel goes out
        TradeOrderTest.unlock("135790");
        await(() -> "6".equals(o.path("status").asText()));
    }
}
