/*
 * Robolectric tests drive MainActivity and the screens it leads to against the shared StubServer
 * state. launch() writes three preference flags before building the activity, so most tests start
 * from a later launch with storage allowed. The ad tests insert rows at the head of
 * state.list("ads") while holding the state's lock, and remove them in a finally block, so later
 * tests see the list as it was. Each dialog-ad test waits for MainActivity to fetch and cache the
 * ads. It then posts a sticky LaunchAdEvent and makes a QuotationHKFragment visible inside a bare
 * AppCompatActivity, which brings up the AdDialog. Asynchronous outcomes are awaited with
 * Shell.await, and started screens are read with Shell.next().
 */
package com.bs.trade.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.ipo.view.fragment.MainIpoFragment;
import com.bs.trade.main.Shell;
import com.bs.trade.main.event.DialogAdEvent;
import com.bs.trade.main.event.LaunchAdEvent;
import com.bs.trade.main.view.widget.AdDialog;
import com.bs.trade.quotation.view.fragment.QuotationHKFragment;
import com.bs.trade.stub.State;
import com.tellabex.common.helper.StorageHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.tellabex.common.utils.LogConfigStore;
import com.bs.trade.main.receiver.PushMessageReceiver;
import com.bs.trade.mine.view.activity.IndexActivity;
import com.bs.trade.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;

/** The home screen: guide, tabs, the genuine-app check, dialog ads, pushes and background sync. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The Robolectric application is the context for every Intent here, and shadowOf(app) exposes
     * the activities and popup windows it started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A later launch with storage allowed, when MainActivity handles pushes and dialog ads. */
    private MainActivity launch(Intent intent) {
        // All three flags are written before buildActivity, so they are already stored when
        // setup() runs the activity's lifecycle.
        UserPrefs.saveCommonBoolean("is_first_launch", false);
        UserPrefs.saveCommonBoolean("FIRST_INSTALL", false);
        UserPrefs.saveCommonBoolean("HAS_GET_STORAGE_WRITE", true);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and start-up requests exist on return.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void genuineAppCheckRefusesThisApk() throws Exception {
        MainActivity activity = launch(new Intent(app, MainActivity.class));
        // The stand-in never answers the official hash: MainActivity closes.
        Shell.await(activity::isFinishing);
    }

    @Test
    public void firstLaunchShowsTheGuideOnce() throws Exception {
        // None of launch()'s flags are written, so this start takes the first-launch path.
        // Shell.next() gives the class name of the screen it started, which is then built as the
        // guide.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent guide = new Intent(app, Class.forName(Shell.next()));
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, guide).setup().get();
        ViewPager pager = index.findViewById(R.id.vpGuide);
        // The guide has exactly three pages, and the indicator holds one dot for each.
        assertEquals(3, pager.getAdapter().getCount());
        // the pager leaves room below it for one dot per page
        ViewGroup dots = index.findViewById(R.id.guide_indicator);
        assertEquals(3, dots.getChildCount());
        // The first dot must have a real height, and the indicator must end inside the root view
        // so that it is visible.
        assertTrue(dots.getChildAt(0).getHeight() > 0 && dots.getBottom() <= pager.getRootView().getHeight());
        assertTrue(pager.getBottom() <= dots.getTop());
        // Jumping to the last page (index 2) without animation and then idling the main looper
        // lets the pager create that page's fragment before the loop looks for it.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the page whose enter button is currently shown gets clicked. Buttons on pages kept
        // off screen are skipped, so exactly the visible page's button is pressed.
        for (Fragment page : index.getSupportFragmentManager().getFragments()) {
            View enter = page.getView().findViewById(R.id.tv_expirence_app);
            if (enter.isShown()) enter.performClick();
        }
        assertTrue(index.isFinishing());
        // A second start after the guide was finished must open something other than
        // IndexActivity, which shows the guide appears only once.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotEquals(IndexActivity.class.getName(), Shell.next());
    }

    @Test
    public void radioButtonsSwitchTheFourTabs() {
        MainActivity activity = launch(new Intent(app, MainActivity.class));
        ViewPager pager = activity.findViewById(R.id.vpMain);
        int[] radios = {R.id.rbStock, R.id.rbTrade, R.id.rbInfo, R.id.rbMine};
        // The loop walks from the last tab down to the first so that every click changes the page.
        // The pager starts on item 0, so clicking rbStock first would pass without switching
        // anything. The order here goes 3, 2, 1, 0.
        for (int i = radios.length - 1; i >= 0; i--) {
            activity.findViewById(radios[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    /** The dialog ads are fetched at start; the market home then shows the ones still running, a notice on a light page. */
    @Test
    public void dialogAdsAreFetchedAndShown() throws Exception {
        // The same state object is locked here and in the finally block, so this edit and its undo
        // are atomic for any code that synchronizes on it.
        State state = StubServer.shared().state();
        synchronized (state) {
            // insertObject(0) puts this notice at the head of the ads list, and remove(0) in the
            // finally block takes that same row out again.
            state.list("ads").insertObject(0).put("id", "ad-notice-1").put("title", "系统升级公告").put("describe", "本周六凌晨系统升级")
                    .put("positionCode", "1008").put("subPositionCode", "1").put("popupCountType", "0")
                    .put("startTime", 0).put("endTime", 4102444800000L);
        }
        try {
            launch(new Intent(app, MainActivity.class));
            // MainActivity's start-up fetch ends by posting a sticky DialogAdEvent. Because the
            // event is sticky, it can be read after the fact instead of needing a subscriber.
            Shell.await(() -> EventBus.getDefault().getStickyEvent(DialogAdEvent.class) != null);
            // The cached ads JSON holds a title that none of the values inserted above contains.
            // So the cache also keeps ads already on the server, not only this notice.
            assertTrue(UserPrefs.getCommonString("APP_DIALOG_AD").contains("新股认购"));
            EventBus.getDefault().postSticky(new LaunchAdEvent()); // as the splash screen does
            // A plain host activity keeps MainActivity's own tabs out of the way, so the only
            // dialog-ad trigger is the fragment added next.
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            QuotationHKFragment home = QuotationHKFragment.newInstance();
            // commitNow attaches the fragment at once. Its view exists before the visibility hint
            // below makes it show the ad.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
            home.setUserVisibleHint(true);
            // The wait ends only when the latest dialog is an AdDialog whose layout is inflated,
            // which is why tv_title must also be findable.
            Shell.await(() -> ShadowDialog.getLatestDialog() instanceof AdDialog && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
            assertEquals("系统升级公告", String.valueOf(title.getText()));
            // the dialog's window is transparent: the notice's dark text sits on its own white page
            assertEquals(Color.WHITE, ((ColorDrawable) ((View) title.getParent()).getBackground()).getColor());
            // several turns of the banner later, each notice page's 查看详情 still sits with its title and text
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            // findViewsWithText matches text containing the label. It collects every notice page
            // the banner currently holds, not just the one on screen.
            ArrayList<View> details = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(details, "查看详情", View.FIND_VIEWS_WITH_TEXT);
            assertFalse(details.isEmpty());
            for (View page : details) {
                // Each matched view's parent must carry the inserted notice's own title and
                // content. This shows the pages still pair each label with the right text after
                // the banner has turned.
                assertEquals("系统升级公告", String.valueOf(((TextView) ((View) page.getParent()).findViewById(R.id.tv_title)).getText()));
                assertEquals("本周六凌晨系统升级", String.valueOf(((TextView) ((View) page.getParent()).findViewById(R.id.tv_content)).getText()));
            }
            // at a phone's size the close button lies within the window, below the banner, and closes the dialog
            Dialog ad = ShadowDialog.getLatestDialog();
            View close = ad.findViewById(R.id.iv_ad_close);
            // Idling runs the pending layout passes, so the close button's position and height are
            // real before they are measured.
            shadowOf(Looper.getMainLooper()).idle();
            int[] at = new int[2];
            close.getLocationInWindow(at);
            // getLocationInWindow stores x in at[0] and y in at[1], so at[1] plus the height is
            // the button's bottom edge. For example, y 1700 and height 80 in a 1920-pixel root
            // gives 1780, which passes.
            assertTrue(close.isShown() && at[1] + close.getHeight() <= close.getRootView().getHeight());
            close.performClick();
            assertFalse(ad.isShowing());
        } finally {
            // remove(0) only removes this test's notice if nothing else has been inserted ahead of
            // it since.
            synchronized (state) {
                state.list("ads").remove(0);
            }
        }
    }

    /** Two image ads of the same file type: each is kept on disk and shown with its own picture (one portrait, one landscape). */
    @Test
    public void eachImageAdShowsItsOwnPicture() throws Exception {
        State state = StubServer.shared().state();
        synchronized (state) {
            // Both images are PNGs, and their sizes are mirror images of each other. Each file can
            // therefore be recognised on disk and on screen by its dimensions alone. Inserting
            // each at index 0 leaves the second one first in the list.
            for (String img : new String[]{"ad/promo_300x200.png", "ad/fund_200x300.png"}) {
                state.list("ads").insertObject(0).put("id", img).put("title", "港股通").put("imgUrl", img)
                        .put("positionCode", "1008").put("subPositionCode", "0").put("popupCountType", "0").put("startTime", 0).put("endTime", 4102444800000L);
            }
        }
        try {
            launch(new Intent(app, MainActivity.class));
            // StorageHelper.getImageDir() is the directory whose files the check below reads for
            // the downloaded ad pictures.
            File dir = new File(StorageHelper.getImageDir());
            Shell.await(() -> {
                HashSet<String> sizes = new HashSet<>();
                // The directory may not exist until the first download, so a missing one counts as
                // holding no files.
                for (File f : dir.exists() ? dir.listFiles() : new File[0]) {
                    // Empty files are skipped, and ImageIO.read returns null when no reader
                    // recognises the data. Only decodable pictures add a "widthxheight" entry.
                    java.awt.image.BufferedImage img = f.length() > 0 ? javax.imageio.ImageIO.read(f) : null;
                    if (img != null) sizes.add(img.getWidth() + "x" + img.getHeight());
                }
                // Both sizes must be present. If one image had overwritten the other, only one
                // entry would be left and the wait would go on.
                return sizes.contains("300x200") && sizes.contains("200x300");
            });
            EventBus.getDefault().postSticky(new LaunchAdEvent()); // as the splash screen does
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            QuotationHKFragment home = QuotationHKFragment.newInstance();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
            home.setUserVisibleHint(true);
            // Orientation is compared rather than exact size, because a drawable's intrinsic size
            // can be scaled from the file's pixels while width against height is kept. The 300x200
            // picture gives true and the 200x300 one gives false, so a set of size 2 means both
            // are shown.
            Shell.await(() -> {
                if (!(ShadowDialog.getLatestDialog() instanceof AdDialog)) return false;
                ArrayList<View> images = new ArrayList<>();
                collectImages(ShadowDialog.getLatestDialog().getWindow().getDecorView(), images);
                HashSet<Boolean> landscape = new HashSet<>();
                for (View image : images) {
                    android.graphics.drawable.Drawable d = ((android.widget.ImageView) image).getDrawable();
                    // Views whose drawable is not loaded yet, or has no height, are left out, so
                    // the wait simply continues until both pictures have arrived.
                    if (d != null && d.getIntrinsicHeight() > 0) landscape.add(d.getIntrinsicWidth() > d.getIntrinsicHeight());
                }
                return landscape.size() == 2;
            });
        } finally {
            synchronized (state) {
                // Two inserts at index 0 are undone by two removals at index 0.
                state.list("ads").remove(0);
                state.list("ads").remove(0);
            }
        }
    }

    /**
     * A depth-first walk of the view tree that collects every view with id iv_activity, including
     * the starting view itself.
     */
    private static void collectImages(View view, ArrayList<View> out) {
        if (view.getId() == R.id.iv_activity) out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectImages(((ViewGroup) view).getChildAt(i), out);
    }

    /** The IPO dialog ad's subscribe button can be seen and opens the IPO centre on its subscribing tab. */
    @Test
    public void theIpoDialogAdsSubscribeButtonOpensTheIpoCentre() throws Exception {
        State state = StubServer.shared().state();
        synchronized (state) {
            // One ad with a single ipoInfoList entry. The assertions below check how its price
            // range, fee and cutoff time are formatted.
            state.list("ads").insertObject(0).put("id", "ad-ipo-1").put("title", "新股申购").put("positionCode", "1008").put("subPositionCode", "2")
                    .put("popupCountType", "0").put("startTime", 0).put("endTime", 4102444800000L)
                    .putArray("ipoInfoList").addObject().put("stkCode", "02015").put("stkName", "示例科技").put("depositRate", "0")
                    .put("minPrice", "10.5").put("maxPrice", "12").put("minFee", "5979.66").put("cutofftime", "2025-07-08 12:00");
        }
        try {
            launch(new Intent(app, MainActivity.class));
            // The wait is on the cached JSON, not the sticky event, so it ends only once this
            // particular ad has been stored.
            Shell.await(() -> UserPrefs.getCommonString("APP_DIALOG_AD").contains("ad-ipo-1"));
            EventBus.getDefault().postSticky(new LaunchAdEvent()); // as the splash screen does
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MainIpoFragment centre = new MainIpoFragment();
            QuotationHKFragment home = QuotationHKFragment.newInstance();
            // Both fragments go into the same container in one commit, so the IPO centre exists
            // when the ad's button tries to switch its tab.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).add(android.R.id.content, home).commitNow();
            ViewPager tabs = centre.getView().findViewById(R.id.vp_ipo);
            // The centre is moved off its first tab first, so the switch back to tab 0 after the
            // click can be observed.
            tabs.setCurrentItem(2, false);
            home.setUserVisibleHint(true);
            Shell.await(() -> ShadowDialog.getLatestDialog() instanceof AdDialog && ShadowDialog.getLatestDialog().findViewById(R.id.iv_subscribe) != null);
            Dialog ad = ShadowDialog.getLatestDialog();
            View subscribe = ad.findViewById(R.id.iv_subscribe);
            shadowOf(Looper.getMainLooper()).idle();
            // The button must be shown and laid out with a non-zero size, not merely present in
            // the view tree.
            assertTrue(subscribe.isShown() && subscribe.getWidth() > 0 && subscribe.getHeight() > 0);
            // the control reads 申购新股, and each of the IPO row's values sits beside its caption
            View shown = ad.getWindow().getDecorView();
            // Each row is {caption, expected value}. The prices "10.5" and "12" show as
            // "10.50-12.00 HKD" with two decimals each, the fee "5979.66" gains a thousands
            // separator, and the cutoff time is shown unchanged. The first row checks only that
            // the control's label is present.
            String[][] rows = {{"申购新股", "申购新股"}, {"招股价", "10.50-12.00 HKD"}, {"入场费", "5,979.66 HKD"}, {"截止日期", "2025-07-08 12:00"}};
            for (String[] row : rows) {
                ArrayList<View> found = new ArrayList<>();
                shown.findViewsWithText(found, row[0], View.FIND_VIEWS_WITH_TEXT);
                assertTrue(row[0], !found.isEmpty() && found.get(0).isShown());
                ArrayList<View> value = new ArrayList<>();
                ((View) found.get(0).getParent()).findViewsWithText(value, row[1], View.FIND_VIEWS_WITH_TEXT);
                // The value is searched for only inside the caption's parent, so it must sit in
                // the same container as its caption.
                assertTrue(row[1], !value.isEmpty() && value.get(0).isShown());
            }
            subscribe.performClick();
            assertFalse(ad.isShowing());
            // Clicking subscribe closes the dialog and moves the IPO centre from tab 2 back to tab
            // 0.
            assertEquals(0, tabs.getCurrentItem());
        } finally {
            synchronized (state) {
                state.list("ads").remove(0);
            }
        }
    }

    @Test
    public void tappedPushOpensItsWebPage() throws Exception {
        // The page address lives on the StubServer's own host and port.
        String url = "http://" + StubServer.shared().hostPort() + "/h5/ipo/news";
        // The extra is a JSON object whose webUrl field names the page to open when the
        // notification is tapped.
        new PushMessageReceiver().onNotificationOpened(app, "新股", "认购开始", "{\"webUrl\":\"" + url + "\"}");
        Intent home = shadowOf(app).getNextStartedActivity();
        // A tapped notification first starts MainActivity rather than the web page itself.
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The page opens only once MainActivity handles that intent, so the same intent is passed
        // on to launch().
        launch(home);
        Shell.await(() -> AdvancedWebActivity.class.getName().equals(Shell.next()));
    }

    @Test
    public void pushWithTheAppOpenShowsItsPopup() {
        // MainActivity closes itself here (genuine-app check); the guide it opens stays up
        Robolectric.buildActivity(IndexActivity.class).setup();
        java.util.Map<String, String> extra = new java.util.HashMap<>();
        extra.put("showType", "1");
        // showType "1" in the extras, with a screen in the foreground, makes the receiver show an
        // in-app PopupWindow instead of starting an activity.
        new PushMessageReceiver().onNotification(app, "新股", "认购开始", extra);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("新股", String.valueOf(((TextView) popup.getContentView().findViewById(R.id.tv_msg_title)).getText()));
        assertEquals("认购开始", String.valueOf(((TextView) popup.getContentView().findViewById(R.id.tv_msg_content)).getText()));
        popup.getContentView().findViewById(R.id.iv_close).performClick();
        assertTrue(!popup.isShowing());
    }

    /** The log config is fetched; logs the server asks for go to the cloud storage and their key is reported. */
    @Test
    public void backgroundSyncFetchesTheLogConfigAndUploadsAskedLogs() throws Exception {
        State state = StubServer.shared().state();
        // The session comes from the server's login for user 10001. The stock account matches the
        // customer number passed to requestLogUpload, so the server asks for this account's logs.
        UserPrefs.saveUserString("login_session", state.login("10001"));
        UserPrefs.saveUserString("stock_account", "80001234");
        // A non-empty log file is written into the log directory, so there is something for the
        // upload to send.
        File log = new File(StorageHelper.getLogDir(), "app.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "启动完成".getBytes(StandardCharsets.UTF_8));
        state.requestLogUpload("80001234");
        launch(new Intent(app, MainActivity.class));
        // MainActivity's background sync stores the fetched log config in LogConfigStore. Waiting
        // on the file size ensures the whole config has arrived before the file count is checked.
        Shell.await(() -> LogConfigStore.getInstance().getFileSize() == 2097152);
        assertEquals(5, LogConfigStore.getInstance().getFileNumber());
        // The server records an uploadedLogs row keyed by custNo once the app reports the uploaded
        // file's key.
        Shell.await(() -> state.find("uploadedLogs", "custNo", "80001234") != null);
        String key = state.find("uploadedLogs", "custNo", "80001234").path("logUrl").asText();
        assertTrue(key, key.startsWith("user/log/80001234_"));
        // The reported key must also appear among the stored uploads, which shows the file reached
        // storage under the same key the app reported.
        assertEquals(key, state.find("uploads", "key", key).path("key").asText());
    }
}
