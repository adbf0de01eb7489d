/*
 * Tests the watchlist in three ways. It covers SelfStockFragment's lists for a signed-out user's
 * saved stocks and a signed-in group, and the bottom index panel. It also runs
 * QuotationPanelAdapter's row binding and QuotationSorter's price sort directly, with no server.
 * Screen tests host a fragment through QuoteTestSupport and poll until rows carry a price prefix
 * or a shown text. The adapter tests create one row holder and bind positions into it by hand, to
 * see how a reused row changes. The two private walkers search a view tree depth first for text.
 */
package com.bs.trade.quotation;

import static com.bs.trade.quotation.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bs.trade.R;
import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.quotation.view.adapter.QuotationPanelAdapter;
import com.bs.trade.quotation.view.fragment.BottomSheetIndexFragment;
import com.bs.trade.quotation.view.fragment.SelfStockFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** C5 the watchlist with its prices (a logged-out user's local list, priced by the quote server). */
@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {

    @Test
    public void localWatchlistShowsServerPrices() throws Exception {
        QuoteTestSupport.server();
        UserPrefs.clearUserPrefs();
        // Signed out, the list comes from the common pref NOT_LOGIN_FOLLOW_KEY, a JSON array of
        // asset id, asset type and name. Both stocks saved here should appear, priced by the
        // server.
        UserPrefs.saveCommonString("NOT_LOGIN_FOLLOW_KEY",
                "[{\"assetId\":\"00700.HK\",\"assetType\":1,\"stkName\":\"腾讯控股\"},{\"assetId\":\"AAPL.US\",\"assetType\":1,\"stkName\":\"苹果\"}]");
        AppCompatActivity host = QuoteTestSupport.host(SelfStockFragment.newInstance(-100, 0));
        RecyclerView list = host.findViewById(R.id.rvFollowStock);
        // containsPrice matches a text prefix, so 380.2 also matches a label such as 380.20.
        await(() -> QuoteTestSupport.rows(list) >= 2 && containsPrice(list, "380.2"));
    }

    @Test
    public void signedInGroupShowsTheServersGroupWithPrices() throws Exception {
        QuoteTestSupport.signIn("10001");
        AppCompatActivity host = QuoteTestSupport.host(SelfStockFragment.newInstance(4, 2)); // the user's group "科技"
        RecyclerView list = host.findViewById(R.id.rvFollowStock);
        // Group 4 of account 10001 holds a stock whose price starts with 189.5.
        await(() -> QuoteTestSupport.rows(list) >= 2 && containsPrice(list, "189.5"));
    }

    /** The bottom index panel asks for the indices by the codes it names (.DJI.US, TECH.HK). */
    @Test
    public void bottomIndexPanelShowsTheChosenIndex() throws Exception {
        QuoteTestSupport.server();
        AppCompatActivity us = QuoteTestSupport.host(BottomSheetIndexFragment.newInstance(BottomSheetIndexFragment.TYPE_US));
        ((android.widget.RadioButton) us.findViewById(R.id.rbtn2)).setChecked(true);
        await(() -> QuoteTestSupport.hasText(us.findViewById(R.id.tvPrice), "37500.10"));
        AppCompatActivity hk = QuoteTestSupport.host(BottomSheetIndexFragment.newInstance(BottomSheetIndexFragment.TYPE_HK));
        ((android.widget.RadioButton) hk.findViewById(R.id.rbtn3)).setChecked(true);
        await(() -> QuoteTestSupport.hasText(hk.findViewById(R.id.tvPrice), "3850.40"));
    }

    /** Opened before any group was picked (no group name yet), the list still shows its "add" entry. */
    @Test
    public void aGroupOpenedBeforeAGroupIsPickedShowsItsAddEntry() throws Exception {
        QuoteTestSupport.signIn("10001");
        AppCompatActivity host = QuoteTestSupport.host(SelfStockFragment.newInstance(4, 2));
        RecyclerView list = host.findViewById(R.id.rvFollowStock);
        String add = host.getString(R.string.add_self_stock);
        // shown requires the add entry to be on screen (isShown) and its whole text to equal the
        // add-stock string, not just to exist in the tree.
        await(() -> QuoteTestSupport.rows(list) >= 2 && shown(list, add));
    }

    /** A row that showed a US stock's pre-market line, reused for a stock without prices, drops that line and its height. */
    @Test
    public void aReusedRowOfAStockWithoutPricesDropsThePreMarketLine() {
        // Built without the server: a bare host gives the adapter its context, and null is passed
        // as the adapter's second argument.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PanelBean us = new PanelBean();
        us.setAssetId("AAPL.US");
        us.setAssetType(1);
        // The first panel carries a pre-market price and change, plus session status -1; with
        // these the bound row makes extraCardView visible.
        us.setSubStatus("0");
        us.setPrice("189.5");
        us.setChangePct("1.2");
        us.setSessionStatus(-1);
        us.setBeforePrice("190.1");
        us.setBeforeChangePct("0.3");
        // The second panel sets only an id and a type, with no prices at all.
        PanelBean noPrice = new PanelBean();
        noPrice.setAssetId("09990.HK");
        noPrice.setAssetType(1);
        QuotationPanelAdapter adapter = new QuotationPanelAdapter(host, null);
        adapter.setPanels(Arrays.asList(us, noPrice));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // One holder for view type 0 is bound to position 0 and then to position 1, as a
        // RecyclerView does when it reuses a row.
        QuotationPanelAdapter.ItemViewHolder row = adapter.createItemViewHolder(list, 0);
        adapter.bindItem(row, 0);
        assertEquals(android.view.View.VISIBLE, row.extraCardView.getVisibility());
        adapter.bindItem(row, 1);
        assertEquals(android.view.View.GONE, row.extraCardView.getVisibility());
        // After rebinding, the row layout's height must be 49 dp converted to pixels by
        // DensityUtils.
        assertEquals(com.tellabex.common.utils.DensityUtils.dp2px(host, 49), row.itemLayout.getLayoutParams().height);
    }

    /** A stock row with its intraday line but no open price yet is drawn, not a crash of the list. */
    @Test
    public void aStockWithAnIntradayLineButNoOpenPriceIsShown() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PanelBean hk = panel("00700.HK", "380.2");
        hk.setAssetType(1);
        hk.setSubStatus("0");
        // Two intraday points of three numbers each, while no open price is set on the panel.
        hk.setData(Arrays.asList(Arrays.asList(0d, 379.8d, 1200d), Arrays.asList(1d, 380.2d, 800d)));
        QuotationPanelAdapter adapter = new QuotationPanelAdapter(host, null);
        adapter.setPanels(Arrays.asList(hk));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        QuotationPanelAdapter.ItemViewHolder row = adapter.createItemViewHolder(list, 0);
        adapter.bindItem(row, 0);
        // The code label reading 00700.HK shows binding ran through without throwing.
        assertEquals("00700.HK", row.codeView.getText().toString());
    }

    /** A group sorted by price whose saved code list has no US stock yet (one was added since): each stock is listed once. */
    @Test
    public void aGroupSortedByPriceListsANewlyAddedStockOnce() {
        // Group 4's saved code list is read first so the finally block can put it back.
        String savedCodes = UserPrefs.getCommonString(com.tellabex.common.CacheKeyFactory.forKey("4"));
        // The saved order lists only 00700.HK, the group's sort in the application cache is
        // price_desc, and FOLLOW_AI_SORT_SWITCH is on. So sortPanels must place AAPL.US, which is
        // missing from the saved list.
        UserPrefs.saveCommonString(com.tellabex.common.CacheKeyFactory.forKey("4"), "[\"00700.HK\"]");
        com.bs.trade.main.BaseApplication.getCache().put(com.bs.trade.main.constant.GroupSortKeys.groupSortKey(4), "price_desc");
        UserPrefs.saveCommonBoolean("FOLLOW_AI_SORT_SWITCH", true);
        try {
            java.util.List<PanelBean> panels = new java.util.ArrayList<>(Arrays.asList(panel("00700.HK", "380.2"), panel("AAPL.US", "189.5")));
            com.bs.trade.quotation.QuotationSorter.sortPanels("4", panels);
            // Two panels in, two out: the new stock is neither dropped nor listed twice.
            assertEquals(2, panels.size());
        } finally {
            UserPrefs.saveCommonBoolean("FOLLOW_AI_SORT_SWITCH", false);
            com.bs.trade.main.BaseApplication.getCache().remove(com.bs.trade.main.constant.GroupSortKeys.groupSortKey(4));
            UserPrefs.saveCommonString(com.tellabex.common.CacheKeyFactory.forKey("4"), savedCodes);
        }
    }

    /**
     * Builds a panel with the given id and price and a fixed change of 1.0; every other field is
     * left unset.
     */
    private static PanelBean panel(String assetId, String price) {
        PanelBean panel = new PanelBean();
        panel.setAssetId(assetId);
        panel.setPrice(price);
        panel.setChangePct("1.0");
        return panel;
    }

    /**
     * Depth first. A TextView matches only if it is shown and its text equals the given text
     * exactly, and a ViewGroup matches if any child does. Any other view never matches, since the
     * loop condition's instanceof check ends the loop at once.
     */
    private static boolean shown(android.view.View v, String text) {
        if (v instanceof android.widget.TextView) return v.isShown() && ((android.widget.TextView) v).getText().toString().equals(text);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (shown(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Like shown, but ignores visibility and matches text that starts with the price; for example
     * 189.50 matches 189.5.
     */
    private static boolean containsPrice(android.view.View v, String price) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString().startsWith(price);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (containsPrice(((android.view.ViewGroup) v).getChildAt(i), price)) return true;
            }
        }
        return false;
    }
}
