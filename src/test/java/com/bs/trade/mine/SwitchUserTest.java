/*
 * Checks the saved-user switcher. logIn drives the real login screen, and each successful login
 * adds that user to the stored list. The switcher then lists the users, and tapping one signs it
 * in from its stored session. Order matters: 10002 logs in first and 10001 last, so 10001 is the
 * current user and 10002 is the one to switch to.
 */
package com.bs.trade.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bs.trade.R;
import com.bs.trade.main.bean.UserBean;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.mine.view.activity.LoginActivity;
import com.bs.trade.mine.view.activity.SwitchUserActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** B7: users who logged in before are listed; picking another one signs it in with its stored session. */
@RunWith(RobolectricTestRunner.class)
public class SwitchUserTest {

    /**
     * Types the phone and password and runs pending main-looper tasks before clicking. It then
     * waits until AccountHelper reports the expected user id, so the next step starts from that
     * user being signed in.
     */
    private static void logIn(String phone, String password, String userId) throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_account)).setText(phone);
        ((EditText) a.findViewById(R.id.et_pwd)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_login).performClick();
        MineTestSupport.await(() -> userId.equals(AccountHelper.getUserId()));
    }

    @Test
    public void pickTheOtherSavedUser() throws Exception {
        MineTestSupport.server();
        // Clearing the user prefs leaves only the two logins below in the saved list.
        UserPrefs.clearUserPrefs();
        logIn("13800000002", "Passw0rd2", "10002");
        logIn("13800000001", "Passw0rd1", "10001");

        SwitchUserActivity a = Robolectric.buildActivity(SwitchUserActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvUsers);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        assertEquals(2, adapter.getData().size());
        // The adapter's order is not assumed. If position 0 holds 10002 that row is tapped;
        // otherwise position 1 is.
        int other = "10002".equals(((UserBean) adapter.getData().get(0)).getUserId()) ? 0 : 1;
        // Measuring and laying out creates the view holders that the click needs.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(other).itemView.performClick();

        // 10002 still has its stored session, so it is signed in with it, without the login screen.
        MineTestSupport.await(() -> "10002".equals(AccountHelper.getUserId()));
        // last_user_name now holds 10002's phone number, which shows the switch went through that
        // user's record.
        assertEquals("13800000002", UserPrefs.getCommonString("last_user_name"));
    }

    /** The page is empty before the first login and lists the user on coming back from it. */
    @Test
    public void theFirstLoggedInUserShowsOnReturn() throws Exception {
        MineTestSupport.server();
        UserPrefs.clearUserPrefs();
        // An empty LOGGED_IN_USERS string leaves the switcher with no saved user when it is
        // created.
        UserPrefs.saveCommonString("LOGGED_IN_USERS", "");
        ActivityController<SwitchUserActivity> c = Robolectric.buildActivity(SwitchUserActivity.class).setup();
        RecyclerView rv = c.get().findViewById(R.id.rvUsers);
        // With no saved user, the list is not shown.
        assertFalse(rv.isShown());
        logIn("13800000001", "Passw0rd1", "10001");
        // Pause and resume stand in for coming back from the login screen. The next two checks
        // pass only if the list is refreshed on resume.
        c.pause().resume();
        assertTrue(rv.isShown());
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
