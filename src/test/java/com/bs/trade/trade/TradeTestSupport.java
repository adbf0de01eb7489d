/*
 * Shared setup for the trade tests against the one StubServer that all tests in the JVM use.
 * consented starts the app as a user who accepted the privacy policy; signIn builds on it by
 * resetting user 10001's password and the seeded trade lists, then writing a fresh session and
 * account into the user prefs. host puts a fragment into a bare activity, and await and findText
 * poll the view tree while replies come back from io threads by way of the main looper.
 */
package com.bs.trade.trade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.AppInitializer;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.stub.State;
import com.bs.trade.stub.StubServer;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Shared steps of the trade tests: user 10001 signed in with an open account, waiting for replies. */
public final class TradeTestSupport {
    private TradeTestSupport() {
    }

    /** The app as a user who accepted the privacy policy starts it (skin, analytics, ...). */
    public static StubServer consented() throws Exception {
        StubServer server = StubServer.shared();
        UserPrefs.saveCommonBoolean("PRIVITE_PROXY", true);
        new AppInitializer().init();
        // Resets the JVM-wide default uncaught exception handler to none after the initializer has
        // run.
        Thread.setDefaultUncaughtExceptionHandler(null);
        return server;
    }

    /** Signs 10001 in as the login does (session, account, double check); trade login is still to come. */
    public static StubServer signIn() throws Exception {
        // Each list is replaced with the seed's copy, so positions, orders or cash that an earlier
        // test changed do not leak into this one.
        StubServer server = consented();
        // other tests in this JVM trade and change the password: start from the seed's account
        server.state().user("10001").put("tradePassword", "135790");
        State seed = State.fromSeed();
        for (String list : new String[]{"cash", "positions", "orders", "darkOrders", "darkPositions"}) {
            server.state().root().set(list, seed.list(list));
        }
        // Prefs are cleared first and the cached trade token emptied, so nothing from a previous
        // session is reused and the trade login must happen again.
        UserPrefs.clearUserPrefs();
        AccountHelper.cachedTradeToken = "";
        // The session comes from the stub server's own login for 10001, so later requests carry a
        // session the server knows.
        UserPrefs.saveUserString("login_session", server.state().login("10001"));
        UserPrefs.saveUserString("user_id", "10001");
        UserPrefs.saveAccountInfo("80001234", "3");
        UserPrefs.saveUserInt("is_double_check", 1);
        UserPrefs.saveCommonBoolean("is_user_know_fingerprint", true);
        return server;
    }

    public static AppCompatActivity host(Fragment fragment) {
        // A plain AppCompatActivity keeps the fragment apart from MainActivity. commitNow adds it
        // at once, and the looper idle then runs whatever the fragment posted while starting.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Runs the main looper until the condition holds (network replies arrive from io threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 800 rounds of 25 ms, about 20 seconds. The condition is checked once more
        // afterwards, so a timeout fails with a message and does not return quietly.
        for (int i = 0; i < 800 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("condition not reached", condition.call());
    }

    /** The first shown TextView under root whose text contains text, or null. */
    public static TextView findText(View root, String text) {
        // Only views that are shown count, so text on hidden or off-screen pages is not matched.
        // The match is by containment, not equality.
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text) && root.isShown()) {
            return (TextView) root;
        }
        // Depth first in child order, so the first match in layout order is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
