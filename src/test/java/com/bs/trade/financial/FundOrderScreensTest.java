/*
 * Drives the fund buy, reserve, redeem and cancel screens under Robolectric against the
 * StubServer, reading the server's state to check orders and balances. Each test signs in, opens a
 * screen from the intent a bare caller activity started, and retries a type-or-tap step inside
 * await until the screen has loaded and enables its button. The static helpers are shared with
 * FundPositionsTest: confirmWithPassword accepts the summary dialog, then typePassword fills the
 * latest dialog. Counts and reads of the fundOrders list hold the state's monitor. Tests that
 * change a user flag, a fee rate or the balance put it back in a finally block, except the balance
 * drop in the deposit test.
 */
package com.bs.trade.financial;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.financial.view.activity.cash.FundCashBuyActivity;
import com.bs.trade.financial.view.activity.cash.FundCashOrderDetailActivity;
import com.bs.trade.financial.view.activity.privatefund.FinancialApplyActivity;
import com.bs.trade.financial.view.activity.privatefund.FinancialDetailActivity;
import com.bs.trade.financial.view.activity.privatefund.FinancialOrderActivity;
import com.bs.trade.financial.view.activity.privatefund.FinancialOrderDetailActivity;
import com.bs.trade.financial.model.FundApplyOrderModel;
import com.bs.trade.financial.view.activity.publicfund.FundPublicApplyActivity;
import com.bs.trade.financial.view.activity.publicfund.FundPublicPositionDetailActivity;
import com.bs.trade.financial.view.activity.publicfund.FundPublicRedeemActivity;
import com.bs.trade.stub.FundHandler;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.TradeTestSupport;
import com.bs.trade.trade.net.asset.AssetManager;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.CombinedChart;

import org.junit.Test;

import java.math.BigDecimal;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

/** G3/G6 buying a public fund and cancelling the order, G4/G5 redeeming from a position, G7 buying and cancelling the cash fund, G10/G12 buying or reserving a private fund and its order list: on their screens, behind the trade password. */
@RunWith(RobolectricTestRunner.class)
public class FundOrderScreensTest {

    /**
     * Depth-first search that checks every child subtree before the view itself, so it returns the
     * first EditText in child order, or null when there is none. A plain EditText has no children
     * and so returns itself.
     */
    static EditText editText(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    /** Confirms the order summary dialog, then types the trade password when asked. */
    static void confirmWithPassword(AppCompatActivity a, String tag) throws Exception {
        // The fragment is added asynchronously after the tap, so the lookup waits for it. The idle
        // then runs pending main-looper work so getDialog() returns a built dialog before tv_sure
        // is tapped.
        await(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.tv_sure).performClick();
        typePassword();
    }

    static void typePassword() throws Exception {
        // Waiting for tvPositive skips any earlier dialog that is still the latest but is not the
        // password prompt.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive) != null);
        Dialog login = ShadowDialog.getLatestDialog();
        // The password field is located by searching the decor view, so the test does not depend
        // on the field's id.
        editText(login.getWindow().getDecorView()).setText("135790");
        login.findViewById(R.id.tvPositive).performClick();
    }

    /** Types the amount as a user does: the soft keyboard covers the lower half of the screen meanwhile, then is put away. */
    static void typeWithKeyboard(Activity a, int field, String amount) {
        // The display's height is saved before halving, so the finally block can restore the exact
        // original size even if setText throws.
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        try {
            display.setHeight(height / 2);
            // Each height change is followed by requestLayout and idle, so the screen lays out for
            // the smaller or the restored size before the next step runs.
            a.getWindow().getDecorView().requestLayout();
            idle();
            ((EditText) a.findViewById(field)).setText(amount);
        } finally {
            display.setHeight(height);
            a.getWindow().getDecorView().requestLayout();
            idle();
        }
    }

    /** Taps the order detail's cancel button once the order has loaded, and confirms. */
    static void cancelFromDetail(AppCompatActivity d) throws Exception {
        // The tap is repeated inside the loop because the cancel button does nothing until the
        // order detail has loaded. The loop ends once the cancel-order dialog fragment exists.
        await(() -> {
            d.findViewById(R.id.tv_cancel_order).performClick();
            idle();
            return d.getSupportFragmentManager().findFragmentByTag("DialogCancelOrderInfo") != null;
        });
        ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("DialogCancelOrderInfo")).getDialog().findViewById(R.id.tv_cancel).performClick();
    }

    /**
     * Reads the USD cash record directly from the server state, so it reflects charges and refunds
     * as soon as the server has applied them.
     */
    static BigDecimal cashUsd(StubServer server) {
        return server.state().find("cash", "currency", "USD").path("balance").decimalValue();
    }

    static int orders(StubServer server) {
        // Holds the state's monitor so the size is read while no other code synchronized on the
        // state is changing the list.
        synchronized (server.state()) {
            return server.state().list("fundOrders").size();
        }
    }

    static JsonNode lastOrder(StubServer server) {
        synchronized (server.state()) {
            // Calls orders inside the same synchronized block, which Java's reentrant monitors
            // allow, so the index and the list come from one consistent view. For example, with
            // three orders it returns index 2.
            return server.state().list("fundOrders").get(orders(server) - 1);
        }
    }

    /** Once the screen has loaded (the amount field shows its minimum), with nothing typed its pay button is off. */
    static void offUntilTyped(Activity a, int field) throws Exception {
        // The hint is filled in only once the product has loaded, so its presence marks the screen
        // as ready for the disabled-button check.
        await(() -> ((EditText) a.findViewById(field)).getHint() != null);
        idle();
        assertFalse(a.findViewById(R.id.tv_next_step).isEnabled());
    }

    @Test
    public void aPublicFundOrderTakesCashUntilCancelledFromItsDetail() throws Exception {
        // The order count is taken before anything is placed, so the later wait can tell the new
        // order apart from seeded ones.
        StubServer server = TradeTestSupport.signIn();
        int before = orders(server);
        // the trade home has loaded the account's assets before any fund screen opens
        AssetManager.getInstance().refreshFundAccount();
        // Waits until the asset manager holds a USD balance, since the apply screen reads it to
        // decide between the shortfall warning and the pay button.
        await(() -> !AssetManager.getInstance().getEnableFrozenBalance("USD").isEmpty());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FundPublicApplyActivity.startActivity(caller, "F002");
        // The activity is built from the intent the caller actually started, so the extras set by
        // startActivity reach the screen.
        FundPublicApplyActivity a = Robolectric.buildActivity(FundPublicApplyActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View next = a.findViewById(R.id.tv_next_step);
        offUntilTyped(a, R.id.et_order_amount);
        // Typing is retried until the button enables, because the amount is only checked once the
        // product and balance have loaded.
        await(() -> {
            ((EditText) a.findViewById(R.id.et_order_amount)).setText("2000");
            return next.isEnabled();
        });
        // the balance covers the amount and fee: no shortfall warning
        assertFalse(a.findViewById(R.id.tv_money_not_enough_title).isShown());
        // the fee rate the fee is computed with (0.015), in percent
        assertEquals("1.50%", String.valueOf(((TextView) a.findViewById(R.id.tv_apply_fee_rate)).getText()));
        next.performClick();
        confirmWithPassword(a, "DialogFinancialApplyInfo");
        // Both conditions are needed: the server has stored the order, and the screen has launched
        // the detail activity that the cancel step is built from.
        await(() -> orders(server) > before && shadowOf(a).peekNextStartedActivity() != null);
        JsonNode order = lastOrder(server);
        assertEquals("F002", order.path("productId").asText());
        assertEquals("2000", order.path("amount").asText());
        assertEquals("1", order.path("status").asText());
        // the amount and the fee (1.5%) the screen shows as payable
        assertEquals(0, cashUsd(server).compareTo(new BigDecimal("7970")));
        cancelFromDetail(Robolectric.buildActivity(FinancialOrderDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get());
        // The order node read from the state is read again on each pass, so the loop sees the
        // server's status update to 3 in place.
        await(() -> "3".equals(order.path("status").asText()));
        // Cancelling refunds both the amount and the fee, bringing the balance back to the full
        // 10000.
        assertEquals(0, cashUsd(server).compareTo(new BigDecimal("10000")));
    }

    /** The confirm dialog shows the due as the screen does: 1000.5 and its 1.5% fee is 1,015.51, not 1015.5075. */
    @Test
    public void thePublicFundConfirmShowsTheScreensDue() throws Exception {
        TradeTestSupport.signIn();
        AssetManager.getInstance().refreshFundAccount();
        await(() -> !AssetManager.getInstance().getEnableFrozenBalance("USD").isEmpty());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FundPublicApplyActivity.startActivity(caller, "F002");
        FundPublicApplyActivity a = Robolectric.buildActivity(FundPublicApplyActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        await(() -> {
            ((EditText) a.findViewById(R.id.et_order_amount)).setText("1000.5");
            return a.findViewById(R.id.tv_next_step).isEnabled();
        });
        // The screen rounds the due to two places and adds thousands grouping: 1000.5 × 1.015 =
        // 1015.5075, shown as 1,015.51.
        assertEquals("1,015.51", String.valueOf(((TextView) a.findViewById(R.id.tv_due)).getText()));
        a.findViewById(R.id.tv_next_step).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentByTag("DialogFinancialApplyInfo") != null);
        idle();
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DialogFinancialApplyInfo")).getDialog();
        assertEquals("1,015.51 美元", String.valueOf(((TextView) d.findViewById(R.id.tv_due_money)).getText()));
        // Tapping tv_cancel closes the summary without placing an order, so this test leaves the
        // order list unchanged.
        d.findViewById(R.id.tv_cancel).performClick();
    }

    @Test
    public void aCashFundOrderCanBeCancelledFromItsDetail() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        int before = orders(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The cash buy screen is a Kotlin class, so its starter is reached through the Companion
        // object.
        FundCashBuyActivity.Companion.startWithFundId(caller, "F001");
        FundCashBuyActivity a = Robolectric.buildActivity(FundCashBuyActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View next = a.findViewById(R.id.tv_next_step);
        offUntilTyped(a, R.id.et_Purchase_amount_);
        // the fund has no fee message: the tips stop at 2., with no bare 3. line
        await(() -> "1.申购订单提供撤销订单功能".contentEquals(((TextView) a.findViewById(R.id.tv_feeMsg01)).getText()));
        assertFalse(a.findViewById(R.id.tv_feeMsg).isShown());
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        await(() -> {
            ((EditText) a.findViewById(R.id.et_Purchase_amount_)).setText("500");
            return next.isEnabled();
        });
        next.performClick();
        confirmWithPassword(a, "DialogFundCashApplyInfo");
        await(() -> orders(server) > before && shadowOf(a).peekNextStartedActivity() != null);
        JsonNode order = lastOrder(server);
        assertEquals("F001", order.path("productId").asText());
        assertEquals("1", order.path("status").asText());
        // the order detail the buy screen opens tells the fund's cut-off and confirm times, and can cancel the pending order
        FundCashOrderDetailActivity d = Robolectric.buildActivity(FundCashOrderDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Waiting for the tips text confirms that the detail has loaded the fund's times before
        // the cancel is tried.
        await(() -> "交易日15:00前提交的申购，当日18:00确认份额".contentEquals(((TextView) d.findViewById(R.id.tv_tips)).getText()));
        cancelFromDetail(d);
        await(() -> "3".equals(order.path("status").asText()));
    }

    @Test
    public void aCashFundAmountWhoseFeeGoesPastTheBalanceCannotGoOn() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        // The fund node is changed in place, so the server's later responses carry the 1% rate.
        ObjectNode fund = server.state().find("funds", "productId", "F001");
        synchronized (server.state()) {
            // The write holds the state's monitor, like the other readers and writers of the state
            // in these tests.
            fund.put("feeRate", 0.01);
        }
        try {
            AssetManager.getInstance().refreshFundAccount();
            await(() -> !AssetManager.getInstance().getEnableFrozenBalance("USD").isEmpty());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            FundCashBuyActivity.Companion.startWithFundId(caller, "F001");
            FundCashBuyActivity a = Robolectric.buildActivity(FundCashBuyActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            View next = a.findViewById(R.id.tv_next_step);
            offUntilTyped(a, R.id.et_Purchase_amount_);
            // The balance line must show 10,000.00 before any amount is typed; otherwise the
            // enable checks could run against an unloaded balance.
            await(() -> "可用现金10,000.00美元".contentEquals(((TextView) a.findViewById(R.id.tv_account_value)).getText()));
            ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
            // the whole balance leaves nothing for the 1% fee of 100.00
            ((EditText) a.findViewById(R.id.et_Purchase_amount_)).setText("10000");
            // The assertions run straight after setText with no wait, so the fee and the button
            // state are updated at once, without a server round trip.
            assertEquals("100.00", String.valueOf(((TextView) a.findViewById(R.id.tv_service_charge_)).getText()));
            // 10000 plus the 100.00 fee is 10100, which exceeds the 10000 balance, so the button
            // stays off.
            assertFalse(next.isEnabled());
            ((EditText) a.findViewById(R.id.et_Purchase_amount_)).setText("9900");
            // 9900 plus the 99.00 fee is 9999, which fits in 10000, so the button turns on.
            assertTrue(next.isEnabled());
        } finally {
            synchronized (server.state()) {
                // The rate is set back to 0 even if an assertion fails, so later tests on F001 see
                // it fee-free.
                fund.put("feeRate", 0);
            }
        }
    }

    @Test
    public void aProfessionalInvestorBuysAPrivateFundFromItsDetailAndSeesTheOrder() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        int before = orders(server);
        // Setting piStatus to 1 on user 10001 makes the private fund screens accept the order. The
        // flag is removed in the finally block.
        server.state().user("10001").put("piStatus", "1");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            FinancialDetailActivity.startActivity(caller, "P001");
            FinancialDetailActivity detail = Robolectric.buildActivity(FinancialDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            // the NAV chart: the fund's and the benchmark's line over the last 30 days
            CombinedChart chart = detail.findViewById(R.id.cb_fund_worth);
            // Waits for both lines of the chart with all 30 points of the first one, so the chart
            // is known to be fully loaded.
            await(() -> chart.getLineData() != null && chart.getLineData().getDataSetCount() == 2 && chart.getLineData().getDataSetByIndex(0).getEntryCount() == 30);
            // in its subscription period the trade button buys the fund outright
            await(() -> {
                detail.findViewById(R.id.tv_trade).performClick();
                idle();
                return shadowOf(detail).peekNextStartedActivity() != null;
            });
            FinancialApplyActivity a = Robolectric.buildActivity(FinancialApplyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
            View next = a.findViewById(R.id.tv_next_step);
            await(() -> {
                ((EditText) a.findViewById(R.id.et_order_amount)).setText("6000");
                return next.isEnabled();
            });
            next.performClick();
            confirmWithPassword(a, "DialogFinancialApplyInfo");
            await(() -> orders(server) > before);
            assertEquals("P001", lastOrder(server).path("productId").asText());
            assertEquals("6000", lastOrder(server).path("amount").asText());
            // the amount and the fee (1% of the plan) the screen shows as payable
            assertEquals(0, cashUsd(server).compareTo(new BigDecimal("3940")));
            FinancialOrderActivity.start(caller);
            // The order list is opened from the bare caller, independent of the apply screen's own
            // navigation.
            FinancialOrderActivity o = Robolectric.buildActivity(FinancialOrderActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            await(() -> FundScreensTest.listShows(o, "示例私募成长基金"));
        } finally {
            server.state().user("10001").remove("piStatus");
        }
    }

    /**
     * Opens the private apply screen for P001 in the given mode, with the last two starter
     * arguments left empty.
     */
    private static FinancialApplyActivity privateApply(String type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FinancialApplyActivity.startActivity(caller, type, "P001", "", "");
        return Robolectric.buildActivity(FinancialApplyActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aReservationPaysTheDepositAndLaterTheRest() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        int before = orders(server);
        server.state().user("10001").put("piStatus", "1");
        try {
            FinancialApplyActivity a = privateApply(FinancialApplyActivity.APPLY_TYPE_SUBSCRIBE);
            View next = a.findViewById(R.id.tv_next_step);
            await(() -> {
                ((EditText) a.findViewById(R.id.et_order_amount)).setText("6000");
                return next.isEnabled();
            });
            // The balance covers the reservation, so the deposit-needed notice stays hidden.
            assertFalse(a.findViewById(R.id.tv_need_deposite_title).isShown());
            next.performClick();
            confirmWithPassword(a, "DialogFinancialApplyInfo");
            await(() -> orders(server) > before);
            JsonNode order = lastOrder(server);
            assertEquals("RESERVE", order.path("kind").asText());
            // The reservation takes 1200 of the 10000 balance, leaving 8800. The order is stored
            // with kind RESERVE.
            assertEquals(0, cashUsd(server).compareTo(new BigDecimal("8800")));
            // paying the rest: the screen fills in the reserved amount itself
            FinancialApplyActivity b = privateApply(FinancialApplyActivity.APPLY_TYPE_APPLY);
            // The screen fills in the reserved 6000 by itself, so the test waits for that text and
            // the enabled button instead of typing.
            await(() -> "6000".equals(((EditText) b.findViewById(R.id.et_order_amount)).getText().toString()) && b.findViewById(R.id.tv_next_step).isEnabled());
            b.findViewById(R.id.tv_next_step).performClick();
            confirmWithPassword(b, "DialogFinancialApplyInfo");
            // Paying the rest turns the same stored order into SUBSCRIBE rather than adding a new
            // one.
            await(() -> "SUBSCRIBE".equals(order.path("kind").asText()));
            // the rest and the fee
            assertEquals(0, cashUsd(server).compareTo(new BigDecimal("3940")));
        } finally {
            server.state().user("10001").remove("piStatus");
        }
    }

    @Test
    public void anOrderOverTheBalanceAsksForADepositWithBothFigures() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        int before = orders(server);
        server.state().user("10001").put("piStatus", "1");
        try {
            FinancialApplyActivity a = privateApply(FinancialApplyActivity.APPLY_TYPE_BUY);
            View next = a.findViewById(R.id.tv_next_step);
            offUntilTyped(a, R.id.et_order_amount);
            await(() -> {
                ((EditText) a.findViewById(R.id.et_order_amount)).setText("6000");
                return next.isEnabled();
            });
            // the balance drops after the screen read it, so the stand-in refuses the order with the balance and the amount missing
            server.state().find("cash", "currency", "USD").put("balance", new BigDecimal("5000"));
            next.performClick();
            confirmWithPassword(a, "DialogFinancialApplyInfo");
            await(() -> ShadowDialog.getLatestDialog() != null && TradeTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    "您的可用资金为5000，还需入金1060.00才能完成本次申购") != null);
            // An unchanged order count shows the refused order was not stored.
            assertEquals(before, orders(server));
        } finally {
            server.state().user("10001").remove("piStatus");
        }
    }

    @Test
    public void aPublicFundPositionIsRedeemedFromItsDetail() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        // The position is built directly through the model with a 1054 USD order, then
        // confirmPending turns the pending order into holdings.
        PublicFundTest.result(new FundApplyOrderModel().submitFundApply("800012341", "F002", "1054", "USD", "1", "CASH", false));
        FundHandler.confirmPending(server.state());
        BigDecimal held = server.state().find("fundHoldings", "productId", "F002").path("shares").decimalValue();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FundPublicPositionDetailActivity.startActivity(caller, "F002", "F002");
        FundPublicPositionDetailActivity d = Robolectric.buildActivity(FundPublicPositionDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The redeem tap is retried until a dialog appears, which here is the trade password
        // prompt that typePassword then fills.
        await(() -> {
            d.findViewById(R.id.tv_redeem).performClick();
            idle();
            return ShadowDialog.getLatestDialog() != null;
        });
        typePassword();
        await(() -> shadowOf(d).peekNextStartedActivity() != null);
        FundPublicRedeemActivity r = Robolectric.buildActivity(FundPublicRedeemActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        // F002's minimum redemption
        await(() -> "最低赎回10份".equals(String.valueOf(((EditText) r.findViewById(R.id.et_order_amount)).getHint())));
        offUntilTyped(r, R.id.et_order_amount);
        View next = r.findViewById(R.id.tv_next_step);
        // The password dialog is kept so the wait after the tap can tell the new prompt apart from
        // this one.
        Dialog login = ShadowDialog.getLatestDialog();
        await(() -> {
            // Each retry types with the keyboard layout, so enabling the button is checked while
            // the screen is at half height and after it is restored.
            typeWithKeyboard(r, R.id.et_order_amount, "40");
            return next.isEnabled();
        });
        next.performClick();
        await(() -> ShadowDialog.getLatestDialog() != login);
        typePassword();
        // The holding drops by exactly the 40 units typed, which shows the amount field is in
        // units, not money.
        await(() -> held.subtract(new BigDecimal("40")).compareTo(server.state().find("fundHoldings", "productId", "F002").path("shares").decimalValue()) == 0);
    }
}
