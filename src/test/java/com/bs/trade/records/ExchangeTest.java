/*
 * Tests of the HKD-to-USD exchange screen reached from the business page. setUp signs in, sets
 * AccountHelper.cachedTradeToken, taps the business page's exchange entrance and builds
 * ExchangeActivity from the recorded intent. It then waits for the available amount and the rate.
 * commit enters an amount and confirms it through the dialog. cash reads one currency's balance
 * for fund account 800012341 from the shared server state.
 */
package com.bs.trade.records;

import static com.bs.trade.trade.TradeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.mine.view.activity.BusinessActivity;
import com.bs.trade.mine.view.activity.ExchangeActivity;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.TradeTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** E11: HKD to USD from the business page, at the stand-in's rate of 7.80, within the cash available. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    private StubServer server;
    private ExchangeActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TradeTestSupport.signIn();
        AccountHelper.cachedTradeToken = "stand-in-token";
        BusinessActivity business = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        business.findViewById(R.id.fl_exchange_entrance).performClick();
        screen = Robolectric.buildActivity(ExchangeActivity.class, shadowOf(business).getNextStartedActivity()).setup().get();
        // HKD 200000 less the open buy's hold of 24400 may be moved
        await(() -> screen.findViewById(R.id.tvOutAllMoney) != null
                && String.valueOf(((TextView) screen.findViewById(R.id.tvOutAllMoney)).getText()).contains("175600.00")
                && String.valueOf(((TextView) screen.findViewById(R.id.tvExchangeRate)).getText()).contains("0.12821"));
    }

    private String cash(String currency) {
        for (JsonNode c : server.state().list("cash")) {
            if ("800012341".equals(c.path("fundAccount").asText()) && currency.equals(c.path("currency").asText())) {
                // stripTrailingZeros turns 192200.00 into 192200, and toPlainString keeps the
                // result out of exponent form such as 1.922E+5.
                return c.get("balance").decimalValue().stripTrailingZeros().toPlainString();
            }
        }
        // Null when no row matches, so a waiting caller keeps polling and an assert fails.
        return null;
    }

    private void commit(String amount) throws Exception {
        ((EditText) screen.findViewById(R.id.etOutMoney)).setText(amount);
        screen.findViewById(R.id.tvCommit).performClick();
        // The confirmation dialog appears asynchronously, so the test waits for it before tapping
        // its positive button.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
    }

    @Test
    public void hkdIsExchangedIntoUsd() throws Exception {
        commit("7800");
        // Worked numbers: 200000 − 7800 = 192200 HKD, and 7800 / 7.80 = 1000 USD added to the
        // seeded 10000, giving 11000.
        await(() -> "192200".equals(cash("HKD")));
        assertEquals("11000", cash("USD"));
    }

    @Test
    public void anExchangeBeyondTheCashAvailableIsCappedAndRefused() throws Exception {
        // after the page loaded, 170000 HKD is frozen elsewhere
        synchronized (server.state()) {
            // Changed while holding the state object's monitor; the same object is locked
            // elsewhere around state changes.
            for (JsonNode c : server.state().list("cash")) {
                if ("HKD".equals(c.path("currency").asText())) {
                    ((com.fasterxml.jackson.databind.node.ObjectNode) c).put("frozen", 170000);
                }
            }
        }
        // An amount far above the 175600 the page showed as available.
        commit("999999");
        // the page caps the amount at what it was told is available; the server refuses it
        assertEquals("175600.00", String.valueOf(((EditText) screen.findViewById(R.id.etOutMoney)).getText()));
        await(() -> TradeTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "可兑换金额不足") != null);
        // The refused exchange leaves the HKD balance as seeded; only the frozen field was
        // changed.
        assertEquals("200000", cash("HKD"));
    }
}
