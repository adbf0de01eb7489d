/*
 * Launches SplashActivity under Robolectric and checks its first-run consent dialog and its splash
 * ad. The stored "PRIVITE_PROXY" flag decides whether the dialog tagged "privite_policy" appears:
 * accepting sets it and goes to MainActivity, refusing writes nothing and closes. With consent
 * given, a first launch goes straight home and fetches an ad; a later launch with that ad's bitmap
 * loaded opens AdActivity and its countdown.
 */
package com.bs.trade.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.Shell;
import com.bs.trade.main.helper.AdManager;
import com.bs.trade.main.helper.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Setup runs the lifecycle, and idling the main looper lets the posted fragment transaction
     * commit, so the dialog can be found by tag; null means no dialog was shown.
     */
    private DialogFragment launchAndGetConsentDialog(ActivityController<SplashActivity> controller) {
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("privite_policy");
    }

    @Test
    public void acceptingConsentSavesFlagAndGoesHome() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        DialogFragment dialog = launchAndGetConsentDialog(controller);
        assertNotNull(dialog);

        dialog.getDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Accepting stores the flag as true, which is what lets later launches skip the dialog.
        assertTrue(UserPrefs.getCommonBoolean("PRIVITE_PROXY", false));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        // The first resume fetched the remote config from the server.
        Shell.await(() -> UserPrefs.getCommonString("app_config").contains("release-1"));
    }

    @Test
    public void splashAdIsFetchedThenShownWithCountdown() throws Exception {
        // Stored before launch so this splash skips the consent dialog.
        UserPrefs.saveCommonBoolean("PRIVITE_PROXY", true);
        // Consent given before: no dialog. Nothing stored: home at once, and the ad of position 1012
        // is fetched for the next launch.
        assertNull(Robolectric.buildActivity(SplashActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentByTag("privite_policy"));
        assertEquals(MainActivity.class.getName(), Shell.next());
        Shell.await(() -> AdManager.getSplashAd() != null);
        // The fetched ad file is decoded into the application's mLauncherAdBitmap, so the next
        // launch has an image and opens AdActivity instead of going home.
        BaseApplication.getApp().mLauncherAdBitmap = BitmapFactory.decodeFile(AdManager.getSplashAdFile().getPath());

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent adIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, adIntent).setup().get();
        TextView skip = ad.findViewById(R.id.tvSkipAd);
        // The countdown is first seen at (5) and has reached (1) when the ad screen finishes on
        // its own and hands over to MainActivity.
        Shell.await(() -> skip.getText().toString().endsWith("(5)"));
        Shell.await(ad::isFinishing);
        assertTrue(skip.getText().toString().endsWith("(1)"));
        assertEquals(MainActivity.class.getName(), Shell.next());
    }

    @Test
    public void refusingConsentSavesNothingAndCloses() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        DialogFragment dialog = launchAndGetConsentDialog(controller);
        assertNotNull(dialog);

        dialog.getDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserPrefs.getCommonBoolean("PRIVITE_PROXY", false));
        // contains() shows that refusing wrote no value at all, not even false, which the getter
        // with a false default cannot tell apart.
        assertFalse(UserPrefs.getCommonPrefs().contains("PRIVITE_PROXY"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(controller.get().isFinishing());
    }
}
