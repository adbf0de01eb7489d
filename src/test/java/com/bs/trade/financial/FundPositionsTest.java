/*
 * Checks fund position screens and the figures they show against the shared stub server's state
 * under Robolectric. Holdings are set up either through the subscription models plus
 * FundHandler.confirmPending, or by replacing fundHoldings and fundOrders on the state root. Shown
 * values are then compared with values worked out here from the same JSON, as in publicHkd's sums
 * and the NAV arithmetic in the redemption tests. Tests that replace the root or change a config
 * key or a fund field restore the old value in finally, since the server state is shared across
 * tests. Redemptions type an amount, confirm, enter the password via
 * FundOrderScreensTest.typePassword and wait until the holding's units drop.
 */
package com.bs.trade.financial;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.config.ConfigManager;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.FinancialPositionSummaryModel;
import com.bs.trade.financial.model.FundApplyOrderModel;
import com.bs.trade.financial.model.SubscribeFundModel;
import com.bs.trade.financial.model.bean.FundPrivateSummaryBean;
import com.bs.trade.financial.view.activity.privatefund.FinancialPositionDetailActivity;
import com.bs.trade.financial.view.activity.privatefund.FinancialRedeemActivity;
import com.bs.trade.financial.view.activity.cash.FundCashRedeemActivity;
import com.bs.trade.financial.view.fragment.cash.FundCashPositionFragment;
import com.bs.trade.financial.view.fragment.privatefund.FinancialBonusListFragment;
import com.bs.trade.financial.view.fragment.privatefund.FinancialPositionListFragment;
import com.bs.trade.financial.view.fragment.privatefund.FinancialPositionTabFragment;
import com.bs.trade.financial.view.fragment.publicfund.FundPublicPositionListFragment;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.stub.FundHandler;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.view.activity.MyFundActivity;
import com.bs.trade.trade.TradeTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.Duration;

/** G7 redeeming the cash fund from its position; G0 my funds' type tabs; G5 public fund positions and their summary; G11 redeeming a private fund; G12 its positions, revenue and dividends. */
@RunWith(RobolectricTestRunner.class)
public class FundPositionsTest {

    /** Whether the list fragment of that type under the host shows text in its first row. */
    private static boolean firstRowShows(AppCompatActivity host, Class<? extends Fragment> type, String text) {
        // Looks one level deep: each fragment of the host, then each one's child fragments.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                // Returns on the first child of that type that has a view, even if its list is
                // still empty. The result is then false, and await polls again.
                if (type.isInstance(c) && c.getView() != null) {
                    RecyclerView rv = c.getView().findViewById(R.id.rv_single);
                    // Only row 0 is checked, so the expected item must sort first in the list.
                    return rv.getChildCount() > 0 && TradeTestSupport.findText(rv.getChildAt(0), text) != null;
                }
            }
        }
        return false;
    }

    private static JsonNode holding(StubServer server, String productId) {
        // find looks up the fundHoldings entry with that productId and hands back the live node,
        // so a later call sees updated shares.
        return server.state().find("fundHoldings", "productId", productId);
    }

    @Test
    public void theCashFundIsRedeemedFromItsPosition() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        // The units are captured before the redemption, so the final check can compare against
        // them.
        BigDecimal held = holding(server, "F001").path("shares").decimalValue();
        AppCompatActivity host = TradeTestSupport.host(FundCashPositionFragment.newInstance());
        View banner = host.findViewById(R.id.bannerCashPosition);
        // Waits until the banner's redeem button exists and is enabled, which happens only after
        // the position has loaded.
        await(() -> banner.findViewById(R.id.tvRedeem) != null && banner.findViewById(R.id.tvRedeem).isEnabled());
        // the profit since bought: the units' value at the NAV less what they cost
        JsonNode h = holding(server, "F001");
        // (shares + frozen) × NAV 1.0321, rounded half up to cents, less the cost. For example,
        // 1000 units with none frozen and a cost of 1000 give 1032.10 − 1000 = 32.10.
        BigDecimal profit = h.path("shares").decimalValue().add(h.path("frozen").decimalValue()).multiply(new BigDecimal("1.0321"))
                .setScale(2, BigDecimal.ROUND_HALF_UP).subtract(h.path("cost").decimalValue());
        String shown = ((TextView) banner.findViewById(R.id.tv_total_profit_value)).getText().toString();
        // The leading + is stripped and the two values are compared with compareTo, so 32.1 and
        // 32.10 count as equal.
        assertEquals(0, profit.compareTo(new BigDecimal(shown.replace("+", ""))));
        banner.findViewById(R.id.tvRedeem).performClick();
        FundCashRedeemActivity r = Robolectric.buildActivity(FundCashRedeemActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // the fund's minimum, the day's limit for USD and the position's value
        await(() -> "单日最多可赎回10,000.00美元".equals(String.valueOf(((TextView) r.findViewById(R.id.tvAmountTip)).getText())));
        assertEquals("最低赎回1.00", String.valueOf(((EditText) r.findViewById(R.id.etOrderAmount)).getHint()));
        String limit = String.valueOf(((TextView) r.findViewById(R.id.tvOrderLimit)).getText());
        // The pattern needs a non-zero leading digit and two decimals, so it only matches a
        // positive amount.
        assertTrue(limit, limit.matches("可赎回金额[1-9][\\d,]*\\.\\d\\d美元"));
        View sure = r.findViewById(R.id.tvSure);
        // with nothing typed 确定 is off
        assertFalse(sure.isEnabled());
        // setText is repeated until confirm turns on, since the limits that enable it may still be
        // loading.
        await(() -> {
            ((EditText) r.findViewById(R.id.etOrderAmount)).setText("103.21");
            return sure.isEnabled();
        });
        sure.performClick();
        FundOrderScreensTest.typePassword();
        // 103.21 at the NAV 1.0321 is 100 units
        await(() -> held.subtract(new BigDecimal("100")).compareTo(holding(server, "F001").path("shares").decimalValue()) == 0);
    }

    @Test
    public void aLoneDecimalPointInTheCashRedeemAmountLeavesConfirmOff() throws Exception {
        TradeTestSupport.signIn();
        AppCompatActivity host = TradeTestSupport.host(FundCashPositionFragment.newInstance());
        View banner = host.findViewById(R.id.bannerCashPosition);
        await(() -> banner.findViewById(R.id.tvRedeem) != null && banner.findViewById(R.id.tvRedeem).isEnabled());
        banner.findViewById(R.id.tvRedeem).performClick();
        FundCashRedeemActivity r = Robolectric.buildActivity(FundCashRedeemActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> String.valueOf(((TextView) r.findViewById(R.id.tvOrderLimit)).getText()).startsWith("可赎回金额"));
        ((EditText) r.findViewById(R.id.etOrderAmount)).setText(".");
        // The field keeps the lone dot rather than clearing it, and confirm must still stay off
        // for it.
        assertEquals(".", String.valueOf(((EditText) r.findViewById(R.id.etOrderAmount)).getText()));
        assertFalse(r.findViewById(R.id.tvSure).isEnabled());
    }

    /** 10001, a professional investor for the purchase, holds units of the private fund P001 after the NAV day. */
    private static BigDecimal holdPrivateFund(StubServer server) throws Exception {
        // Professional status is set only around the subscription and dropped in finally, whether
        // or not the call throws.
        server.state().user("10001").put("piStatus", "1");
        try {
            PublicFundTest.result(new SubscribeFundModel().subscribeFundAlt("800012341", "P001", "5000", "", false));
        } finally {
            server.state().user("10001").remove("piStatus");
        }
        // confirmPending settles the pending subscription, so a P001 holding exists to read units
        // from.
        FundHandler.confirmPending(server.state());
        return holding(server, "P001").path("shares").decimalValue();
    }

    @Test
    public void myFundsTabsShowPrivatePositionsAndDividends() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        // A USD subscription of F002 gives the public tab a row alongside the private one.
        PublicFundTest.result(new FundApplyOrderModel().submitFundApply("800012341", "F002", "1054", "USD", "1", "CASH", false));
        BigDecimal shares = holdPrivateFund(server);
        JsonNode dividends = server.state().list("fundDividends");
        // The last dividend record is taken as the one created for this holding.
        String last = dividends.get(dividends.size() - 1).path("interestAmount").asText();
        // the dividend is 0.1% of the holding's value at the NAV 1.25
        assertEquals(0, shares.multiply(new BigDecimal("0.00125")).setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(new BigDecimal(last)));
        // The colon-separated list names the three tabs the pager must show. The finally puts back
        // publicFund alone.
        server.state().setConfig("fundHomePageTabList", "cashFund:publicFund:privateFund");
        try {
            // fetchConfig is followed by await, because the new tab list appears in getAppConfig
            // only later.
            ConfigManager.fetchConfig();
            await(() -> ConfigManager.getAppConfig().getFundHomePageTabList().contains("privateFund"));
            MyFundActivity funds = Robolectric.buildActivity(MyFundActivity.class).setup().get();
            assertEquals(3, ((ViewPager) funds.findViewById(R.id.vpFundType)).getAdapter().getCount());
            await(() -> firstRowShows(funds, FinancialPositionListFragment.class, "示例私募成长基金"));
            await(() -> firstRowShows(funds, FundPublicPositionListFragment.class, "示例环球债券基金"));
        } finally {
            server.state().setConfig("fundHomePageTabList", "publicFund");
            ConfigManager.fetchConfig();
            // Waits for the restored config to load, so later tests do not see the three tabs.
            await(() -> !ConfigManager.getAppConfig().getFundHomePageTabList().contains("privateFund"));
        }
        AppCompatActivity tabs = TradeTestSupport.host(FinancialPositionTabFragment.newInstance());
        await(() -> firstRowShows(tabs, FinancialBonusListFragment.class, last));
    }

    @Test
    public void aPrivateFundPositionIsRedeemedFromItsDetail() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        BigDecimal shares = holdPrivateFund(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FinancialPositionDetailActivity.startActivity(caller, "P001", "P001");
        FinancialPositionDetailActivity d = Robolectric.buildActivity(FinancialPositionDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // the daily revenue the stand-in computes from the NAV history
        RecyclerView revenue = d.findViewById(R.id.rv_history_value);
        // Seven history entries are expected, and at least one row must be laid out before row 0
        // is read.
        await(() -> revenue.getAdapter().getItemCount() == 7 && revenue.getChildCount() > 0);
        // today's NAV 1.25 against yesterday's 1.2475 (the line from 1.245 two days back): +0.20%
        assertEquals("+0.20%", String.valueOf(((TextView) revenue.getChildAt(0).findViewById(R.id.tv_change_pct)).getText()));
        assertEquals("1.2500", String.valueOf(((TextView) revenue.getChildAt(0).findViewById(R.id.tv_nav)).getText()));
        // applied on the day of the subscription
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                String.valueOf(((TextView) d.findViewById(R.id.tv_apply_time)).getText()));
        // The redeem click is retried until a start is recorded, so an early click on a screen
        // still loading does not fail the test.
        await(() -> {
            d.findViewById(R.id.tv_redeem).performClick();
            return shadowOf(d).peekNextStartedActivity() != null;
        });
        FinancialRedeemActivity r = Robolectric.buildActivity(FinancialRedeemActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        View next = r.findViewById(R.id.tv_next_step);
        // with nothing typed, 确定 is off
        assertFalse(next.isEnabled());
        // The amount is retyped until the button turns on, for the same reason as the click retry
        // above.
        await(() -> {
            ((EditText) r.findViewById(R.id.et_order_amount)).setText("100");
            return next.isEnabled();
        });
        next.performClick();
        FundOrderScreensTest.typePassword();
        // Redeeming 100 units must lower the P001 holding by exactly 100.
        await(() -> shares.subtract(new BigDecimal("100")).compareTo(holding(server, "P001").path("shares").decimalValue()) == 0);
    }

    @Test
    public void aPrivateFundRedemptionLeavingLessThanTheMinimumHoldingTakesTheWholePosition() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        BigDecimal shares = holdPrivateFund(server);
        // The fund node is live, so changing it here changes what the server answers until finally
        // removes the field.
        ObjectNode fund = server.state().find("funds", "productId", "P001");
        // at the NAV 1.25 a holding of at least 1,000 USD is 800 units
        fund.put("minHoldAmount", "1000");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            FinancialPositionDetailActivity.startActivity(caller, "P001", "P001");
            FinancialPositionDetailActivity d = Robolectric.buildActivity(FinancialPositionDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            await(() -> {
                d.findViewById(R.id.tv_redeem).performClick();
                return shadowOf(d).peekNextStartedActivity() != null;
            });
            FinancialRedeemActivity r = Robolectric.buildActivity(FinancialRedeemActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
            EditText amount = r.findViewById(R.id.et_order_amount);
            // redeeming all but 100 units would leave 125 USD, so the field takes the whole position
            amount.setText(shares.subtract(new BigDecimal("100")).toPlainString());
            // The field is expected to hold the full units in double form, such as 4000.0 for 4000
            // units, with the cursor moved to its end.
            assertEquals(String.valueOf(shares.doubleValue()), String.valueOf(amount.getText()));
            assertEquals(amount.length(), amount.getSelectionEnd());
            assertTrue(r.findViewById(R.id.tv_next_step).isEnabled());
        } finally {
            fund.remove("minHoldAmount");
        }
    }

    @Test
    public void thePrivateFundsSummaryKeepsTheCents() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        // A deep copy of the root is saved, so the finally can undo the replaced arrays.
        ObjectNode saved = server.state().root().deepCopy();
        server.state().root().putArray("fundOrders");
        // The only holding is 1000.1 P001 units costing 1000, with no orders that could change it.
        server.state().root().putArray("fundHoldings").addObject().put("fundAccount", "800012341").put("productId", "P001")
                .put("shares", new BigDecimal("1000.1")).put("cost", new BigDecimal("1000"));
        try {
            // 1000.1 × 1.25 = 1250.125, which rounds half up to 1250.13. The profit is 1250.13 −
            // 1000 = 250.13.
            FundPrivateSummaryBean summary = (FundPrivateSummaryBean) PublicFundTest.result(new FinancialPositionSummaryModel().fetchFundPrivateSummary());
            // 1000.1 units at the NAV 1.25 are worth 1,250.13, 250.13 more than they cost
            assertEquals(1250.13, summary.getResult().get(0).getMktVal(), 0.001);
            assertEquals(250.13, summary.getResult().get(0).getAccumulateProfit(), 0.001);
        } finally {
            // setAll writes each saved top-level field back over the root.
            server.state().root().setAll(saved);
        }
    }

    /** The HKD public funds' holdings in State: value, the last NAV day's profit (the history's last point is a day back) and the profit since bought. */
    private static BigDecimal[] publicHkd(StubServer server) {
        // Slot 0 sums value, slot 1 the last NAV day's profit and slot 2 the profit since bought,
        // in that order.
        BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonNode h : server.state().list("fundHoldings")) {
            // navs is read as a list of points whose element at index 1 is a NAV.
            JsonNode f = server.state().find("funds", "productId", h.path("productId").asText()), navs = f.path("navs");
            if ("public".equals(f.path("type").asText()) && "HKD".equals(f.path("currency").asText())) {
                BigDecimal units = h.path("shares").decimalValue(), nav = f.path("nav").decimalValue();
                // Each holding's value is rounded to cents before it is added, so the sum matches
                // per-row rounding.
                BigDecimal value = units.multiply(nav).setScale(2, BigDecimal.ROUND_HALF_UP);
                sum[0] = sum[0].add(value);
                // units × (nav − NAV of the last history point). For example, 1000 units at 10.10
                // against a last point of 10.00 give 100.00.
                sum[1] = sum[1].add(units.multiply(nav.subtract(navs.get(navs.size() - 1).get(1).decimalValue())).setScale(2, BigDecimal.ROUND_HALF_UP));
                // The profit since bought uses the rounded value, so it matches slot 0's cents.
                sum[2] = sum[2].add(value.subtract(h.path("cost").decimalValue()));
            }
        }
        return sum;
    }

    /** The text of the header's own view of that id (the position rows above it use the same ids). */
    private static String header(View value, int id) {
        // Only the direct children of the value's parent are scanned, so rows elsewhere that reuse
        // the same ids are not matched.
        ViewGroup header = (ViewGroup) value.getParent();
        for (int i = 0; i < header.getChildCount(); i++) {
            if (header.getChildAt(i).getId() == id) {
                return String.valueOf(((TextView) header.getChildAt(i)).getText());
            }
        }
        // Null when the header has no child with that id.
        return null;
    }

    /** Opens 我的基金 (the public funds tab) and waits for its header to show the value, the latest and the total profit. */
    private static void headerShows(BigDecimal[] sum) throws Exception {
        MyFundActivity funds = Robolectric.buildActivity(MyFundActivity.class).setup().get();
        TextView value = funds.findViewById(R.id.tv_asset_value);
        // Waits for the formatted value, because the header fills in only after the holdings load.
        await(() -> NumberFormatter.formatInteger(sum[0]).equals(String.valueOf(value.getText())));
        assertEquals(NumberFormatter.formatWithSign(sum[1], true), header(value, R.id.tv_latest_profit_value));
        assertEquals(NumberFormatter.formatWithSign(sum[2], true), header(value, R.id.tv_total_profit_value));
    }

    @Test
    public void thePublicFundsHeaderFallsBackToHkdWhenTheShownCurrencyIsGone() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        ObjectNode saved = server.state().root().deepCopy();
        server.state().root().putArray("fundOrders");
        ArrayNode held = server.state().root().putArray("fundHoldings");
        // In this test F002 is the holding that moves the header to USD, and F003 is the HKD one.
        held.addObject().put("fundAccount", "800012341").put("productId", "F002").put("shares", new BigDecimal("1000")).put("cost", new BigDecimal("10000"));
        held.addObject().put("fundAccount", "800012341").put("productId", "F003").put("shares", new BigDecimal("2000")).put("cost", new BigDecimal("24000"));
        try {
            MyFundActivity funds = Robolectric.buildActivity(MyFundActivity.class).setup().get();
            TextView currency = funds.findViewById(R.id.btn_money_change);
            // The header first shows the HKD label before the switch is tried.
            await(() -> "港元".contentEquals(currency.getText()));
            currency.performClick();
            // Runs the main looper 300 ms ahead, so delayed work queued by the click can take
            // effect.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            await(() -> "美元".contentEquals(currency.getText()));
            // the USD holding is sold off; the reload shows the HKD row again
            synchronized (server.state()) {
                // Index 0 is the F002 holding added first. The removal is done under the state's
                // lock.
                held.remove(0);
            }
            // Posts the IntPair event with 11 and 0 to the default bus, as the test's way to make
            // the screen reload.
            EventBus.getDefault().post(new IntPair(11, 0));
            headerShows(publicHkd(server));
            // After the reload, the header must sum only the HKD holdings and show the HKD label
            // again.
            assertEquals("港元", String.valueOf(currency.getText()));
        } finally {
            server.state().root().setAll(saved);
        }
    }

    @Test
    public void thePublicFundsTabSumsThePublicHoldings() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        ObjectNode saved = server.state().root().deepCopy();
        // only these holdings and no orders pending
        server.state().root().putArray("fundOrders");
        ArrayNode held = server.state().root().putArray("fundHoldings");
        // The fractional units check that rounding in the header matches publicHkd's per-holding
        // rounding.
        held.addObject().put("fundAccount", "800012341").put("productId", "F002").put("shares", new BigDecimal("1234.5678")).put("cost", new BigDecimal("12800"));
        held.addObject().put("fundAccount", "800012341").put("productId", "F003").put("shares", new BigDecimal("2000")).put("cost", new BigDecimal("24000"));
        try {
            headerShows(publicHkd(server));
            // 12300 HKD subscribed become 1000 more units of F003 on the NAV day
            PublicFundTest.result(new FundApplyOrderModel().submitFundApply("800012341", "F003", "12300", "HKD", "1", "CASH", false));
            // Settles the new subscription, so the F003 holding grows before the header is checked
            // again.
            FundHandler.confirmPending(server.state());
            // Opens a new 我的基金 screen and expects the sums recomputed from the updated holdings.
            headerShows(publicHkd(server));
        } finally {
            server.state().root().setAll(saved);
        }
    }
}
