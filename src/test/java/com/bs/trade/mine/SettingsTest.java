/*
 * Robolectric tests of the settings screen, run in-process. Each test signs in user 10001 through
 * MineTestSupport and builds SettingActivity through its full lifecycle with setup(). It then
 * clicks real views and checks the result: a recorded intent, a shown dialog, a stored preference,
 * or the login state. Login and preference state is static and shared, so each test signs in again
 * instead of relying on an earlier one.
 */
package com.bs.trade.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.mine.view.activity.DisplayChgColorSettingActivity;
import com.bs.trade.mine.view.activity.DisplaySettingActivity;
import com.bs.trade.mine.view.activity.SettingActivity;
import com.tellabex.common.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** H2/H3/B10: settings, the display settings it opens, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void displaySettingsThenColourChoiceIsKept() throws Exception {
        MineTestSupport.signIn("10001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Under Robolectric the click starts nothing. The intent is only recorded on the
        // activity's shadow, which the assertion reads back.
        settings.findViewById(R.id.si_display).performClick();
        assertEquals(DisplaySettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The colour screen is built on its own rather than from the recorded intent. It opens
        // with red-up/green-down checked.
        DisplayChgColorSettingActivity colour = Robolectric.buildActivity(DisplayChgColorSettingActivity.class).setup().get();
        assertTrue(((RadioButton) colour.findViewById(R.id.rbRedUpGreenDown)).isChecked());
        ((RadioButton) colour.findViewById(R.id.rbGreenUpRedDown)).setChecked(true);
        // The read falls back to "COLOR_RED_UP_GREEN_DOWN" when key COLOR_UP_DOWN is missing from
        // "common_info". So the assertion passes only if the change was actually written.
        assertEquals("COLOR_GREEN_UP_RED_DOWN",
                PrefsUtil.get(colour, "COLOR_UP_DOWN", String.class, "COLOR_RED_UP_GREEN_DOWN", "common_info"));
    }

    /** H2: every row shows its label; turning fingerprint unlock on first asks for the trade password. */
    @Test
    public void rowsShowLabelsAndFingerprintAsksForTradePassword() throws Exception {
        MineTestSupport.signIn("10001");
        // The account is saved before setup(), so it is already stored when the screen is created.
        UserPrefs.saveAccountInfo("80001234", "3");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (String label : new String[]{"账户与安全", "显示设置", "自选股智能排序", "指纹解锁", "检查更新", "关于我们",
                "隐私政策", "用户协议", "清除缓存", "退出登录"}) {
            TextView row = MineTestSupport.findText(settings.getWindow().getDecorView(), label);
            // A row counts only if its text is found and it has been laid out with a nonzero
            // height. The label is the failure message, so a failure names the missing row.
            assertTrue(label, row != null && row.getHeight() > 0);
        }
        // The switch click opens a dialog instead of turning the setting on. getLatestDialog
        // returns the most recently created dialog.
        settings.findViewById(R.id.sw_fingerprint_status).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(MineTestSupport.findText(dialog.getWindow().getDecorView(),
                settings.getString(R.string.trade_password_for_fingerprint_tip)));
        // isShown is true only when the field and all its ancestors are visible, so the password
        // input is really on screen.
        assertTrue(dialog.findViewById(R.id.etInput).isShown());
    }

    @Test
    public void logoutEndsTheLocalSession() throws Exception {
        MineTestSupport.signIn("10001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = settings.findViewById(R.id.tv_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Idling the main looper runs the tasks the logout click posted. That way the login state
        // and finishing are checked after that work is done.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!AccountHelper.isLoggedIn());
        assertTrue(settings.isFinishing());
    }
}
