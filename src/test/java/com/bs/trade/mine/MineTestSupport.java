/*
 * Holds the helpers shared by the mine tests. server() and signIn() both reset the click debounce
 * before touching StubServer. signIn writes the session, id and nickname into freshly cleared
 * UserPrefs, so screens start logged in without going through the login screen. await polls a
 * condition while pumping the main looper, which lets replies handled on other threads reach the
 * UI. findText searches a view tree depth-first for shown text.
 */
package com.bs.trade.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.stub.StubServer;

import java.util.concurrent.Callable;

/** Shared steps of the mine tests: the stand-in server, a signed-in user, waiting for replies. */
final class MineTestSupport {
    private MineTestSupport() {
    }

    /** Started before ServerUrls is first read, so every base URL points at it. */
    static StubServer server() throws Exception {
        enableClicks();
        // Tests treat the returned server as shared and undo the state changes they make.
        return StubServer.shared();
    }

    /** Signs the user in on the server and stores the session as a finished login would. */
    static String signIn(String userId) throws Exception {
        enableClicks();
        String session = server().state().login(userId);
        // Prefs are cleared first so nothing from a previous user remains beside the new session.
        UserPrefs.clearUserPrefs();
        UserPrefs.saveUserString("login_session", session);
        UserPrefs.saveUserString("user_id", userId);
        UserPrefs.saveUserString("user_nick_name", server().state().user(userId).path("nickName").asText());
        return session;
    }

    /** Reads the account info (open status, double check) into the prefs, as the app does after a login. */
    static void readAccountInfo() throws Exception {
        // A one-element array holds the flag because the lambda can only capture effectively final
        // locals.
        boolean[] read = {false};
        com.bs.trade.mine.login.api.AccountApi.getInstance().getAccountInfo().subscribe(u -> read[0] = true);
        // The looper is pumped until the subscriber has run and set the flag.
        await(() -> read[0]);
    }

    /**
     * ButterKnife ignores clicks until a runnable posted by the last click has run; a test that ends
     * right after a click loses that runnable with the looper reset, so later tests could not click.
     */
    static void enableClicks() throws Exception {
        // Reflection reaches the non-public enabled field; passing null as the target in
        // setBoolean works because the field is static.
        java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds (network replies arrive from io threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 800 times with 25 ms sleeps, about 20 seconds plus idle time, before giving
        // up.
        for (int i = 0; i < 800 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checks once more after the loop, so a timeout fails with this message instead of
        // returning quietly.
        assertTrue("condition not reached", condition.call());
    }

    /** The first shown TextView under root with exactly this text, or null. */
    static TextView findText(View root, CharSequence text) {
        // Compares string values, so a styled text with the same characters matches; hidden views
        // are skipped even when their text matches.
        if (root instanceof TextView && text.toString().equals(String.valueOf(((TextView) root).getText()))
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in order, so the first match in depth-first order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
