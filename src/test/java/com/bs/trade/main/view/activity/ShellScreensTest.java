package com.bs.trade.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.ipo.IpoTestSupport;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.Shell;
import com.tellabex.common.helper.StorageHelper;
import com.bs.trade.main.view.fragment.AdvanceWebFragment;
import com.bs.trade.main.view.widget.PageStateView;
import com.bs.trade.wxapi.WXEntryActivity;
import com.bs.trade.stub.StubServer;

import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The shell's own screens: web pages and their bridge, PDF, share panel, crash report, image browser, page states. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String base() throws Exception {
        // The StubServer's address. Every page, PDF and image URL below is built on it.
        return "http://" + StubServer.shared().hostPort();
    }

    /** Opens a web page as the app does and returns its screen, the page loaded. */
    private AdvancedWebActivity openWeb(String url) throws Exception {
        AdvancedWebActivity.startActivity(app, "开户", url);
        // A one-element array lets the await lambda store the intent it finds, because a lambda
        // can only capture effectively final locals.
        Intent[] intent = new Intent[1];
        Shell.await(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(AdvancedWebActivity.class, intent[0]).setup().get();
    }

    private static WebView web(AdvancedWebActivity activity) {
        // The cast relies on fl_container holding an AdvanceWebFragment. Its WebView is where
        // loaded URLs and the WebViewClient are read from.
        return ((AdvanceWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container)).getWebView();
    }

    /** What the page's script would call: bluestone://command/json. */
    private static void bridge(WebView web, String command, String json) throws Exception {
        // The JSON is URL-encoded so that it travels as one path segment. For example
        // {"callback":"cb"} becomes %7B%22callback%22%3A%22cb%22%7D.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bluestone://" + command + "/" + URLEncoder.encode(json, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's own page, served from its h5 host, gets the logged-in session through the bridge. */
    @Test
    public void ownPageGetsTheSessionThroughTheBridge() throws Exception {
        IpoTestSupport.login(StubServer.shared(), "10001");
        AdvancedWebActivity activity = openWeb(base() + "/h5/figureAccount/index");
        bridge(web(activity), "getSession", "{\"callback\":\"cb\"}");
        // The bridge replies by loading a javascript: URL into the page. The last loaded URL is
        // therefore that reply, and it must carry the session.
        String last = shadowOf(web(activity)).getLastLoadedUrl();
        assertTrue(last, last.startsWith("javascript:") && last.contains(AccountHelper.getLoginSession()));
    }

    @Test
    public void webPageLoadsAndItsBridgeOpensAPdfFromTheServer() throws Exception {
        AdvancedWebActivity activity = openWeb(base() + "/h5/figureAccount/index");
        // startsWith is used because the screen may add query parameters to the address it was
        // given.
        assertTrue(shadowOf(web(activity)).getLastLoadedUrl().startsWith(base() + "/h5/figureAccount/index"));
        bridge(web(activity), "openPdf", "{\"title\":\"年报\",\"url\":\"" + base() + "/cdn/doc/report.pdf\"}");
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());

        // Storage permissions are granted before PdfActivity is built, so it can save the
        // downloaded file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(PdfActivity.class, pdf).setup();
        // getPdfPath("x") is used only to locate the PDF directory, and the check below reads
        // whichever file appears there.
        File dir = new File(StorageHelper.getPdfPath("x")).getParentFile();
        // The wait ends only when the first file has content, not just when it has been created.
        Shell.await(() -> dir.listFiles() != null && dir.listFiles().length > 0 && dir.listFiles()[0].length() > 0);
        // ISO-8859-1 maps every byte to one character, so any file content decodes. The saved
        // bytes must contain the requested document path.
        assertTrue(new String(Files.readAllBytes(dir.listFiles()[0].toPath()), "ISO-8859-1").contains("doc/report.pdf"));
    }

    @Test
    public void pageSharedThroughTheSharePanel() throws Exception {
        AdvancedWebActivity activity = openWeb(base() + "/h5/figureAccount/myCoupon");
        // shareInfo gives the page a title and link to share. Only after that does the title-bar
        // button open the share panel.
        bridge(web(activity), "shareInfo", "{\"shareTitle\":\"邀请好友\",\"shareURL\":\"" + base() + "/h5/invite\"}");
        activity.findViewById(R.id.ivButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.support.design.widget.BottomSheetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weChatRequestReturnsToTheApp() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // An empty message from WeChat is enough to send the user back to the app's entry screen.
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        assertEquals(SplashActivity.class.getName(), Shell.next());
    }

    @Test
    public void crashReportShowsTheTraceAndSendsIt() {
        Intent intent = new Intent(app, CrashReportActivity.class).putExtra(CrashReportActivity.KEY_STACK_TRACE, "java.lang.IllegalStateException: x");
        CrashReportActivity activity = Robolectric.buildActivity(CrashReportActivity.class, intent).setup().get();
        assertEquals("java.lang.IllegalStateException: x", ((TextView) activity.findViewById(R.id.tvStackTrace)).getText().toString());
        activity.findViewById(R.id.tvSend).performClick();
        // The send button starts an activity whose EXTRA_TEXT is exactly the trace it was given.
        assertEquals("java.lang.IllegalStateException: x", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.tvDone).performClick();
        // Done leads on to MainActivity.
        assertEquals(MainActivity.class.getName(), Shell.next());
    }

    /** A rotation recreates the crash screen; the app lives on and the trace is still shown. */
    @Test
    public void crashReportOutlivesARotation() {
        Intent intent = new Intent(app, CrashReportActivity.class).putExtra(CrashReportActivity.KEY_STACK_TRACE, "java.lang.IllegalStateException: x");
        // recreate() destroys the activity and builds it again from the same intent, as a rotation
        // does.
        CrashReportActivity activity = Robolectric.buildActivity(CrashReportActivity.class, intent).setup().recreate().get();
        // The crash screen must not kill the process when it is recreated.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals("java.lang.IllegalStateException: x", ((TextView) activity.findViewById(R.id.tvStackTrace)).getText().toString());
    }

    /** Loading shown again before it ends (a repeated load) still goes away on hide: no spinner is left behind. */
    @Test
    public void repeatedLoadingLeavesNoSpinnerAfterHide() {
        // The crash screen serves only as a host context, and it is started without a trace.
        CrashReportActivity host = Robolectric.buildActivity(CrashReportActivity.class).setup().get();
        PageStateView state = new PageStateView(host);
        // Two showLoading calls with no hide between them, then a single hideLoading, must leave
        // no ProgressBar among the view's children.
        state.showLoading();
        state.showLoading();
        state.hideLoading();
        for (int i = 0; i < state.getChildCount(); i++) {
            assertFalse(state.getChildAt(i) instanceof ProgressBar);
        }
    }

    @Test
    public void imageBrowserOpensAtTheChosenImage() throws Exception {
        CrashReportActivity host = Robolectric.buildActivity(CrashReportActivity.class).setup().get();
        // The second image's index, 1, is passed as the starting position.
        ImageBrowserActivity.start(host, new ArrayList<>(Arrays.asList(base() + "/cdn/a_100x80.png", base() + "/cdn/b_100x80.png")), 1);
        ImageBrowserActivity activity = Robolectric.buildActivity(ImageBrowserActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_image);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager holds both images and opens on the chosen one, not on the first.
        assertEquals(1, pager.getCurrentItem());
    }
}
