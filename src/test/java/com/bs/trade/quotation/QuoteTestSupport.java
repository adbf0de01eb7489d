/*
 * Helpers shared by the quotation tests: they reach the shared StubServer, store a session as a
 * login would, host a fragment in a bare AppCompatActivity and poll the main looper until a
 * condition holds. The text searches walk the view tree depth first, so a test can look for text
 * without knowing the layout.
 */
package com.bs.trade.quotation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.stub.StubServer;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Shared steps of the quote and news tests: the server, a signed-in user, a hosted fragment, waiting. */
final class QuoteTestSupport {
    private QuoteTestSupport() {
    }

    static StubServer server() throws Exception {
        return StubServer.shared();
    }

    /** Signs the user in on the server and stores the session as a finished login would. */
    static void signIn(String userId) throws Exception {
        // The server issues the session first; prefs are then cleared so no earlier user's values
        // remain beside the new keys.
        String session = server().state().login(userId);
        UserPrefs.clearUserPrefs();
        UserPrefs.saveUserString("login_session", session);
        UserPrefs.saveUserString("user_id", userId);
    }

    /** The fragment inside a host activity, as a tab holds it. */
    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once; the idle then runs whatever the attach posted
        // to the main looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int rows(RecyclerView list) {
        // Returns 0 while no adapter is set, so awaits can poll before the list is filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Whether a text view under v shows text containing s. */
    static boolean hasText(android.view.View v, String s) {
        // A null view is neither a TextView nor a ViewGroup and yields false, so a findViewById
        // miss just keeps await polling.
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString().contains(s);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (hasText(((android.view.ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Up to 800 rounds of draining the main looper and sleeping 25 ms, about 20 seconds of
        // sleep; the final call re-checks, so a condition met on the last round still passes.
        for (int i = 0; i < 800 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("condition not reached", condition.call());
    }
}
