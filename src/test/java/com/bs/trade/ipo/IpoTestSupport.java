/*
 * Static helpers shared by the IPO tests. login and tradeLogin store session data in UserPrefs and
 * reset the IPO part of the server state. state, closeDays, cash and application read or write the
 * shared StubServer state while holding its lock, the same object the tests synchronize on.
 * openApply builds the application screen for 09999 and waits for its data. await and idle run
 * Robolectric's main looper so that replies arriving from io threads get delivered.
 */
package com.bs.trade.ipo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.ipo.view.activity.IpoApplyingActivity;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.JsonNode;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.Callable;

/** Shared steps of the IPO, reminder and insurance tests: a logged-in user and waiting for replies. */
public final class IpoTestSupport {
    private IpoTestSupport() {
    }

    /** Logs the user in on the stand-in server and stores the session as the login screen does. */
    public static void login(StubServer server, String userId) {
        // Clearing first drops any session or trade token left by an earlier test.
        UserPrefs.clearUserPrefs();
        // The session the server state issues for this user is stored under the key the app reads.
        UserPrefs.saveUserString("login_session", server.state().login(userId));
        UserPrefs.saveUserString("user_id", userId);
    }

    /** User 10001 logged in to trading, without IPO applications; 09999 open for three more days. */
    static void tradeLogin() throws IOException {
        login(StubServer.shared(), "10001");
        // The trade token goes both into prefs and into AccountHelper's cached field.
        UserPrefs.saveUserString("account_status", "3");
        UserPrefs.saveUserString("trade_token", "stand-in-token");
        AccountHelper.cachedTradeToken = "stand-in-token";
        // Resets 09999 to close in three days, undoing any closeDays(0) a test left behind.
        closeDays(3);
        synchronized (state()) {
            // With no application in force, every test starts from an empty list.
            state().list("ipoApplications").removeAll();
        }
    }

    static com.bs.trade.stub.State state() throws IOException {
        return StubServer.shared().state();
    }

    static void closeDays(int days) throws IOException {
        synchronized (state()) {
            // Changes the seeded IPO node in place; 0 makes the subscription closed, 3 reopens it.
            state().find("ipos", "code", "09999").put("closeDays", days);
        }
    }

    /** The user's HKD cash balance. */
    static BigDecimal cash() throws IOException {
        synchronized (state()) {
            for (JsonNode c : state().list("cash")) {
                // Only the HKD row of fund account 800012341 counts; the method returns null when
                // there is none.
                if ("800012341".equals(c.path("fundAccount").asText()) && "HKD".equals(c.path("currency").asText())) {
                    return c.path("balance").decimalValue();
                }
            }
        }
        return null;
    }

    /** The application in force, or null. */
    static JsonNode application() throws IOException {
        synchronized (state()) {
            for (JsonNode a : state().list("ipoApplications")) {
                // Only status "applied" counts, so an application whose status changes on
                // withdrawal makes this return null.
                if ("applied".equals(a.path("status").asText())) {
                    return a;
                }
            }
        }
        return null;
    }

    static IpoApplyingActivity openApply(String action, String count) throws Exception {
        // ACTION "0" with an empty count opens a new application; the tests pass "1" with a count
        // to modify one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IpoApplyingActivity.class)
                .putExtra("stock_code", "09999").putExtra("ACTION", action).putExtra("APPLY_COUNT", count);
        IpoApplyingActivity a = Robolectric.buildActivity(IpoApplyingActivity.class, intent).setup().get();
        // The stock name showing means the IPO data has loaded, so callers can read the other
        // fields.
        await(() -> a.findViewById(R.id.tvStockName) != null && "示例科技".equals(text(a, R.id.tvStockName)));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (network replies arrive from io threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The condition is tried before each idle, so one already true costs nothing; at most 800
        // rounds of 25 ms, about 20 s.
        for (int i = 0; i < 800 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checked once more after the loop, failing with a fixed message when time ran out.
        assertTrue("condition not reached", condition.call());
    }

    public static void idle() {
        // Runs only tasks already queued on the main looper; it does not wait for io threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
