package com.bs.trade.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.fragment.AdvanceWebFragment;
import com.bs.trade.mine.view.activity.BusinessActivity;
import com.bs.trade.mine.view.activity.LoginActivity;
import com.bs.trade.mine.view.activity.RecordOfFundActivity;
import com.bs.trade.mine.view.activity.StatementActivity;
import com.bs.trade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/** B3, B9: the account's web pages (AccountPageLauncher); H6: the business hub. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    /** Signed in, the account info read as after a login, double check passed, the trade side still locked. */
    private static StubServer signIn(String userId) throws Exception {
        // Signs in and reads the account info through MineTestSupport, then sets the flags that
        // decide what the hub does next.
        StubServer server = MineTestSupport.server();
        MineTestSupport.signIn(userId);
        MineTestSupport.readAccountInfo();
        UserPrefs.saveUserInt("is_double_check", 1);
        // An empty cached token leaves the trade side locked, so fund pages ask for the trade
        // password first.
        AccountHelper.cachedTradeToken = "";
        UserPrefs.saveCommonBoolean("is_user_know_fingerprint", true);
        return server;
    }

    private static BusinessActivity hub() {
        return Robolectric.buildActivity(BusinessActivity.class).setup().get();
    }

    /** Types the trade password into the unlock dialog and waits for the screen it opens. */
    private static Intent unlock(Activity from, String password) throws Exception {
        // Waits for the unlock dialog the click opened before it is filled in.
        MineTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText(password);
        dialog.findViewById(R.id.tvPositive).performClick();
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // after it returns that same intent.
        MineTestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static WebView web(Intent page) {
        // Building the activity loads its URL, so the returned WebView already reports the page's
        // address as its last loaded URL.
        AdvancedWebActivity a = Robolectric.buildActivity(AdvancedWebActivity.class, page).setup().get();
        return ((AdvanceWebFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_container)).getWebView();
    }

    /** What the page's script calls: bluestone://command/json. */
    private static void bridge(WebView web, String command, String json) throws Exception {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bluestone://" + command + "/" + URLEncoder.encode(json, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void businessHubOpensStatementsAndFundRecords() throws Exception {
        StubServer server = signIn("10001");
        BusinessActivity hub = hub();
        assertEquals("业务办理", ((TextView) hub.findViewById(R.id.tvTitle)).getText().toString());
        // Statements open straight away with the "monthly" type, with no unlock step.
        hub.findViewById(R.id.fl_stock_month_entrance).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(StatementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("monthly", next.getStringExtra("type"));
        // Idles the main looper so the work posted by the first click has run before the second
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.fl_fund_flow_entrance).performClick();
        // Fund records need the unlock dialog. The correct password opens them and caches the
        // server's trade token for user 10001.
        assertEquals(RecordOfFundActivity.class.getName(), unlock(hub, "135790").getComponent().getClassName());
        assertEquals(server.state().user("10001").path("tradeToken").asText(), AccountHelper.cachedTradeToken);
    }

    @Test
    public void hubAsksForAnAccountBeforeStatements() throws Exception {
        // Signing in as 10002 makes the day-statement entry open no screen and show a dialog
        // instead.
        signIn("10002");
        BusinessActivity hub = hub();
        hub.findViewById(R.id.fl_stock_day_entrance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withdrawPageCarriesTheTradeTokenUntilThePageExpiresIt() throws Exception {
        StubServer server = signIn("10001");
        BusinessActivity hub = hub();
        hub.findViewById(R.id.fl_out_entrance).performClick();
        WebView page = web(unlock(hub, "135790"));
        String url = shadowOf(page).getLastLoadedUrl();
        // The withdraw address is built on the server's h5 host with share=0, and it also carries
        // the customer number and the current trade token.
        assertTrue(url, url.startsWith("http://" + server.hostPort() + "/h5/userCenter/withdraw?share=0"));
        assertTrue(url.contains("cust_no=80001234"));
        assertTrue(url.contains("trade_token=" + server.state().user("10001").path("tradeToken").asText()));
        // the page reports its title, the address the stand-in gives it; the screen keeps its own
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "userCenter/withdraw");
        // The title bar keeps its own text, whatever title the page reports.
        assertEquals("出金", ((TextView) ((Activity) page.getContext()).findViewById(R.id.tvTitle)).getText().toString());
        // tradeTokenExpired clears both the token AccountHelper returns and the cached copy.
        bridge(page, "tradeTokenExpired", "{}");
        assertEquals("", AccountHelper.getTradeToken());
        assertEquals("", AccountHelper.cachedTradeToken);
    }

    @Test
    public void registerPageHandsTheAppItsNewSession() throws Exception {
        StubServer server = MineTestSupport.server();
        // Clearing the user prefs leaves no one signed in, so the login screen's button leads to
        // the register page.
        UserPrefs.clearUserPrefs();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvButton).performClick();
        WebView page = web(shadowOf(login).getNextStartedActivity());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://" + server.hostPort() + "/h5/register?share=0"));
        // the page has signed the new user up on the server and passes on the session it got
        String session = server.state().login("10002");
        bridge(page, "regComplete", "{\"user_id\":\"10002\",\"session\":\"" + session + "\",\"phone\":\"13800000002\"}");
        // regComplete makes the session and user id the page passes on the app's own.
        assertEquals(session, AccountHelper.getLoginSession());
        assertEquals("10002", AccountHelper.getUserId());
    }

    @Test
    public void onlyTheAppsOwnPagesOpenAScreenByItsName() throws Exception {
        StubServer server = signIn("10001");
        String json = "{\"className\":\"" + RecordOfFundActivity.class.getName() + "\"}";
        // The same bridge call is made from a page on the server's h5 host and from a page on
        // another host. Only the first may start a screen by its class name.
        WebView own = web(new Intent().putExtra(AdvancedWebActivity.EXTRA_URL, "http://" + server.hostPort() + "/h5/userCenter/security?share=0"));
        bridge(own, "startNewActivity", json);
        assertEquals(RecordOfFundActivity.class.getName(), shadowOf((Activity) own.getContext()).getNextStartedActivity().getComponent().getClassName());
        WebView other = web(new Intent().putExtra(AdvancedWebActivity.EXTRA_URL, "https://news.other.example/page"));
        bridge(other, "startNewActivity", json);
        // A page from another host starts nothing.
        assertNull(shadowOf((Activity) other.getContext()).getNextStartedActivity());
    }
}
