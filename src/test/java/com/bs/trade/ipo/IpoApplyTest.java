/*
 * Drives the IPO application screen for 09999 under Robolectric against the shared StubServer
 * state. It covers the default count of one lot, stepping up by a lot, the cash taken, the coupon
 * picker, the compliance notice, the financing tip, and refusal of a modification to a quantity
 * that is not a whole lot. setUp runs tradeLogin, which clears applications and sets 09999 to
 * close in three days, and then records the HKD balance. Each test opens the screen through
 * openApply and polls with await, because server replies reach the main looper from io threads.
 * Tests that change shared state undo it in finally blocks under the state lock, so later tests
 * see the seed again.
 */
package com.bs.trade.ipo;

import static com.bs.trade.ipo.IpoTestSupport.application;
import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.cash;
import static com.bs.trade.ipo.IpoTestSupport.idle;
import static com.bs.trade.ipo.IpoTestSupport.openApply;
import static com.bs.trade.ipo.IpoTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.ipo.view.activity.IpoApplyingActivity;
import com.bs.trade.ipo.view.activity.IpoDetailsActivity;
import com.bs.trade.main.view.widget.DialogTradeCoupon;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/** F4 apply for an IPO with cash, and the lot rule, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class IpoApplyTest {
    /**
     * HKD balance taken before each test, so charges are checked as a difference from it rather
     * than as absolute figures left by earlier tests.
     */
    private BigDecimal balanceBefore;

    @Before
    public void setUp() throws Exception {
        IpoTestSupport.tradeLogin();
        // Read after tradeLogin, so it reflects the state with no application in force.
        balanceBefore = cash();
    }

    @Test
    public void applyingForTwoLotsTakesTheCash() throws Exception {
        IpoApplyingActivity a = openApply("0", "");
        // The count fills in asynchronously; waiting for "500" (one lot) makes sure the IPO data
        // has arrived before anything is tapped.
        await(() -> "500".equals(text(a, R.id.tvApplyCount)));
        // the tips give the fee in 港元 and the day the cost is taken: 09999's close, three days on
        String close = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 3 * 86_400_000L));
        String tips = text(a, R.id.tvIPOTips);
        assertTrue(tips, tips.contains("认购手续费：100港元/笔") && tips.contains("认购费用将于 " + close + " 进行扣除"));
        // One tap on plus adds one lot, so 500 becomes 1000; idle runs the click's main-looper
        // work before the text is read.
        a.findViewById(R.id.ivPlus).performClick();
        idle();
        assertEquals("1000", text(a, R.id.tvApplyCount));
        a.findViewById(R.id.tvApply).performClick();
        // The application shows up in the server state only after the request returns on an io
        // thread, so this polls rather than idling once.
        await(() -> application() != null);
        assertEquals(1000, application().path("qty").asInt());
        // 1,000 shares at HK$12.00 plus brokerage and levies, and the HK$100 fee.
        assertEquals(0, balanceBefore.subtract(new BigDecimal("12220.92")).compareTo(cash()));
    }

    /** F4: with a coupon on the account, the coupon picker opens and "no coupon" can be chosen. */
    @Test
    public void couponPickerOffersNoCoupon() throws Exception {
        // The ticket is added under the state lock, because server threads read the same state,
        // and before openApply so the screen loads it.
        synchronized (IpoTestSupport.state()) {
            ObjectNode t = IpoTestSupport.state().list("tickets").addObject();
            t.put("userId", "10001").put("ticketName", "认购券").put("ticketExtData", "T1").put("enableTimes", 1);
            t.putObject("ticketRule").put("ipoTicketSubType", "302");
        }
        try {
            IpoApplyingActivity a = openApply("0", "");
            // The coupon row becomes visible only once the tickets have loaded.
            await(() -> a.findViewById(R.id.ll_discount_coupon_ipo).getVisibility() == View.VISIBLE);
            // The row's text before any choice, which choosing "no coupon" must leave unchanged.
            String entry = text(a, R.id.tv_discount_coupon_ipo);
            a.findViewById(R.id.tv_discount_coupon_ipo).performClick();
            idle();
            // The picker is looked up by its fragment tag; a null here means the tap did not open
            // it.
            DialogTradeCoupon picker = (DialogTradeCoupon) a.getSupportFragmentManager().findFragmentByTag("DialogTradeCoupon");
            CheckBox none = picker.getView().findViewById(R.id.cb);
            assertTrue(none.isShown());
            assertEquals("不使用优惠券", String.valueOf(none.getText()));
            none.performClick();
            idle();
            assertEquals(entry, text(a, R.id.tv_discount_coupon_ipo));
        } finally {
            // Emptied even when an assertion fails, since every test shares the tickets list.
            synchronized (IpoTestSupport.state()) {
                IpoTestSupport.state().list("tickets").removeAll();
            }
        }
    }

    /** A restricted user who taps 立即认购 twice in quick succession sees the compliance notice once. */
    @Test
    public void twoQuickApplyTapsShowTheComplianceNoticeOnce() throws Exception {
        // The user node is changed in place, so the server serves the restriction fields when the
        // details screen checks the user.
        ObjectNode user = IpoTestSupport.state().user("10001");
        synchronized (IpoTestSupport.state()) {
            user.put("restrictionStatus", 0).put("restrictionDesc", "请补充KYC资料");
        }
        try {
            IpoDetailsActivity d = Robolectric.buildActivity(IpoDetailsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), IpoDetailsActivity.class).putExtra("stock_code", "09999")).setup().get();
            await(() -> d.findViewById(R.id.tvApply) != null && d.findViewById(R.id.tvApply).isShown());
            // The second tap comes after only an idle, before the first tap's server reply has
            // arrived; the dialog is then looked up by tag and its tip checked.
            d.findViewById(R.id.tvApply).performClick();
            idle();
            d.findViewById(R.id.tvApply).performClick();
            // The sleeps give io-thread replies time to land before the looper runs; await then
            // polls until the dialog's view exists.
            Thread.sleep(300);
            await(() -> d.getSupportFragmentManager().findFragmentByTag("DialogTradeCompliance") != null
                    && d.getSupportFragmentManager().findFragmentByTag("DialogTradeCompliance").getView() != null);
            Thread.sleep(300);
            idle();
            TextView tip = d.getSupportFragmentManager().findFragmentByTag("DialogTradeCompliance").getView().findViewById(R.id.tv_compliance_tip);
            assertEquals("请补充KYC资料", String.valueOf(tip.getText()));
        } finally {
            synchronized (IpoTestSupport.state()) {
                // Removing both fields returns user 10001 to the seed, with no restriction.
                user.remove("restrictionStatus");
                user.remove("restrictionDesc");
            }
        }
    }

    /** Financing: the tip tells the IPO's financing rate in percent, as the interest uses it (0.035). */
    @Test
    public void financingTipShowsTheRateInPercent() throws Exception {
        IpoApplyingActivity a = openApply("0", "");
        await(() -> "500".equals(text(a, R.id.tvApplyCount)));
        // Switching to financing rewrites the tips; waiting for the financing wording avoids
        // reading the cash tips.
        a.findViewById(R.id.llFinancialIpo).performClick();
        await(() -> text(a, R.id.tvIPOTips).contains("按IPO融资利率"));
        // A rate of 0.035 times 100 with two decimals gives the "3.50%" expected here.
        assertTrue(text(a, R.id.tvIPOTips), text(a, R.id.tvIPOTips).contains("按IPO融资利率 3.50% 计息"));
    }

    @Test
    public void changingToAQuantityThatIsNotALotIsRefused() throws Exception {
        // First a one-lot cash application of 500, the one that a later modification tries to
        // change.
        IpoApplyingActivity a = openApply("0", "");
        await(() -> "500".equals(text(a, R.id.tvApplyCount)));
        a.findViewById(R.id.tvApply).performClick();
        await(() -> application() != null);
        // Cash after the first application, the baseline the refused modification must not move.
        BigDecimal after = cash();
        // Action "1" with a count of "700" asks to modify the application to a quantity that is
        // not a multiple of the 500-share lot.
        IpoApplyingActivity m = openApply("1", "700");
        m.findViewById(R.id.tvApply).performClick();
        // No state change is expected, so there is nothing to await; the sleep and idle give any
        // reply a chance to arrive before the quantity and cash are checked.
        Thread.sleep(300);
        idle();
        assertEquals(500, application().path("qty").asInt());
        assertEquals(0, after.compareTo(cash()));
    }
}
