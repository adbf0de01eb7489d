package com.bs.trade.trade;

import static com.bs.trade.trade.TradeTestSupport.await;
import static com.bs.trade.trade.TradeTestSupport.findText;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bs.trade.R;
import com.bs.trade.quotation.view.fragment.MainTradeFragment;
import com.bs.trade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E2: the trade tab's HK page lists the positions held and today's filled orders. */
@RunWith(RobolectricTestRunner.class)
public class PositionsTest {

    @Test
    public void hkPageListsPositionsAndFilledOrders() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        server.state().list("orders").addObject().put("orderId", "F1").put("fundAccount", "800012341").put("market", "HK")
                .put("code", "00700").put("side", "B").put("qty", 100).put("price", 380.2).put("filled", 100)
                .put("status", "8").put("time", server.state().now());
        AppCompatActivity tab = TradeTestSupport.host(MainTradeFragment.newInstance());
        await(() -> tab.findViewById(R.id.scrollable_panel) != null);
        View panel = tab.findViewById(R.id.scrollable_panel);
        await(() -> findText(panel, "00700") != null);
        ((ViewPager) tab.findViewById(R.id.vp_trade_info)).setCurrentItem(2);
        RecyclerView list = tab.findViewById(R.id.rvComplete);
        // Robolectric leaves this list unmeasured after its rows arrive: ask for a layout pass
        await(() -> {
            list.requestLayout();
            return findText(list, "00700") != null;
        });
    }
}
