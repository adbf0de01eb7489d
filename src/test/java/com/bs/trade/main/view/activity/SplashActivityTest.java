package com.bs.trade.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.bs.trade.R;
import com.bs.trade.main.helper.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private DialogFragment launchAndGetConsentDialog(ActivityController<SplashActivity> controller) {
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("privite_policy");
    }

    @Test
    public void acceptingConsentSavesFlagAndGoesHome() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        DialogFragment dialog = launchAndGetConsentDialog(controller);
        assertNotNull(dialog);

        dialog.getDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(UserPrefs.getCommonBoolean("PRIVITE_PROXY", false));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void refusingConsentSavesNothingAndCloses() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        DialogFragment dialog = launchAndGetConsentDialog(controller);
        assertNotNull(dialog);

        dialog.getDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserPrefs.getCommonBoolean("PRIVITE_PROXY", false));
        assertFalse(UserPrefs.getCommonPrefs().contains("PRIVITE_PROXY"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void consentGivenBeforeSkipsTheDialog() {
        UserPrefs.saveCommonBoolean("PRIVITE_PROXY", true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("privite_policy"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
