/*
 * Drives AppUpdateHelper.checkForUpdate against the shared StubServer by editing the app record's
 * latestVersion and minVersion. Each check then reads which callback fired and which dialog
 * Robolectric saw last. The steps must run in order: no update, then a cancellable prompt that is
 * not shown twice for one version, then a forced update that a touch outside cannot dismiss.
 */
package com.bs.trade.main.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.bs.trade.main.Shell;
import com.bs.trade.main.view.activity.CrashReportActivity;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The update answer's status: 0 nothing, 1 a prompt once per version, 2 a forced update. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateHelperTest {
    /**
     * A one-slot array, because the anonymous callback cannot reassign a captured local; null
     * means no callback has fired yet.
     */
    private final String[] result = new String[1];

    private ObjectNode app() throws Exception {
        return StubServer.shared().state().obj("app");
    }

    @After
    public void restoreSeed() throws Exception {
        app().put("latestVersion", "5.4.400").put("minVersion", "5.0.0");
    }

    private Dialog check(boolean answered) throws Exception {
        // Cleared on each call so that a callback from this check, and not an earlier one, is what
        // gets read.
        result[0] = null;
        AppUpdateHelper.checkForUpdate(false, new AppUpdateHelper.UpdateCallback() {
            @Override
            public void onVersionReady(String version) {
                result[0] = version;
            }

            @Override
            public void onNoUpdate() {
                result[0] = "none";
            }
        });
        // When no callback is expected there is nothing to poll, so the request gets a fixed
        // second before the main looper is drained once.
        if (answered) {
            Shell.await(() -> result[0] != null);
        } else {
            Thread.sleep(1000);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void statusBranches() throws Exception {
        Robolectric.buildActivity(CrashReportActivity.class).setup();
        // With the seeded versions nothing is newer: no dialog has been shown yet, and onNoUpdate
        // fires.
        assertNull(check(true));
        assertEquals("none", result[0]);

        app().put("latestVersion", "5.5.0");
        Dialog prompt = check(true);
        assertEquals("5.5.0", result[0]);
        assertTrue(prompt.isShowing() && shadowOf(prompt).isCancelableOnTouchOutside());
        prompt.dismiss();
        // The same version is not prompted again.
        assertTrue(check(false) == prompt && !prompt.isShowing() && result[0] == null);

        // Raising minVersion to the offered 5.5.0 turns the same version into a forced update,
        // which opens a new dialog even though that version was already prompted.
        app().put("minVersion", "5.5.0");
        Dialog forced = check(true);
        assertTrue(forced != prompt && forced.isShowing());
        assertFalse(shadowOf(forced).isCancelableOnTouchOutside());
    }
}
