package com.bs.trade.ipo;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.idle;
import static com.bs.trade.ipo.IpoTestSupport.login;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.ipo.view.activity.IpoApplyingActivity;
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

import java.math.BigDecimal;

/** F4 apply for an IPO with cash, and the lot rule, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class IpoApplyTest {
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

    @Test
    public void applyingForTwoLotsTakesTheCash() throws Exception {
        IpoApplyingActivity a = openApply("0", "");
        await(() -> "500".equals(text(a, R.id.tvApplyCount)));
        a.findViewById(R.id.ivPlus).performClick();
        idle();
        assertEquals("1000", text(a, R.id.tvApplyCount));
        a.findViewById(R.id.tvApply).performClick();
        await(() -> application() != null);
        assertEquals(1000, application().path("qty").asInt());
        // 1,000 shares at HK$12.00 plus brokerage and levies, and the HK$100 fee.
        assertEquals(0, balanceBefore.subtract(new BigDecimal("12220.92")).compareTo(cash()));

    }

    @Test
    public void changingToAQuantityThatIsNotALotIsRefused() throws Exception {
        IpoApplyingActivity a = openApply("0", "");
        await(() -> "500".equals(text(a, R.id.tvApplyCount)));
        a.findViewById(R.id.tvApply).performClick();
        await(() -> application() != null);
        BigDecimal after = cash();
        IpoApplyingActivity m = openApply("1", "700");
        m.findViewById(R.id.tvApply).performClick();
        Thread.sleep(300);
        idle();
        assertEquals(500, application().path("qty").asInt());
        assertEquals(0, after.compareTo(cash()));
    }

}
