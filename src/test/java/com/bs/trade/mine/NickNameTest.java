/*
 * Edits the nickname through NickNameActivity, opened with the old name in the OLD_NICK_NAME
 * extra, and checks the result on the StubServer. With a live session, saving must finish the
 * activity, store the name on the server and refresh the Mine tab header, which is attached first
 * so it is live during the save. With a session the server has already logged out, saving must log
 * the app out and keep the screen open. It must also offer a dialog whose retry button starts
 * LoginActivity, and leave the server's name unchanged.
 */
package com.bs.trade.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.mine.view.activity.LoginActivity;
import com.bs.trade.mine.view.activity.NickNameActivity;
import com.bs.trade.mine.view.fragment.MainMineFragment;
import com.bs.trade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** B8: changing the nickname is kept by the server and read back with the account info. */
@RunWith(RobolectricTestRunner.class)
public class NickNameTest {

    private NickNameActivity open(String oldName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NickNameActivity.class);
        intent.putExtra("OLD_NICK_NAME", oldName);
        NickNameActivity a = Robolectric.buildActivity(NickNameActivity.class, intent).setup().get();
        // Idles so work posted during setup has run before the test types.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The new name is kept by the server and shows in the Mine tab's header. */
    @Test
    public void newNicknameIsSavedOnTheServer() throws Exception {
        StubServer server = MineTestSupport.server();
        MineTestSupport.signIn("10002");
        AppCompatActivity mine = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The Mine tab is attached before the edit so its header can be seen to change without
        // reopening it.
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MainMineFragment.newInstance()).commitNow();
        NickNameActivity a = open("小明");
        EditText et = a.findViewById(R.id.etNickName);
        et.setText("明仔");
        MineTestSupport.findText(a.getWindow().getDecorView(), a.getString(R.string.btn_save)).performClick();
        // Finishing is the sign that the server accepted the save.
        MineTestSupport.await(() -> a.isFinishing());
        assertEquals("明仔", server.state().user("10002").path("nickName").asText());
        assertEquals("明仔", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        // Restores the nickname that other tests expect.
        server.state().user("10002").put("nickName", "小明");
    }

    @Test
    public void expiredSessionSendsTheUserBackToLogin() throws Exception {
        StubServer server = MineTestSupport.server();
        String session = MineTestSupport.signIn("10002");
        // The server forgets this session while the app still holds it, so the next request is
        // refused.
        server.state().logout(session);
        // Kept to show afterwards that the refused save changed nothing.
        String before = server.state().user("10002").path("nickName").asText();
        NickNameActivity a = open(before);
        ((EditText) a.findViewById(R.id.etNickName)).setText("别名");
        MineTestSupport.findText(a.getWindow().getDecorView(), a.getString(R.string.btn_save)).performClick();
        MineTestSupport.await(() -> !AccountHelper.isLoggedIn());
        // The edit screen stays open because the save did not succeed.
        assertTrue(!a.isFinishing());
        // The retry button is searched for in the latest dialog's window, not in the activity's.
        MineTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                a.getString(R.string.retry_login)).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, server.state().user("10002").path("nickName").asText());
    }
}
