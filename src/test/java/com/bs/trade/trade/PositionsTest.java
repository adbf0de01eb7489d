/*
 * Hosts the trade tab fragment through Robolectric and checks its HK page against a StubServer
 * seeded with one filled order. The test waits for the scrollable position panel to show 00700 and
 * its profit ratio. It then switches the info pager to the filled orders page and looks for the
 * order's code and its time.
 */
package com.bs.trade.trade;

import static com.bs.trade.trade.TradeTestSupport.await;
import static com.bs.trade.trade.TradeTestSupport.findText;
import static org.junit.Assert.assertNotNull;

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

import java.text.SimpleDateFormat;
import java.util.Date;

/** E2: the trade tab's HK page lists the positions held with their profit ratio, and today's filled orders with their times. */
@RunWith(RobolectricTestRunner.class)
public class PositionsTest {

    @Test
    public void hkPageListsPositionsAndFilledOrders() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        // The order's time comes from the server state's own clock, and the same value is later
        // formatted to find the displayed time.
        long time = server.state().now();
        server.state().list("orders").addObject().put("orderId", "F1").put("fundAccount", "800012341").put("market", "HK")
                .put("code", "00700").put("side", "B").put("qty", 100).put("price", 380.2).put("filled", 100)
                .put("status", "8").put("time", time);
        AppCompatActivity tab = TradeTestSupport.host(MainTradeFragment.newInstance());
        await(() -> tab.findViewById(R.id.scrollable_panel) != null);
        View panel = tab.findViewById(R.id.scrollable_panel);
        await(() -> findText(panel, "00700") != null);
        // (380.20 − 320.50) / 320.50 = 59.70 / 320.50 ≈ 0.18627, shown as 18.63%.
        assertNotNull(findText(panel, "18.63%")); // bought at 320.50, now 380.20
        ((ViewPager) tab.findViewById(R.id.vp_trade_info)).setCurrentItem(2);
        RecyclerView list = tab.findViewById(R.id.rvComplete);
        // Robolectric leaves this list unmeasured after its rows arrive: ask for a layout pass
        await(() -> {
            // Asks for a layout on every poll, so the rows become child views once they arrive.
            list.requestLayout();
            return findText(list, "00700") != null;
        });
        // Formatted with the JVM's default time zone, which the screen has to match.
        assertNotNull(findText(list, new SimpleDateFormat("HH:mm:ss").format(new Date(time))));
    }
}
