/*
 * Drives the fund screens through Robolectric against a stub server, starting each screen the way
 * the app does and polling with await until the server's data shows in its views. setUp signs in
 * before every test. open starts a screen from a plain host activity by replaying the intent that
 * the screen's own start method issued, and listShows and text read the rendered rows back as
 * flattened text. Tests that change the stub server's shared state, such as the app config or a
 * user's PI status, restore it in a finally block so that later tests start from the defaults.
 */
package com.bs.trade.financial;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.config.ConfigManager;
import com.bs.trade.financial.model.FundApplyOrderModel;
import com.bs.trade.financial.model.FundCashModel;
import com.bs.trade.financial.view.activity.cash.FundCashRecordActivity;
import com.bs.trade.financial.view.activity.cash.FundCashWorthActivity;
import com.bs.trade.financial.view.activity.privatefund.FinancialDetailActivity;
import com.bs.trade.financial.view.activity.publicfund.FundProfitRangeActivity;
import com.bs.trade.financial.view.activity.publicfund.FundPublicWorthActivity;
import com.bs.trade.financial.view.activity.publicfund.FundTradeRecordActivity;
import com.bs.trade.financial.view.fragment.cash.FundCashHistoryWorthFragment;
import com.bs.trade.financial.view.fragment.publicfund.FundTypeFragment;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.activity.EmailPdfActivity;
import com.bs.trade.mine.view.activity.StatementActivity;
import com.bs.trade.quotation.view.activity.StockSearchActivity;
import com.bs.trade.quotation.view.fragment.FundSearchFragment;
import com.bs.trade.quotation.view.fragment.PrivateFundMainFragment;
import com.bs.trade.quotation.view.fragment.QuotationFragment;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.TradeTestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.tellabex.common.view.FragmentListPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/** G0/G1 fund home tab and profit ranking and its order, fund search, fund statements, G8 private fund home behind the PI check, G2 NAV history, G6 trade records, G7 cash records and NAV, G9 private detail: screens as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class FundScreensTest {
    /**
     * Stub server returned by sign-in. Tests read it to count sent statements and change it to
     * switch on config entries. The PI test uses a local of the same name instead.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in, so screens that need a session can load their data from the
        // stub.
        server = PublicFundTest.signedIn();
    }

    /** Opens the screen the way its own start method does, from a plain host activity. */
    private static <A extends Activity> A open(Class<A> type, Consumer<Activity> start) {
        // Start methods need a caller to call startActivity on. Robolectric records the intent
        // rather than launching anything, so a bare setup Activity is enough.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        // The recorded intent is popped and used to build the target, so extras such as the fund
        // id reach the screen exactly as the start method packed them.
        A a = Robolectric.buildActivity(type, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Runs the main-looper work queued during creation, so views that are set up in posted
        // tasks exist before the caller asserts.
        idle();
        return a;
    }

    /** Rows of the first list page (rv_single) whose first row's text contains part. */
    static boolean listShows(Activity a, String part) {
        RecyclerView rv = a.findViewById(R.id.rv_single);
        BaseQuickAdapter<?, ?> ad = rv == null ? null : (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Returns false while there is no rv_single, no adapter yet or no data, so an await on
        // this keeps polling instead of failing.
        if (ad == null || ad.getData().isEmpty()) {
            return false;
        }
        // A null part only asks for some data. Otherwise only the first laid-out child is read,
        // which is how the tests check which fund leads a list. Emptiness comes from the adapter's
        // data, but the text comes from the child views, so the rows must already be laid out.
        return part == null || String.valueOf(text(rv.getChildAt(0))).contains(part);
    }

    /**
     * Flattens a view tree depth first. A TextView gives its text, a ViewGroup gives each child's
     * text followed by a space, and any other view gives an empty string. For example, a row
     * holding TextViews "A" and "B" yields "A B ".
     */
    private static String text(android.view.View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(text(((android.view.ViewGroup) v).getChildAt(i))).append(' ');
            }
        }
        return b.toString();
    }

    /**
     * Reports whether any page of the quotation pager is a FundTypeFragment. The casts require
     * vpQuotation to exist and to use a FragmentListPagerAdapter.
     */
    private static boolean hasFundTab(AppCompatActivity host) {
        FragmentListPagerAdapter tabs = (FragmentListPagerAdapter) ((ViewPager) host.findViewById(R.id.vpQuotation)).getAdapter();
        for (Fragment f : tabs.getFragments()) {
            if (f instanceof FundTypeFragment) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theStockTabListsFundsOnlyWhenTheConfigSaysSo() throws Exception {
        // The config is loaded and stored under app_config before the fragment is built, so the
        // first check sees the stub's default tab list.
        ConfigManager.fetchConfig();
        await(() -> !UserPrefs.getCommonString("app_config").isEmpty());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QuotationFragment()).commitNow();
        idle();
        // The stub's default tab list has no FUND entry, so there is no fund tab.
        assertFalse(hasFundTab(host));
        server.state().setConfig("quotationTabListStr", "HK:US:ETF:IPO:FUND");
        try {
            // The same host is polled after the refetch, so the fragment must rebuild its tabs
            // from the new config without being recreated.
            ConfigManager.fetchConfig();
            await(() -> hasFundTab(host));
            // the fund tab opens the public funds' profit ranking
            ViewPager pager = host.findViewById(R.id.vpQuotation);
            // FUND is the last entry of the tab list, so its page is at index count - 1.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            await(() -> host.findViewById(R.id.ll_fund_rank) != null);
            host.findViewById(R.id.ll_fund_rank).performClick();
            // The ranking screen is built from the intent that the click on ll_fund_rank started
            // from the host.
            FundProfitRangeActivity rank = Robolectric.buildActivity(FundProfitRangeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            await(() -> listShows(rank, null));
        } finally {
            // Puts the default list back and waits until the app's cached config no longer has
            // FUND, so other tests don't open with a fund tab.
            server.state().setConfig("quotationTabListStr", "HK:US:ETF:IPO");
            ConfigManager.fetchConfig();
            await(() -> !ConfigManager.getAppConfig().getQuotationTabListStr().contains("FUND"));
        }
    }

    @Test
    public void navHistoryScreensListTheServersNavs() throws Exception {
        FundPublicWorthActivity pub = open(FundPublicWorthActivity.class, c -> FundPublicWorthActivity.startActivity(c, "F002"));
        // F002's list must have 10.54 in its first row, the same NAV figure the search test's
        // one-year return ends at.
        await(() -> listShows(pub, "10.54"));
        FundCashWorthActivity cash = open(FundCashWorthActivity.class, c -> FundCashWorthActivity.startActivity(c, "F001"));
        await(() -> listShows(cash, null));
    }

    @Test
    public void theCashNavHistoryOpensWithoutAFundId() throws Exception {
        FundCashWorthActivity cash = open(FundCashWorthActivity.class, c -> FundCashWorthActivity.startActivity(c, null));
        // Checked straight after open, which has already idled, so the fragment is in place as
        // soon as the screen is set up, even with no fund id.
        assertTrue(cash.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FundCashHistoryWorthFragment);
    }

    @Test
    public void tradeRecordScreensListTheUsersOrders() throws Exception {
        // Places one public fund order and one cash fund purchase through the app's own models on
        // the same fund account, so each record screen has at least one row.
        PublicFundTest.result(new FundApplyOrderModel().submitFundApply("800012341", "F002", "1000", "USD", "1", "CASH", false));
        PublicFundTest.result(new FundCashModel().buyFundCash("F001", "USD", "200", "800012341", false));
        FundTradeRecordActivity pub = open(FundTradeRecordActivity.class, c -> FundTradeRecordActivity.startActivity(c));
        // F002, ordered just above, is the bond fund, so its name heads the public record list.
        await(() -> listShows(pub, "示例环球债券基金"));
        FundCashRecordActivity cash = open(FundCashRecordActivity.class, c -> FundCashRecordActivity.startActivity(c));
        await(() -> listShows(cash, null));
    }

    @Test
    public void privateFundDetailShowsTheProduct() throws Exception {
        FinancialDetailActivity a = open(FinancialDetailActivity.class, c -> FinancialDetailActivity.startActivity(c, "P001"));
        // The whole window is flattened, so the name may appear in any view of the detail.
        await(() -> text(a.getWindow().getDecorView()).contains("示例私募成长基金"));
    }

    @Test
    public void theRankingFollowsTheChosenOrder() throws Exception {
        FundProfitRangeActivity rank = open(FundProfitRangeActivity.class, c -> FundProfitRangeActivity.startActivity(c, "", "0"));
        // over a month the equity fund (+3.36%) leads the bond fund (+1.25%)
        await(() -> listShows(rank, "示例亚洲股票基金"));
        // the order toggle's first tap reloads the same order, its second turns the ranking to lowest first
        BaseQuickAdapter<?, ?> all = (BaseQuickAdapter<?, ?>) ((RecyclerView) rank.findViewById(R.id.rv_single)).getAdapter();
        // Keeps a reference to the current list rather than a copy. The next await compares
        // identity, so it passes once the adapter receives any new list, even one in the same
        // order, which is what the first tap gives.
        Object shown = all.getData();
        rank.findViewById(R.id.ll_inverted_order).performClick();
        await(() -> all.getData() != shown);
        rank.findViewById(R.id.ll_inverted_order).performClick();
        // After the second tap, the lowest return (+1.25%, the bond fund) heads the list.
        await(() -> listShows(rank, "示例环球债券基金"));
    }

    @Test
    public void fundSearchListsTheFundsOfTheTypedName() throws Exception {
        StockSearchActivity a = open(StockSearchActivity.class, c -> StockSearchActivity.startActivity(c));
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        ((EditText) a.findViewById(R.id.etCondition)).setText("债券");
        // The search pages are child fragments, so the helper below looks one level down the
        // fragment tree.
        RecyclerView results = fundSearchFragment(a).getView().findViewById(R.id.rvSearch);
        // Waits for exactly one result both in the adapter and as a laid-out child, so that the
        // row's views can be read.
        await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);
        assertTrue(text(results.getChildAt(0)).contains("示例环球债券基金"));
        // its 1-year return, from a NAV of 10.18 to 10.54, in percent
        assertEquals("+3.54%", String.valueOf(((TextView) results.getChildAt(0).findViewById(R.id.tv_fund_performance)).getText()));
    }

    /**
     * Searches only the children of each top-level fragment and returns the first
     * FundSearchFragment found. It returns null if there is none, and the caller then fails at
     * getView.
     */
    private static FundSearchFragment fundSearchFragment(AppCompatActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof FundSearchFragment) {
                    return (FundSearchFragment) c;
                }
            }
        }
        return null;
    }

    @Test
    public void fundStatementsAreListedAndOneIsSentByEmail() throws Exception {
        // Opens the statement list directly, with the type extra selecting fund monthly
        // statements.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StatementActivity.class).putExtra("type", "fundMonthly");
        StatementActivity list = Robolectric.buildActivity(StatementActivity.class, open).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvStatement);
        // The stub serves six statements of this type.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6 && rv.getChildCount() > 0);
        assertTrue(text(rv.getChildAt(0)).contains("基金月结单"));
        rv.getChildAt(0).performClick();
        EmailPdfActivity email = Robolectric.buildActivity(EmailPdfActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Counts the stub's sent records first, so the check holds even if earlier tests already
        // sent statements.
        int sentBefore = server.state().list("sentStatements").size();
        email.findViewById(R.id.ivButton).performClick();
        ((View) TradeTestSupport.findText(email.getWindow().getDecorView(), email.getString(R.string.send_to_my_email)).getParent()).performClick();
        await(() -> server.state().list("sentStatements").size() == sentBefore + 1);
        // The new record is the one appended after the count taken before sending, at index
        // sentBefore.
        JsonNode sent = server.state().list("sentStatements").get(sentBefore);
        assertEquals("fundMonthly", sent.path("type").asText());
        assertEquals("dawen@example.com", sent.path("to").asText());
    }

    @Test
    public void privateFundsAreListedOnlyToACertifiedProfessionalInvestor() throws Exception {
        // Signs in afresh through TradeTestSupport. This local hides the field so the test edits
        // the server this sign-in returned.
        StubServer server = TradeTestSupport.signIn();
        AppCompatActivity notPi = TradeTestSupport.host(PrivateFundMainFragment.newInstance());
        // The signed-in user starts without a PI status, so the fragment reports the user as not
        // certified and keeps the list hidden.
        await(() -> "未认证".contentEquals(((TextView) notPi.findViewById(R.id.tv_authentication_status)).getText()));
        assertFalse(notPi.findViewById(R.id.rv_private_placement_list).getVisibility() == View.VISIBLE);
        // A new fragment instance is hosted after the change, so it reads the user's status again.
        // The finally block removes the key to restore the default.
        server.state().user("10001").put("piStatus", "1");
        try {
            AppCompatActivity pi = TradeTestSupport.host(PrivateFundMainFragment.newInstance());
            await(() -> "已认证".contentEquals(((TextView) pi.findViewById(R.id.tv_authentication_status)).getText()));
            RecyclerView list = pi.findViewById(R.id.rv_private_placement_list);
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && text(list).contains("示例私募成长基金"));
        } finally {
            server.state().user("10001").remove("piStatus");
        }
    }
}
