package com.bs.trade.ipo;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.idle;
import static com.bs.trade.ipo.IpoTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.ipo.view.activity.IpoApplyingActivity;
import com.bs.trade.ipo.view.activity.IpoDetailsActivity;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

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
    private StubServer server;
    private BigDecimal balanceBefore;

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        login(server, "10001");
        UserPrefs.saveUserString("account_status", "3");
        UserPrefs.saveUserString("trade_token", "stand-in-token");
        AccountHelper.cachedTradeToken = "stand-in-token";
        synchronized (server.state()) {
            server.state().list("ipoApplications").removeAll();
            ((ObjectNode) server.state().find("ipos", "code", "09999")).put("closeDays", 3);
        }
        balanceBefore = cash();
    }

    private BigDecimal cash() {
        synchronized (server.state()) {
            for (JsonNode c : server.state().list("cash")) {
                if ("800012341".equals(c.path("fundAccount").asText()) && "HKD".equals(c.path("currency").asText())) {
                    return c.path("balance").decimalValue();
                }
            }
        }
        return null;
    }

    private JsonNode application() {
        synchronized (server.state()) {
            for (JsonNode a : server.state().list("ipoApplications")) {
                if ("applied".equals(a.path("status").asText())) {
                    return a;
                }
            }
        }
        return null;
    }

    private IpoApplyingActivity openApply(String action, String count) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IpoApplyingActivity.class)
                .putExtra("stock_code", "09999").putExtra("ACTION", action).putExtra("APPLY_COUNT", count);
        IpoApplyingActivity a = Robolectric.buildActivity(IpoApplyingActivity.class, intent).setup().get();
        await(() -> a.findViewById(R.id.tvStockName) != null
                && "示例科技".equals(((TextView) a.findViewById(R.id.tvStockName)).getText().toString()));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvPositive).performClick();
    }

    @Test
    public void withdrawingBeforeTheCloseGivesTheCashBack() throws Exception {
        IpoDetailsActivity d = detailWithApplication();
        withdraw(d);
        await(() -> application() == null);
        assertEquals(0, balanceBefore.compareTo(cash()));
    }

    @Test
    public void withdrawingAfterTheCloseIsRefused() throws Exception {
        IpoDetailsActivity d = detailWithApplication();
        BigDecimal paid = balanceBefore.subtract(cash());
        synchronized (server.state()) {
            ((ObjectNode) server.state().find("ipos", "code", "09999")).put("closeDays", 0);
        }
        withdraw(d);
        Thread.sleep(300);
        idle();
        assertEquals("applied", application().path("status").asText());
        assertEquals(0, balanceBefore.subtract(paid).compareTo(cash()));
    }
}
