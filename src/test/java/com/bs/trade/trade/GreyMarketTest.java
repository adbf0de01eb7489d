package com.bs.trade.trade;

import static com.bs.trade.trade.TradeTestSupport.await;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.bs.trade.R;
import com.bs.trade.ipo.view.activity.DarkMarketTradingActivity;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
