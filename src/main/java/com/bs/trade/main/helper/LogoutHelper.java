/*
 * Ends the local user session by clearing per-user preferences and the trade token, resetting the
 * unread message count and notifying subscribers through EventBus. A second helper blanks the
 * session of one saved account inside the JSON list of logged-in users.
 */
package com.bs.trade.main.helper;

import android.text.TextUtils;

import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.bean.UserBean;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.event.UnreadCountEvent;
import com.tellabex.common.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Logging out: the user's data is dropped and LoginEvent 102 is posted.
 */
public class LogoutHelper {

    /**
     * Logs the current user out. The reason (0: the user's own logout or an ended session) goes
     * with the event as its code. The logout double check counter survives, as it does on login.
     */
    public static void logoutUser(int reason) {
        // Read before clearUserPrefs wipes it and written back right after, so this one flag
        // outlives the logout.
        int doubleCheckFlag = UserPrefs.getUserInt("is_count_logout_double_check", 0);
        UserPrefs.clearUserPrefs();
        UserPrefs.saveUserInt("is_count_logout_double_check", doubleCheckFlag);
        AccountHelper.clearTradeToken();
        BaseApplication.getCache().remove("sys_msg_unread_count");
        // Posted sticky, so a subscriber that registers later still sees the unread count reset.
        EventBus.getDefault().postSticky(new UnreadCountEvent());
        // Posted only after all data is cleared, so subscribers reacting to 102 already see the
        // logged-out state.
        EventBus.getDefault().post(new LoginEvent(102, reason, null));
    }

    /** Drops the stored session of the saved account with this login name. */
    public static void clearSessionForUser(String loginUserName) {
        String users = UserPrefs.getCommonString("LOGGED_IN_USERS");
        if (TextUtils.isEmpty(users) || TextUtils.isEmpty(loginUserName)) {
            return;
        }
        List<UserBean> userList = JsonUtils.fromJson(users, List.class, UserBean.class);
        if (userList == null) {
            return;
        }
        // Every entry with a matching name is blanked, so duplicate login names all lose their
        // session; the list is written back even when none match.
        for (UserBean user : userList) {
            if (loginUserName.equals(user.getLoginUserName())) {
                user.setSession("");
            }
        }
        UserPrefs.saveCommonString("LOGGED_IN_USERS", JsonUtils.toJson(userList));
    }
}
