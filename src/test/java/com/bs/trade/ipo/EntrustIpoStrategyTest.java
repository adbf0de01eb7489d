/*
 * Goes from the IPO strategy history into one strategy and cancels it, using the shared stub
 * server's state as the record to check. Strategy S001 is edited on the server before the history
 * opens. The test follows the intent that the row click starts, reads the strategy's totals and
 * stocks, then confirms removal in the dialog fragment and checks that the server's record
 * changed.
 */
package com.bs.trade.ipo;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.idle;
import static com.bs.trade.ipo.IpoTestSupport.login;
import static com.bs.trade.ipo.IpoTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.view.activity.EntrustIpoHistoryStrategyActivity;
import com.bs.trade.trade.view.activity.EntrustIpoStrategyActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F7 the automatic IPO strategies: their history, one strategy's stocks and totals, cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class EntrustIpoStrategyTest {

    @Test
    public void aStrategyFromTheHistoryShowsItsStocksAndCanBeCancelled() throws Exception {
        StubServer server = StubServer.shared();
        login(server, "10001");
        // find returns the live server node, so the later read of entrustStatus sees what the
        // cancel request wrote; it is set to 1 before the history loads and must read 0
        // afterwards.
        ObjectNode strategy = server.state().find("ipoStrategies", "productId", "S001").put("entrustStatus", 1);
        EntrustIpoHistoryStrategyActivity h = Robolectric.buildActivity(EntrustIpoHistoryStrategyActivity.class).setup().get();
        RecyclerView products = h.findViewById(R.id.history_strategy_rv);
        // Waits for a row that holds a title view, so the click below lands on a bound strategy
        // row.
        await(() -> products.getChildCount() > 0 && products.getChildAt(0).findViewById(R.id.strategy_title_tv) != null);
        products.getChildAt(0).performClick();
        EntrustIpoStrategyActivity a = Robolectric.buildActivity(EntrustIpoStrategyActivity.class,
                shadowOf(h).getNextStartedActivity()).setup().get();
        // three stocks applied for, two allotted so far
        await(() -> "66.67%".equals(text(a, R.id.ipo_strategy_qty_rate_tv)));
        // 66.67% is 2 allotted out of 3 applied for: 2 / 3 = 0.6667, shown as a percent with two
        // decimals.
        assertEquals("2", text(a, R.id.ipo_strategy_qty_count_tv));
        RecyclerView stocks = a.findViewById(R.id.ipo_strategy_rv);
        await(() -> stocks.getChildCount() > 0 && stocks.getChildAt(0).findViewById(R.id.strategy_name_tv) != null);
        assertEquals("示例消费", ((TextView) stocks.getChildAt(0).findViewById(R.id.strategy_name_tv)).getText().toString());
        a.findViewById(R.id.tvButton).performClick();
        // Lets the removal dialog fragment commit before it is looked up by its tag.
        idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DialogRemoveEntrustIpoStrategy"))
                .getView().findViewById(R.id.remove_strategy_confirm_tv).performClick();
        // The button disappearing marks the cancel as finished on the screen, after which the
        // server's record must hold 0.
        await(() -> a.findViewById(R.id.tvButton).getVisibility() == View.GONE);
        assertEquals(0, strategy.path("entrustStatus").asInt());
    }
}
