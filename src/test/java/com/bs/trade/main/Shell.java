/*
 * Steps shared by the Robolectric shell tests. await polls a condition while draining the main
 * looper, so replies that io threads post back actually run. next reads which activity the app
 * last asked to start.
 */
package com.bs.trade.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Steps the shell tests share: waiting for replies from io threads, the next screen opened. */
public final class Shell {
    private Shell() {
    }

    /** Runs the main looper until the condition holds (up to 8 s: the splash countdown takes 4). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked once before any round, so a state already reached returns
        // without idling the looper.
        boolean done = condition.call();
        for (int i = 0; i < 640 && !done; i++) {
            // Each round first runs every task queued on the main looper, then sleeps 50 ms so
            // background threads can post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            done = condition.call();
        }
        assertTrue("condition not reached", done);
    }

    /** Class name of the next activity the app started, or null. */
    public static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric's getNextStartedActivity removes the intent it returns, so successive calls
        // walk through the starts in order, and null means none is left.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
