/*
 * Tests recording and uploading the video statement under Robolectric. It opens case G-2 on the
 * server user and in the CA_GUID pref, and registers one camera and a 480p profile through
 * Robolectric shadows. It swaps RxJava's computation scheduler for a TestScheduler, so the
 * countdown moves only when the test advances it. It then walks the alert screen, starts
 * recording, tries an early stop, stops and uploads, and checks the server flag and the
 * DownloadCertActivity that follows. tearDown resets RxJavaHooks so other tests get the normal
 * schedulers.
 */
package com.bs.trade.ca;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.idle;
import static com.bs.trade.ipo.IpoTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;

import com.bs.trade.R;
import com.bs.trade.ca.view.activity.DownloadCertActivity;
import com.bs.trade.ca.view.activity.VideoAlertActivity;
import com.bs.trade.ca.view.activity.VideoRecordActivity;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.tellabex.common.utils.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** K2: record the video statement (5 to 20 s) and upload it for the KYC case. */
@RunWith(RobolectricTestRunner.class)
public class VideoStatementTest {

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void theRecordedStatementIsUploadedForTheCase() throws Exception {
        StubServer server = StubServer.shared();
        login(server, "10001");
        ObjectNode user = server.state().user("10001");
        synchronized (server.state()) {
            // The guid matches the CA_GUID pref set below, so the app and the server record name
            // the same case.
            user.putObject("kyc").put("guid", "G-2").put("pdfId", "P-2");
        }
        Context c = RuntimeEnvironment.getApplication();
        PrefsUtil.put(c, "CA_GUID", "G-2", "SP_NAME_CA");
        // the device: one camera with a 480p recording profile; the clock of the 20 s countdown
        shadowOf(c.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(20, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 720, 480, 3, 96000, 44100, 1));
        TestScheduler clock = new TestScheduler();
        // Every lookup of the computation scheduler returns this one TestScheduler, so its timers
        // fire only on advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(s -> clock);

        Activity alert = Robolectric.buildActivity(VideoAlertActivity.class).setup().get();
        alert.findViewById(R.id.btnNext).performClick();
        VideoRecordActivity a = Robolectric.buildActivity(VideoRecordActivity.class, shadowOf(alert).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        a.findViewById(R.id.ivRecord).performClick();
        // The clock is at 3 s, below the 5 s minimum, so the next tap doesn't end the take.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        // under 5 seconds a tap does not stop the take
        a.findViewById(R.id.ivRecord).performClick();
        assertFalse(a.findViewById(R.id.btnNext).isEnabled());
        // The clock is now at 6 s, past the 5 s minimum and under 20 s.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        // what the recorder wrote
        Files.write(new File(c.getCacheDir(), "ca_video.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // At 6 s the tap stops the take and enables Next.
        a.findViewById(R.id.ivRecord).performClick();
        assertTrue(a.findViewById(R.id.btnNext).isEnabled());
        idle();
        a.findViewById(R.id.btnNext).performClick();
        await(() -> user.path("kyc").path("videoUploaded").asBoolean());
        await(a::isFinishing);
        // After the upload the record screen closes and starts DownloadCertActivity.
        assertEquals(DownloadCertActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
