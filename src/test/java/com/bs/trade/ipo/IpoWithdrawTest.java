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
        await(() -> application() != null);
        IpoDetailsActivity d = Robolectric.buildActivity(IpoDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IpoDetailsActivity.class).putExtra("stock_code", "09999")).setup().get();
        await(() -> d.findViewById(R.id.llApplied) != null && d.findViewById(R.id.llApplied).getVisibility() == View.VISIBLE);
        return d;
    }

    private static void withdraw(IpoDetailsActivity d) {
        d.findViewById(R.id.tvWithdraw).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
    }

    @Test
    public void withdrawingBeforeTheCloseGivesTheCashBack() throws Exception {
        withdraw(detailWithApplication());
        await(() -> application() == null);
        assertEquals(0, balanceBefore.compareTo(cash()));
    }

    @Test
    public void withdrawingAfterTheCloseIsRefused() throws Exception {
        IpoDetailsActivity d = detailWithApplication();
        BigDecimal paid = balanceBefore.subtract(cash());
        IpoTestSupport.closeDays(0);
        withdraw(d);
        Thread.sleep(300);
        idle();
        assertEquals("applied", application().path("status").asText());
        assertEquals(0, balanceBefore.subtract(paid).compareTo(cash()));
        IpoTestSupport.closeDays(3);
    }
}
