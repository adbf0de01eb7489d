/*
 * Drives the SMS double-check screen against the shared StubServer. A signed-in user asks for a
 * code, and the test reads the code the server recorded in its sentCodes list. It types that code
 * back, or a different one. The right code must set the user's doubleCheck flag to 1 and start
 * CheckSuccessActivity, and the wrong one must show the error toast and leave the flag at 0. Each
 * test uses its own user, so a flag one test changes does not meet the other test.
 */
package com.bs.trade.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bs.trade.R;
import com.bs.trade.mine.view.activity.CheckSuccessActivity;
import com.bs.trade.mine.view.activity.DoubleCheckActivity;
import com.bs.trade.stub.State;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B5: an SMS code the server issues is typed back; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class DoubleCheckTest {

    /**
     * Walks every sent code in order and keeps overwriting, so the newest code for userId wins;
     * returns null when none was sent to that user.
     */
    private static String lastCode(State state, String userId) {
        String code = null;
        for (JsonNode s : state.list("sentCodes")) {
            if (s.path("userId").asText().equals(userId)) {
                code = s.path("code").asText();
            }
        }
        return code;
    }

    /**
     * Callers pass the sentCodes size taken before the tap, so the wait ends only when this tap
     * added an entry, not on codes left by earlier tests on the shared server.
     */
    private DoubleCheckActivity openAndRequestCode(StubServer server, int codesBefore) throws Exception {
        DoubleCheckActivity a = Robolectric.buildActivity(DoubleCheckActivity.class).setup().get();
        MineTestSupport.await(() -> a.findViewById(R.id.tvGetAuthCode) != null);
        a.findViewById(R.id.tvGetAuthCode).performClick();
        MineTestSupport.await(() -> server.state().list("sentCodes").size() > codesBefore);
        return a;
    }

    @Test
    public void rightCodeTurnsTheDoubleCheckOn() throws Exception {
        StubServer server = MineTestSupport.server();
        MineTestSupport.signIn("10001");
        DoubleCheckActivity a = openAndRequestCode(server, server.state().list("sentCodes").size());
        // The newest entry must have gone to the phone number the server holds for user 10001.
        assertEquals("13800000001", server.state().list("sentCodes").get(server.state().list("sentCodes").size() - 1)
                .path("to").asText());
        ((EditText) a.findViewById(R.id.etAuthCode)).setText(lastCode(server.state(), "10001"));
        a.findViewById(R.id.tvSubmit).performClick();
        MineTestSupport.await(() -> server.state().user("10001").path("doubleCheck").asInt() == 1);
        MineTestSupport.await(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && CheckSuccessActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Resets the flag on the shared server state so later tests find double check off again.
        server.state().user("10001").put("doubleCheck", 0);
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        StubServer server = MineTestSupport.server();
        MineTestSupport.signIn("10002");
        DoubleCheckActivity a = openAndRequestCode(server, server.state().list("sentCodes").size());
        String right = lastCode(server.state(), "10002");
        assertNotNull(right);
        ((EditText) a.findViewById(R.id.etAuthCode)).setText(right.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.tvSubmit).performClick();
        MineTestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submit must not have changed the server-side flag.
        assertEquals(0, server.state().user("10002").path("doubleCheck").asInt());
    }
}
