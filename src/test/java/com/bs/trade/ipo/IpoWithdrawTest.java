/*
 * Each test makes a one-lot cash application for 09999 through the application screen, opens
 * IpoDetailsActivity once it shows the applied panel, and then withdraws through the detail's
 * confirmation dialog. setUp logs in and records the HKD balance, so both the full refund and a
 * refusal after closeDays(0) can be checked against it. One test also checks the detail's cash
 * cut-off, its amounts and its tab titles before withdrawing.
 */
package com.bs.trade.ipo;

import static com.bs.trade.ipo.IpoTestSupport.application;
import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.cash;
import static com.bs.trade.ipo.IpoTestSupport.idle;
import static com.bs.trade.ipo.IpoTestSupport.openApply;
import static com.bs.trade.ipo.IpoTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.bs.trade.R;
import com.bs.trade.ipo.view.activity.IpoApplyingActivity;
import com.bs.trade.ipo.view.activity.IpoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** F3 IPO detail with the application, F5 withdraw it before and after the close. */
@RunWith(RobolectricTestRunner.class)
public class IpoWithdrawTest {
    /**
     * Balance before the application, which a withdrawal before the close must restore exactly.
     */
    private BigDecimal balanceBefore;

    @Before
    public void setUp() throws Exception {
        IpoTestSupport.tradeLogin();
        balanceBefore = cash();
    }

    private IpoDetailsActivity detailWithApplication() throws Exception {
        IpoApplyingActivity a = openApply("0", "");
        await(() -> "500".equals(text(a, R.id.tvApplyCount)));
        a.findViewById(R.id.tvApply).performClick();
        // The application must be in the state before the detail opens, or the detail loads
        // without the applied panel.
        await(() -> application() != null);
        IpoDetailsActivity d = Robolectric.buildActivity(IpoDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IpoDetailsActivity.class).putExtra("stock_code", "09999")).setup().get();
        // The applied panel appears only once the detail has loaded the user's application.
        await(() -> d.findViewById(R.id.llApplied) != null && d.findViewById(R.id.llApplied).getVisibility() == View.VISIBLE);
        return d;
    }

    private static void withdraw(IpoDetailsActivity d) {
        d.findViewById(R.id.tvWithdraw).performClick();
        idle();
        // The newest dialog is the confirmation the withdraw tap opened; tvPositive confirms the
        // withdrawal.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
    }

    /** The applied IPO's timeline up to the cash cut-off at noon, the application's amounts and the detail's four tabs. */
    @Test
    public void theDetailShowsTheTimelineAmountsAndTabs() throws Exception {
        IpoDetailsActivity d = detailWithApplication();
        // Three days from now, matching closeDays(3) from tradeLogin, formatted as MM/dd and
        // followed by a new line and the noon cut-off.
        String close = new java.text.SimpleDateFormat("MM/dd").format(new java.util.Date(System.currentTimeMillis() + 3 * 86_400_000L));
        await(() -> (close + "\n12:00").equals(text(d, R.id.tvCashTime)));
        // one lot of 500 in cash: 6,060.46 with charges plus the 100 fee taken, nothing financed
        assertEquals("6160港元", text(d, R.id.tvCashValue));
        assertEquals("0港元", text(d, R.id.tvFinancialValue));
        assertEquals("0港元", text(d, R.id.tvInterestRateValue));
        assertEquals("100港元", text(d, R.id.tvServiceCharge));
        android.support.v4.view.PagerAdapter tabs = ((android.support.v4.view.ViewPager) d.findViewById(R.id.vpIPODetail)).getAdapter();
        assertEquals(java.util.Arrays.asList("认购概况", "公司资料", "招股书", "评级"),
                java.util.Arrays.asList(tabs.getPageTitle(0), tabs.getPageTitle(1), tabs.getPageTitle(2), tabs.getPageTitle(3)));
        withdraw(d);
        // Waits until the withdrawal has gone through and no application is in force.
        await(() -> application() == null);
    }

    @Test
    public void withdrawingBeforeTheCloseGivesTheCashBack() throws Exception {
        withdraw(detailWithApplication());
        await(() -> application() == null);
        // compareTo ignores scale, so this checks the value alone: the whole amount came back.
        assertEquals(0, balanceBefore.compareTo(cash()));
    }

    @Test
    public void withdrawingAfterTheCloseIsRefused() throws Exception {
        IpoDetailsActivity d = detailWithApplication();
        // What the application took, so the balance after a refused withdrawal can be checked as
        // before minus paid.
        BigDecimal paid = balanceBefore.subtract(cash());
        // Closes the subscription while the detail is open, so the server refuses the withdrawal.
        IpoTestSupport.closeDays(0);
        withdraw(d);
        // A refusal changes nothing, so there is no condition to await; the sleep and idle let the
        // reply arrive first.
        Thread.sleep(300);
        idle();
        assertEquals("applied", application().path("status").asText());
        assertEquals(0, balanceBefore.subtract(paid).compareTo(cash()));
        // Puts 09999 back to closing in three days for the tests that follow.
        IpoTestSupport.closeDays(3);
    }
}
