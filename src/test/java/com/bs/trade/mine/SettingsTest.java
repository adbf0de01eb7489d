package com.bs.trade.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.bs.trade.R;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.mine.view.activity.DisplayChgColorSettingActivity;
import com.bs.trade.mine.view.activity.DisplaySettingActivity;
import com.bs.trade.mine.view.activity.SettingActivity;
import com.tellabex.common.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H2/H3/B10: settings, the display settings it opens, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void displaySettingsThenColourChoiceIsKept() throws Exception {
        MineTestSupport.signIn("10001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.si_display).performClick();
        assertEquals(DisplaySettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        DisplayChgColorSettingActivity colour = Robolectric.buildActivity(DisplayChgColorSettingActivity.class).setup().get();
        assertTrue(((RadioButton) colour.findViewById(R.id.rbRedUpGreenDown)).isChecked());
        ((RadioButton) colour.findViewById(R.id.rbGreenUpRedDown)).setChecked(true);
        assertEquals("COLOR_GREEN_UP_RED_DOWN",
                PrefsUtil.get(colour, "COLOR_UP_DOWN", String.class, "COLOR_RED_UP_GREEN_DOWN", "common_info"));
    }

    @Test
    public void logoutEndsTheLocalSession() throws Exception {
        MineTestSupport.signIn("10001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = settings.findViewById(R.id.tv_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!AccountHelper.isLoggedIn());
        assertTrue(settings.isFinishing());
    }
}
