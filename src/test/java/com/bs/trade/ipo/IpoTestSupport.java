package com.bs.trade.ipo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.stub.StubServer;

import java.util.concurrent.Callable;

/** Shared steps of the IPO, reminder and insurance tests: a logged-in user and waiting for replies. */
public final class IpoTestSupport {
    private IpoTestSupport() {
    }

    /** Logs the user in on the stand-in server and stores the session as the login screen does. */
    public static void login(StubServer server, String userId) {
        UserPrefs.clearUserPrefs();
        UserPrefs.saveUserString("login_session", server.state().login(userId));
        UserPrefs.saveUserString("user_id", userId);
    }

    /** Runs the main looper until the condition holds (network replies arrive from io threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 800 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("condition not reached", condition.call());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
