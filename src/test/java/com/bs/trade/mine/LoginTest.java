/*
 * Exercises LoginActivity and ThirdBindActivity against one StubServer taken once for the whole
 * class. Each test opens a screen with cleared user prefs and types into the account and password
 * fields. It then idles the main looper so the button state reflects the text. Results are checked
 * in UserPrefs and in the server's own state: the session it maps to a user, the devices it
 * recorded and the third-party token it bound. The binding test removes that token afterwards, so
 * the shared state ends as it started.
 */
package com.bs.trade.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.mine.view.activity.LoginActivity;
import com.bs.trade.mine.view.activity.ThirdBindActivity;
import com.bs.trade.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B1: the login screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Held for the whole class; its state outlives each test, so tests undo what they change.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MineTestSupport.server();
    }

    /**
     * Clicks are re-enabled and prefs cleared before the activity is built, so no session from an
     * earlier test is present when it starts.
     */
    private LoginActivity open() throws Exception {
        MineTestSupport.enableClicks();
        UserPrefs.clearUserPrefs();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity a, String account, String password) {
        ((EditText) a.findViewById(R.id.et_account)).setText(account);
        ((EditText) a.findViewById(R.id.et_pwd)).setText(password);
        // Idling runs the main-thread work queued by the text changes before the caller checks the
        // button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneAndPasswordLogInAndOpenASession() throws Exception {
        LoginActivity a = open();
        // The account is typed with spaces, and the login is still expected to reach user 10001.
        type(a, "138 0000 0001", "Passw0rd1");
        TextView login = a.findViewById(R.id.tv_login);
        assertTrue(login.isEnabled());
        login.performClick();
        // The session is written only once the server replies, so the test polls instead of
        // reading it right after the click.
        MineTestSupport.await(() -> !UserPrefs.getUserString("login_session").isEmpty());
        String session = UserPrefs.getUserString("login_session");
        assertEquals("10001", server.state().userBySession(session).path("userId").asText());
        // The account info that follows the login is read with the new session; the presenter
        // keeps the real name on the saved user (UserPrefs.updateUserField).
        MineTestSupport.await(() -> UserPrefs.getCommonString("LOGGED_IN_USERS").contains("陈大文"));
        assertEquals("80001234", UserPrefs.getUserString("stock_account"));
        // the login reports the device under the push channel's device id
        MineTestSupport.await(() -> server.state().find("devices", "userId", "10001") != null);
        // Only a non-empty uuid is required, not a particular value.
        assertFalse(server.state().find("devices", "userId", "10001").path("uuid").asText().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() throws Exception {
        LoginActivity a = open();
        type(a, "13800000001", "wrong-password");
        a.findViewById(R.id.tv_login).performClick();
        MineTestSupport.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No session may be stored after a refused login.
        assertTrue(UserPrefs.getUserString("login_session").isEmpty());
    }

    @Test
    public void shortPasswordOrEmptyAccountKeepTheButtonOff() throws Exception {
        LoginActivity a = open();
        // A five-character password keeps the button disabled, and so does an empty account with a
        // valid password.
        type(a, "13800000001", "12345");
        assertFalse(a.findViewById(R.id.tv_login).isEnabled());
        type(a, "", "Passw0rd1");
        assertFalse(a.findViewById(R.id.tv_login).isEnabled());
    }

    /** B2: a third-party sign-in that the server does not know yet is bound to the account typed in. */
    @Test
    public void thirdPartySignInIsBoundToThePhoneAccount() throws Exception {
        LoginActivity login = open();
        ThirdBindActivity.startActivity(login, "QQ", "qq-token-1");
        // Under Robolectric the start is only recorded, so the test builds ThirdBindActivity
        // itself from that intent, which carries the platform and token.
        Intent next = shadowOf(login).getNextStartedActivity();
        ThirdBindActivity a = Robolectric.buildActivity(ThirdBindActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(a, "13800000002", "Passw0rd2");
        a.findViewById(R.id.tv_login).performClick();
        // The bind is done once AccountHelper reports the user whose account was typed in.
        MineTestSupport.await(() -> "10002".equals(AccountHelper.getUserId()));
        assertEquals("qq-token-1", server.state().user("10002").path("third_QQ").asText());
        // Removes the binding so the QQ token is unknown to the server again for later runs.
        server.state().user("10002").remove("third_QQ");
    }
}
