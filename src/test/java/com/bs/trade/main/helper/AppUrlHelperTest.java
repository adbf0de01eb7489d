/*
 * Checks AppUrlHelper's link handling. buildIntentFromUrl maps an app-scheme link to an activity
 * by a class name relative to the app package and turns the prefixed query parameters into typed
 * extras. An unknown class or a different scheme gives null. openUrlWithSession adds the stored
 * login session only to pages under the app's own h5 base URL and passes other URLs on unchanged.
 */
package com.bs.trade.main.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.bs.trade.ipo.view.activity.IpoDetailsActivity;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.view.activity.PdfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** bluestone:// links open a screen by class name, with typed extras from the query. */
@RunWith(RobolectricTestRunner.class)
public class AppUrlHelperTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void linkNamesTheScreenAndTypesItsExtras() {
        // Each parameter's prefix sets its type: s_title=Report becomes the String "title",
        // i_page=3 becomes the int 3, b_full=true becomes a boolean, and m_market=us becomes
        // MarketType.US. l_id=x yields no "id" extra.
        Intent intent = AppUrlHelper.buildIntentFromUrl(app,
                "bluestone://.main.view.activity.PdfActivity?s_title=Report&i_page=3&b_full=true&m_market=us&l_id=x");
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Report", intent.getStringExtra("title"));
        assertEquals(3, intent.getIntExtra("page", 0));
        assertTrue(intent.getBooleanExtra("full", false));
        assertEquals(MarketType.US, intent.getSerializableExtra("market"));
        assertFalse(intent.hasExtra("id"));
        // The old class name of the IPO detail screen still opens it.
        assertEquals(IpoDetailsActivity.class.getName(), AppUrlHelper.buildIntentFromUrl(app,
                "bluestone://ipo.view.activity.IpoDetailActivity").getComponent().getClassName());
    }

    @Test
    public void otherLinksOpenNothing() {
        // A class that does not exist gives no intent.
        assertNull(AppUrlHelper.buildIntentFromUrl(app, "bluestone://.main.view.activity.NoSuchActivity"));
        // An https link gives no intent, even when its path looks like a class name.
        assertNull(AppUrlHelper.buildIntentFromUrl(app, "https://h5.example/.main.view.activity.PdfActivity"));
        // A tel: link is not opened as an app-scheme URL.
        assertFalse(AppUrlHelper.openAppSchemeUrl(app, "tel:123"));
    }

    @Test
    public void loginSessionGoesOnlyToTheAppsOwnPages() {
        // The session saved here is the one openUrlWithSession adds to the app's own pages.
        UserPrefs.saveUserString("login_session", "s1");
        List<String> opened = new ArrayList<>();
        AppUrlHelper.openUrlWithSession(app, ServerUrls.h5Url + "page?_appAdd=100", (url, shared) -> opened.add(url));
        AppUrlHelper.openUrlWithSession(app, "https://other.example/page?_appAdd=100", (url, shared) -> opened.add(url));
        // The URL already has a query, so the session is appended as &bs_session=s1.
        assertEquals(ServerUrls.h5Url + "page?_appAdd=100&bs_session=s1", opened.get(0));
        // A page on another host gets the URL back unchanged, without the session.
        assertEquals("https://other.example/page?_appAdd=100", opened.get(1));
    }
}
