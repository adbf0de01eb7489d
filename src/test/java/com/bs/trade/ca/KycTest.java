/*
 * Drives the certificate download, protocol signing and finish screens of KYC under Robolectric
 * against the shared stub server. setUp logs user 10001 in and clears caCert and kycFinished on
 * that user's server record. It also gives the user an open kyc case and writes the ID card,
 * phone, PDF id and protocol URL into the SP_NAME_CA preferences. Each test builds one activity,
 * polls with await until the server state or the screen changes, and then checks which activity
 * was started next. The signing and Back tests call download first, so a certificate exists before
 * SignActivity is built.
 */
package com.bs.trade.ca;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.idle;
import static com.bs.trade.ipo.IpoTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.ca.view.activity.DownloadCertActivity;
import com.bs.trade.ca.view.activity.FinishActivity;
import com.bs.trade.ca.view.activity.SignActivity;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.tellabex.common.utils.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** K3 download the CA certificate, K4 sign the protocol PDF with it, K5 finish KYC and go back to the web page. */
@RunWith(RobolectricTestRunner.class)
public class KycTest {
    /**
     * StubServer.shared() hands every test the same server, so setUp has to reset the fields these
     * tests read instead of relying on a fresh state.
     */
    private StubServer server;
    /**
     * The live JSON record of user 10001 in the server state. Tests read caCert, kyc.signed and
     * kycFinished from it after the screens have made their requests.
     */
    private ObjectNode user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        login(server, "10001");
        user = server.state().user("10001");
        Context c = RuntimeEnvironment.getApplication();
        // what the face capture step stores from the KYC case the server opened (CaInfoStore)
        synchronized (server.state()) {
            // Both flags are dropped so that a certificate or a finished mark left by an earlier
            // test on the shared server cannot make a check pass.
            user.remove("caCert");
            user.remove("kycFinished");
            user.putObject("kyc").put("guid", "G-1").put("pdfId", "P-1");
        }
        // The ID card and this phone are the pair the server accepts. The mismatch test overwrites
        // the phone alone to get a refusal.
        PrefsUtil.put(c, "CA_ID_CARD", "A1234567", "SP_NAME_CA");
        PrefsUtil.put(c, "CA_PHONE", "13800000001", "SP_NAME_CA");
        PrefsUtil.put(c, "CA_PDF_ID", "P-1", "SP_NAME_CA");
        // The URL is built from the stub's own host and port and uses the same PDF id, P-1, as the
        // kyc case set above.
        PrefsUtil.put(c, "CA_PROTOCOL_URL", "http://" + server.hostPort() + "/gdca/pdf/P-1", "SP_NAME_CA");
    }

    /**
     * Returns only after tvMessage shows the exact text the test waits for, so callers can read
     * caCert right away.
     */
    private DownloadCertActivity download() throws Exception {
        DownloadCertActivity a = Robolectric.buildActivity(DownloadCertActivity.class).setup().get();
        await(() -> "已成功获得个人数字认证证书".equals(((TextView) a.findViewById(R.id.tvMessage)).getText().toString()));
        return a;
    }

    @Test
    public void theCertificateIsIssuedForTheUsersKey() throws Exception {
        DownloadCertActivity a = download();
        // path() yields a missing node whose text is empty, so this check fails both when caCert
        // is absent and when it is blank.
        assertTrue(!user.path("caCert").asText().isEmpty());
        assertTrue(a.findViewById(R.id.btnNext).isEnabled());
        a.findViewById(R.id.btnNext).performClick();
        assertEquals(SignActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhoneThatDoesNotMatchTheIdCardGetsNoCertificate() throws Exception {
        // The phone is overwritten before the activity is built, so the screen starts with the
        // number that does not match the ID card.
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "CA_PHONE", "13800000002", "SP_NAME_CA");
        DownloadCertActivity a = Robolectric.buildActivity(DownloadCertActivity.class).setup().get();
        // Waits for the retry text instead of the text download() waits for. The user record must
        // then still hold no certificate, and btnNext must stay off.
        await(() -> "下载失败,点击重试".equals(((TextView) a.findViewById(R.id.tvMessage)).getText().toString()));
        assertTrue(user.path("caCert").asText().isEmpty());
        assertTrue(!a.findViewById(R.id.btnNext).isEnabled());
    }

    @Test
    public void theProtocolIsSignedWithTheCertificate() throws Exception {
        download();
        SignActivity s = Robolectric.buildActivity(SignActivity.class).setup().get();
        s.findViewById(R.id.btnNext).performClick();
        // Signing is first confirmed on the server side through kyc.signed. The screen must then
        // finish itself before FinishActivity is checked as the next start.
        await(() -> user.path("kyc").path("signed").asBoolean());
        await(s::isFinishing);
        assertEquals(FinishActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    /** The wait shown while signing asks not to be cancelled, so Back leaves it up until the signature is done. */
    @Test
    public void backDoesNotCloseTheSigningWait() throws Exception {
        download();
        SignActivity s = Robolectric.buildActivity(SignActivity.class).setup().get();
        s.findViewById(R.id.btnNext).performClick();
        // The click runs synchronously, so the wait dialog is already the latest one shown when
        // this line runs.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals("正在签名...", ((TextView) wait.findViewById(R.id.tv_transfer_progress)).getText().toString());
        // The dialog must stay showing after Back. The await below then shows that signing still
        // completes and the screen still finishes.
        wait.onBackPressed();
        assertTrue(wait.isShowing());
        await(s::isFinishing);
    }

    @Test
    public void finishingReportsAndOpensTheReturnPage() throws Exception {
        // The return page comes from CA_BACK_URL in the common prefs. It must be stored before
        // FinishActivity is built.
        UserPrefs.saveCommonString("CA_BACK_URL", "http://" + server.hostPort() + "/h5/kyc/done");
        Activity a = Robolectric.buildActivity(FinishActivity.class).setup().get();
        // Waits until the server has marked the user finished, which shows the finish report
        // arrived.
        await(() -> user.path("kycFinished").asBoolean());
        // At most 200 rounds of 50 ms, about 10 seconds, each calling idle so the main looper
        // handles the reply. The loop stops early once the activity is finishing.
        for (int i = 0; i < 200 && !a.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(AdvancedWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
