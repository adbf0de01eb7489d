package com.bs.trade.trade;

import static com.bs.trade.trade.TradeTestSupport.await;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.bs.trade.R;
import com.bs.trade.ipo.view.activity.DarkMarketTradingActivity;
import com.bs.trade.stub.StubServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E6: the grey-market screen's open-orders tab lists the user's open grey-market order. */
@RunWith(RobolectricTestRunner.class)
public class GreyMarketTest {

    @Test
    public void greyMarketScreenListsOpenOrder() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        ObjectNode o = server.state().list("darkOrders").addObject();
        o.put("entrustNo", "D1").put("fundAccount", "800012341").put("stockCode", "09999").put("stockName", "示例科技")
                .put("side", "1").put("qty", "500").put("price", "11.00").put("status", "2").put("statusName", "已报")
                .put("cumQty", "0").put("leavesQty", "500").put("entrustTime", "0");
        DarkMarketTradingActivity a = Robolectric.buildActivity(DarkMarketTradingActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp_grey_market_trade_info)).setCurrentItem(1);
        RecyclerView list = a.findViewById(R.id.rvUncomplete);
        // the page's auto-height pager leaves the list unmeasured here, so its rows are read from the adapter
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
    }
}
