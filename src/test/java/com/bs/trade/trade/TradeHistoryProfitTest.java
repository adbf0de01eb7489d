/*
 * Opens the realised profit screen through its companion starter and checks that a seeded filled
 * sell of 00700 shows with its profit. The starter is called from a bare host activity, and the
 * intent it fires is used to build the real screen.
 */
package com.bs.trade.trade;

import static com.bs.trade.trade.TradeTestSupport.await;
import static com.bs.trade.trade.TradeTestSupport.findText;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.view.activity.TradeHistoryProfitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E10: realised profit per stock, HK market, all holdings. */
@RunWith(RobolectricTestRunner.class)
public class TradeHistoryProfitTest {

    @Test
    public void filledSellShowsItsProfit() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        // a filled sell of 100 x 00700 bought at 320.50, sold at 380.20
        server.state().list("orders").addObject().put("orderId", "S1").put("fundAccount", "800012341").put("market", "HK")
                .put("code", "00700").put("side", "S").put("qty", 100).put("price", 380.2).put("filled", 100)
                .put("status", "8").put("profit", 5970);
        AppCompatActivity assets = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TradeHistoryProfitActivity.Companion.startActivity(assets, 0, 0);
        // The screen is built from the intent the starter fired, so it receives the starter's own
        // extras.
        TradeHistoryProfitActivity a = Robolectric.buildActivity(TradeHistoryProfitActivity.class,
                shadowOf(assets).getNextStartedActivity()).setup().get();
        View root = a.getWindow().getDecorView();
        await(() -> findText(root, "00700") != null);
        // The expected text is produced by the app's own formatter, with the sign flag on, so the
        // test follows its format instead of fixing a literal.
        await(() -> findText(root, NumberFormatter.formatWithSign(5970.0, true)) != null);
    }
}
