/*
 * Hosts the quotes fragments for user 10001 against the stub server. The HK tests check row counts
 * and which names appear on which ranking board. The US tests use usTab(), which opens the quotes
 * tab's US page and taps the claim button. They then check whether page 1 turns from
 * UsQuotationReceiveFragment into QuotationUSFragment, and what MARKET_LEVEL_US holds in the user
 * prefs. User fields changed on the shared server record are restored in finally blocks.
 */
package com.bs.trade.quotation;

import static com.bs.trade.quotation.QuoteTestSupport.await;
import static com.bs.trade.quotation.QuoteTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.view.fragment.QuotationFragment;
import com.bs.trade.quotation.view.fragment.QuotationHKFragment;
import com.bs.trade.quotation.view.fragment.QuotationUSFragment;
import com.bs.trade.quotation.view.fragment.StockListFragment;
import com.bs.trade.quotation.view.fragment.UsQuotationReceiveFragment;
import com.tellabex.common.view.FragmentListPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** C1 HK market home and its ranking boards, C2 the US market home behind its level gate. */
@RunWith(RobolectricTestRunner.class)
public class MarketHomeTest {

    @Test
    public void hkHomeShowsIndicesBoardsAndIpoCounts() throws Exception {
        QuoteTestSupport.signIn("10001");
        AppCompatActivity host = QuoteTestSupport.host(QuotationHKFragment.newInstance());
        RecyclerView indices = host.findViewById(R.id.rvIndex);
        RecyclerView boards = host.findViewById(R.id.rvConceptIndustry);
        TextView ipoBuy = host.findViewById(R.id.tv_ipo_buy);
        // Ready means three index rows, two concept/industry rows and a nonempty IPO text.
        await(() -> rows(indices) == 3 && rows(boards) == 2 && ipoBuy.getText().length() > 0);
    }

    /**
     * The HK home's ranking boards each list their own kind (stocks, CBBCs, warrants, ETFs), and a board's full list
     * turns from highest to lowest change at its sort button.
     */
    @Test
    public void rankingBoardsListTheirOwnKindInTheAskedOrder() throws Exception {
        QuoteTestSupport.signIn("10001");
        AppCompatActivity host = QuoteTestSupport.host(QuotationHKFragment.newInstance());
        RecyclerView boards = host.findViewById(R.id.rvMarketOther);
        // main board, GEM, CBBC turnover, warrant turnover, CBBC change, warrant change, HK stocks, blue chips, red chips, ETF
        await(() -> QuoteTestSupport.hasText(row(boards, 9), "盈富基金") && QuoteTestSupport.hasText(row(boards, 0), "腾讯控股"));
        assertTrue(!QuoteTestSupport.hasText(row(boards, 9), "腾讯控股") && !QuoteTestSupport.hasText(row(boards, 0), "腾讯摩通六甲购A"));
        // The CBBC turnover board lists the CBBC but not the stock it is issued on.
        assertTrue(QuoteTestSupport.hasText(row(boards, 2), "腾讯法兴六甲牛B") && !QuoteTestSupport.hasText(row(boards, 2), "腾讯控股"));
        assertTrue(QuoteTestSupport.hasText(row(boards, 3), "腾讯摩通六甲购A"));
        // each stock board its own members: the ETF on no stock board, no 08xxx code on GEM, blue chips but no red chips
        assertTrue(!QuoteTestSupport.hasText(row(boards, 0), "盈富基金") && !QuoteTestSupport.hasText(row(boards, 1), "腾讯控股"));
        // 汇丰控股 is on the blue-chip board (7) but not on the red-chip board (8).
        assertTrue(QuoteTestSupport.hasText(row(boards, 7), "汇丰控股") && !QuoteTestSupport.hasText(row(boards, 8), "汇丰控股"));

        AppCompatActivity list = QuoteTestSupport.host(StockListFragment.newInstance(101, MarketType.HK, true));
        RecyclerView stocks = list.findViewById(R.id.rvQuotation);
        // Before the sort button the first row is 腾讯控股. After it, 汇丰控股 comes first while the count
        // stays at two.
        await(() -> rows(stocks) == 2 && QuoteTestSupport.hasText(row(stocks, 0), "腾讯控股"));
        list.findViewById(R.id.tv_increase).performClick();
        await(() -> rows(stocks) == 2 && QuoteTestSupport.hasText(row(stocks, 0), "汇丰控股"));
    }

    /** The list laid out and its item at position i, or null. */
    private static android.view.View row(RecyclerView list, int i) {
        list.measure(0, 0);
        // measure(0, 0) leaves the height unspecified, and the 20000 px layout binds far rows such
        // as position 9. Rows that get no holder return null.
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    /** The free US level-1 quotes are claimed once, and the US tab opens. */
    @Test
    public void freeUsQuotesAreClaimedAndOpenTheUsTab() throws Exception {
        QuoteTestSupport.signIn("10001");
        UserPrefs.saveUserString("account_status", "3");
        ObjectNode user = QuoteTestSupport.server().state().user("10001");
        try {
            FragmentListPagerAdapter tabs = usTab();
            // A successful claim replaces page 1's fragment with the US quotes fragment.
            await(() -> tabs.getFragments().get(1) instanceof QuotationUSFragment);
            assertEquals("2", UserPrefs.getUserString("MARKET_LEVEL_US"));
            // The server now holds a free-quotes expiry for the user. It is removed afterwards so
            // the gated test starts from its own state.
            assertTrue(user.has("usFreeExpiry"));
        } finally {
            user.remove("usFreeExpiry");
        }
    }

    /** A second claim (the first one has ended) is refused; only a paid level-2 grant opens the tab then. */
    @Test
    public void usTabStaysGatedUntilTheServerGrantsLevel2() throws Exception {
        QuoteTestSupport.signIn("10001");
        UserPrefs.saveUserString("account_status", "3");
        ObjectNode user = QuoteTestSupport.server().state().user("10001");
        // An expiry one second in the past marks a free period that has already ended.
        user.put("usFreeExpiry", System.currentTimeMillis() - 1000);
        try {
            // levels as the server has them now, after any reply still on its way from an earlier test
            AccountHelper.refreshMarketLevels();
            // Level 1 being stored means the server's current levels have arrived. That way the
            // later check that the level is not "2" cannot pass on a stale value.
            await(() -> "1".equals(UserPrefs.getUserString("MARKET_LEVEL_US")));
            FragmentListPagerAdapter tabs = usTab();
            await(() -> "您已领取过美股免费行情".equals(ShadowToast.getTextOfLatestToast()));
            assertNotEquals("2", UserPrefs.getUserString("MARKET_LEVEL_US"));
            assertTrue(tabs.getFragments().get(1) instanceof UsQuotationReceiveFragment);

            // Only after the server grants level 2 does a refresh bring "2" into the prefs and
            // swap the page.
            QuoteTestSupport.server().state().grantL2("10001", "us", 30);
            AccountHelper.refreshMarketLevels();
            await(() -> tabs.getFragments().get(1) instanceof QuotationUSFragment);
            assertEquals("2", UserPrefs.getUserString("MARKET_LEVEL_US"));
        } finally {
            user.remove("usFreeExpiry");
            // Puts the US level and its expiry back so later tests start at level 1.
            user.put("marketLevelUs", "1").put("usExpiry", 0);
        }
    }

    /** The app's renewal of ended free US quotes extends them; the US page then shows no upgrade tip. */
    @Test
    public void renewedFreeUsQuotesShowNoUpgradeTip() throws Exception {
        QuoteTestSupport.signIn("10001");
        UserPrefs.saveUserString("account_status", "3");
        ObjectNode user = QuoteTestSupport.server().state().user("10001");
        user.put("usFreeExpiry", System.currentTimeMillis() - 1000);
        try {
            AccountHelper.refreshUsMarketLevel();
            // Waits until the server's expiry lies more than 300 days (300 × 86,400,000 ms) ahead,
            // showing the refresh renewed the ended period.
            await(() -> user.path("usFreeExpiry").asLong() > System.currentTimeMillis() + 300 * 86_400_000L);
            AppCompatActivity host = QuoteTestSupport.host(new QuotationFragment());
            FragmentListPagerAdapter tabs = (FragmentListPagerAdapter) ((ViewPager) host.findViewById(R.id.vpQuotation)).getAdapter();
            await(() -> tabs.getFragments().get(1) instanceof QuotationUSFragment);
            ((ViewPager) host.findViewById(R.id.vpQuotation)).setCurrentItem(1);
            // The tip view being GONE on the US page means no upgrade tip is shown.
            await(() -> tabs.getFragments().get(1).getView().findViewById(R.id.tvTipMessage).getVisibility() == View.GONE);
        } finally {
            user.remove("usFreeExpiry");
        }
    }

    /** The quotes tab on its US page, the claim button tapped. */
    private static FragmentListPagerAdapter usTab() {
        AppCompatActivity host = QuoteTestSupport.host(new QuotationFragment());
        FragmentListPagerAdapter tabs = (FragmentListPagerAdapter) ((ViewPager) host.findViewById(R.id.vpQuotation)).getAdapter();
        // Before the claim, page 1 must still be the receive fragment, or the claim tests would
        // prove nothing.
        assertTrue(tabs.getFragments().get(1) instanceof UsQuotationReceiveFragment);
        ((ViewPager) host.findViewById(R.id.vpQuotation)).setCurrentItem(1);
        QuoteTestSupport.idle();
        // The claim button is tapped only after idling, so the page switch to the US page has run.
        host.findViewById(R.id.tvReceive).performClick();
        return tabs;
    }
}
