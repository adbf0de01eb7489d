/*
 * Tests replacing the trade password. type() builds the screen, fills both fields and taps
 * confirm. The first test reads user 10001's stored password from the stub server and checks that
 * a wrong current password leaves it unchanged. It then changes the password and restores the
 * server record at the end, because that state is shared by later tests.
 */
package com.bs.trade.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;

import com.bs.trade.R;
import com.bs.trade.mine.view.activity.TradePsdTipActivity;
import com.bs.trade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B6: the initial trade password is replaced; a wrong current one or empty fields are refused. */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordTipTest {

    /**
     * Returns the activity so the caller can wait for it to finish; type() itself waits for
     * nothing.
     */
    private static TradePsdTipActivity type(String oldPwd, String newPwd) {
        TradePsdTipActivity a = Robolectric.buildActivity(TradePsdTipActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_old_pwd)).setText(oldPwd);
        ((EditText) a.findViewById(R.id.et_new_pwd)).setText(newPwd);
        a.findViewById(R.id.tv_confirm).performClick();
        return a;
    }

    @Test
    public void wrongCurrentPasswordThenRightOne() throws Exception {
        StubServer server = MineTestSupport.server();
        MineTestSupport.signIn("10001");
        String current = server.state().user("10001").path("tradePassword").asText();
        type("000000", "246802");
        // The refusal appears as this toast. The next line confirms the server's password did not
        // change.
        MineTestSupport.await(() -> "原交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(current, server.state().user("10001").path("tradePassword").asText());

        TradePsdTipActivity a = type(current, "246802");
        // The screen finishing is the sign that the change was accepted.
        MineTestSupport.await(a::isFinishing);
        assertEquals("246802", server.state().user("10001").path("tradePassword").asText());
        assertTrue(server.state().user("10001").path("tradePasswordChanged").asBoolean());
        // The stub state outlives this test, so the original password is put back and the changed
        // flag removed.
        server.state().user("10001").put("tradePassword", current).remove("tradePasswordChanged");
    }

    @Test
    public void emptyFieldsAreCheckedOnTheDevice() throws Exception {
        MineTestSupport.signIn("10001");
        TradePsdTipActivity a = type("", "");
        // The empty check happens on the device without a server reply, so idling the main looper
        // is enough for the toast to appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.mine_trade_pwd_empty), ShadowToast.getTextOfLatestToast());
    }
}
