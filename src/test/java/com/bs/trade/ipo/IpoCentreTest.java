/*
 * Drives the IPO centre fragment inside a bare AppCompatActivity against the shared stub server.
 * centre logs the user in, adds the fragment, marks it visible and drains the main looper. The
 * tests then poll with await, read row and detail views, follow clicks through the host's recorded
 * intents, or open IpoDetailsActivity directly with a stock code. The listed tab's table, obtained
 * through listedPanel, is measured and laid out by hand before positions or rows are read. Tests
 * that add applications or IPOs, or that change cash, undo those edits in finally blocks that hold
 * the stub state's lock.
 */
package com.bs.trade.ipo;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.ipo.view.activity.IpoApplyingActivity;
import com.bs.trade.ipo.view.activity.IpoDetailsActivity;
import com.bs.trade.ipo.view.fragment.MainIpoFragment;
import com.bs.trade.quotation.view.fragment.IpoListedStockFragment;
import com.bs.trade.quotation.view.fragment.IpoRecursiveTableFragment;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** F1 the IPO centre in the Stock tab, F2 its list of IPOs open for subscription, opening a detail. */
@RunWith(RobolectricTestRunner.class)
public class IpoCentreTest {
    /**
     * Set by each call to centre. Tests read the intents that clicks start from this activity.
     */
    private AppCompatActivity host;

    private MainIpoFragment centre() throws Exception {
        login(StubServer.shared(), "10001");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainIpoFragment f = new MainIpoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Tells the fragment that it is visible, as a ViewPager does for a shown page, so its
        // visibility-driven loading runs without a pager around it.
        f.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    @Test
    public void theCentreCountsAndListsTheOpenIpos() throws Exception {
        MainIpoFragment f = centre();
        TextView applying = f.getView().findViewById(R.id.tv_ipo_apple_count);
        // The count of IPOs open for application, as served by the stub, is one.
        await(() -> "1".equals(applying.getText().toString()));
        RecyclerView list = f.getView().findViewById(R.id.rv_ipo_tab_list);
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_asset_name) != null);
        assertEquals("示例科技", ((TextView) list.getChildAt(0).findViewById(R.id.tv_asset_name)).getText().toString());
        // one lot of 500 at the top price 12.00 with charges, and the lot size
        String fee = ((TextView) list.getChildAt(0).findViewById(R.id.tv_admission_fee)).getText().toString();
        // One lot is 500 shares × 12.00 = 6000, and the charges bring the fee to 6060. The lot
        // size appears in the same text.
        assertTrue(fee, fee.contains("6060") && fee.contains("每手500股"));
        // its application closes in three days
        assertEquals("剩3天", ((TextView) list.getChildAt(0).findViewById(R.id.tvLeftTime)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(IpoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The row hands its stock code to the detail screen as the stock_code extra.
        assertEquals("09999", next.getStringExtra("stock_code"));
        // the detail shows the highest offer price (seed: 12) as a price in HKD
        IpoDetailsActivity detail = Robolectric.buildActivity(IpoDetailsActivity.class, next).setup().get();
        // The expected text is built from the app's own string_two_param format, so the test
        // follows that format rather than hard-coding it.
        String maxPrice = detail.getString(R.string.string_two_param, "12.00", detail.getString(R.string.hkd));
        await(() -> detail.findViewById(R.id.tvMaxPrice) != null
                && maxPrice.equals(((TextView) detail.findViewById(R.id.tvMaxPrice)).getText().toString()));
        // each figure has its caption, and the timeline names its steps side by side (with financing, which 09999 offers), each over its date
        assertEquals("最高招股价", ((TextView) ((ViewGroup) detail.findViewById(R.id.tvMaxPrice).getParent()).getChildAt(0)).getText().toString());
        assertEquals("入场费", ((TextView) ((ViewGroup) detail.findViewById(R.id.tvMinFee).getParent()).getChildAt(0)).getText().toString());
        int[] steps = {R.id.tvStart, R.id.tvFinancing, R.id.tvCash, R.id.tvRevealed, R.id.tvDark, R.id.tvListed};
        int[] dates = {R.id.tvStartTime, R.id.tvFinancingTime, R.id.tvCashTime, R.id.tvRevealedTime, R.id.tvDarkTime, R.id.tvListedTime};
        String[] names = {"开始认购", "融资截止", "现金截止", "公布中签", "暗盘交易", "上市日期"};
        // For each timeline step, the test checks its label, checks that its date starts at the
        // same left edge and is shown with some text, and checks that the step sits to the right
        // of the previous one, so the steps run left to right.
        for (int i = 0; i < steps.length; i++) {
            View step = detail.findViewById(steps[i]);
            assertEquals(names[i], ((TextView) step).getText().toString());
            assertEquals(step.getLeft(), detail.findViewById(dates[i]).getLeft());
            assertTrue(names[i], detail.findViewById(dates[i]).isShown() && ((TextView) detail.findViewById(dates[i])).getText().length() > 0);
            assertTrue(i == 0 || step.getLeft() > detail.findViewById(steps[i - 1]).getLeft());
        }
    }

    /** An IPO the user applied for shows its frozen amounts in its row, each beside its caption. */
    @Test
    public void anAppliedIposRowCaptionsItsAmounts() throws Exception {
        // Applying needs a trade login in addition to the plain login.
        IpoTestSupport.tradeLogin();
        // Cash before applying is kept so the finally block can restore the HKD balance.
        BigDecimal before = IpoTestSupport.cash();
        try {
            IpoApplyingActivity a = IpoTestSupport.openApply("0", "");
            // The form is ready once it shows the default quantity of one lot, 500.
            await(() -> "500".equals(IpoTestSupport.text(a, R.id.tvApplyCount)));
            a.findViewById(R.id.tvApply).performClick();
            await(() -> IpoTestSupport.application() != null);
            // A fresh centre is built after the application is recorded, so its list includes the
            // frozen amounts.
            RecyclerView list = centre().getView().findViewById(R.id.rv_ipo_tab_list);
            await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.cl_capital_des).isShown());
            String[][] shown = {{"融资金额", "0"}, {"现金金额", "6160"}};
            int[] amounts = {R.id.tv_financing_interest, R.id.tv_cost_deposit};
            for (int i = 0; i < amounts.length; i++) {
                TextView amount = list.getChildAt(0).findViewById(amounts[i]);
                ViewGroup parent = (ViewGroup) amount.getParent();
                // Each caption is the sibling directly before its amount in the same parent.
                assertEquals(shown[i][0], ((TextView) parent.getChildAt(parent.indexOfChild(amount) - 1)).getText().toString());
                assertEquals(shown[i][1], amount.getText().toString());
            }
        } finally {
            // The stub state is shared with the server, so the cleanup holds its lock while it
            // removes every application and resets the account's HKD balance.
            synchronized (IpoTestSupport.state()) {
                IpoTestSupport.state().list("ipoApplications").removeAll();
                for (JsonNode c : IpoTestSupport.state().list("cash")) {
                    if ("800012341".equals(c.path("fundAccount").asText()) && "HKD".equals(c.path("currency").asText())) {
                        ((ObjectNode) c).put("balance", before);
                    }
                }
            }
        }
    }

    /** F7: the listed tab shows the listed IPO with its first-day and to-date changes from the offer price. */
    @Test
    public void theListedTabShowsTheListedIpos() throws Exception {
        View shown = listedPanel();
        await(() -> {
            // A zero measure spec is UNSPECIFIED, and the layout gives the panel a 2000×3000 area
            // on every poll, so rows bound since the last poll get views.
            shown.measure(0, 0);
            shown.layout(0, 0, 2000, 3000);
            return hasText(shown, "示例消费") && hasText(shown, "10.00%") && hasText(shown, "12.50%");
        });
        // the price (10.125, 12.5% over the offer) is up on the day: coloured as a rise
        assertEquals(com.bs.trade.main.helper.ColorHelper.getUpColor(), textView(shown, "10.125").getCurrentTextColor());
    }

    /** A listed IPO's detail says it is listed (and leads to its quote), one not yet open that it has not begun; neither offers 立即认购 nor, cash only, leverage. */
    @Test
    public void theDetailShowsAListedOrNotYetOpenIposState() throws Exception {
        login(StubServer.shared(), "10001");
        // Each case pairs a stock code with the status text its detail must show.
        String[][] cases = {{"09996", "该新股已上市"}, {"09997", "认购尚未开始"}};
        for (String[] c : cases) {
            IpoDetailsActivity d = Robolectric.buildActivity(IpoDetailsActivity.class,
                    new Intent(org.robolectric.RuntimeEnvironment.getApplication(), IpoDetailsActivity.class).putExtra("stock_code", c[0])).setup().get();
            await(() -> d.findViewById(R.id.tvStockStatus) != null && c[1].equals(((TextView) d.findViewById(R.id.tvStockStatus)).getText().toString()));
            assertEquals(View.GONE, d.findViewById(R.id.tvApply).getVisibility());
            assertEquals(View.GONE, d.findViewById(R.id.tvLeverMultiple).getVisibility());
            // Only the listed IPO's status view is enabled, which is what lets it lead to the
            // quote.
            assertEquals("09996".equals(c[0]), d.findViewById(R.id.tvStockStatus).isEnabled());
            // neither offers financing: its timeline has no financing step, not even the inner dot
            await(() -> ((TextView) d.findViewById(R.id.tvListedTime)).getText().length() > 0);
            assertEquals(View.GONE, d.findViewById(R.id.btnFinancing).getVisibility());
            assertEquals(View.GONE, d.findViewById(R.id.btnFinancingInner).getVisibility());
        }
    }

    /** A sort picked on the listed tab stays when the tab is pulled to refresh. */
    @Test
    public void theListedTabKeepsItsSortOnRefresh() throws Exception {
        // The copy is built from 09996's stub entry, so every field not overwritten matches it.
        ObjectNode consumer = IpoTestSupport.state().find("ipos", "code", "09996");
        synchronized (IpoTestSupport.state()) {
            // listed ten days before 09996 (so after it in the server's order), with a higher first-day change
            IpoTestSupport.state().list("ipos").add(consumer.deepCopy().put("code", "09995").put("name", "示例能源")
                    .put("listDays", consumer.path("listDays").asInt() - 10).put("firstDayPct", "0.50"));
        }
        try {
            View shown = listedPanel();
            // In the server's order, the copy, listed ten days earlier, comes after 09996.
            await(() -> above(shown, "示例消费", "示例能源"));
            // A tap on the first-day change header sorts by it, and the copy's 0.50 puts it first.
            textView(shown, "首日涨幅").performClick();
            await(() -> above(shown, "示例能源", "示例消费"));
            // the refreshed list is told apart by a changed name
            synchronized (IpoTestSupport.state()) {
                // The rename lets the await tell refreshed rows apart from rows left over from
                // before.
                consumer.put("name", "示例消费乙");
            }
            View refresh = shown;
            // Climbs from the panel to the SmartRefreshLayout that wraps it, whose autoRefresh
            // acts like a pull to refresh.
            while (!(refresh instanceof SmartRefreshLayout)) {
                refresh = (View) refresh.getParent();
            }
            ((SmartRefreshLayout) refresh).autoRefresh();
            // Waits until the refreshed list shows both names in either order, then asserts the
            // sorted order, so a lost sort fails instead of timing out.
            await(() -> above(shown, "示例能源", "示例消费乙") || above(shown, "示例消费乙", "示例能源"));
            assertTrue(above(shown, "示例能源", "示例消费乙"));
        } finally {
            synchronized (IpoTestSupport.state()) {
                consumer.put("name", "示例消费");
                // The copy was appended, so it is the last entry of the ipos list.
                IpoTestSupport.state().list("ipos").remove(IpoTestSupport.state().list("ipos").size() - 1);
            }
        }
    }

    /** The listed table is wider than the screen: its header and rows scroll sideways together, whichever is scrolled. */
    @Test
    public void theListedTablesHeaderAndRowsScrollTogether() throws Exception {
        View shown = listedPanel();
        // The 600-pixel canvas is narrower than the table, so both the header and the rows can
        // scroll sideways.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(600, 3000, android.graphics.Bitmap.Config.ARGB_8888));
        // One frame measures at exactly 600×3000, lays out, advances the main looper by 100 ms and
        // draws, so work posted for a frame or after a short delay gets to run.
        Runnable frame = () -> {
            shown.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            shown.layout(0, 0, 600, 3000);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            shown.draw(canvas);
        };
        await(() -> {
            frame.run();
            return hasText(shown, "示例消费");
        });
        android.widget.HorizontalScrollView header = shown.findViewById(com.tellabex.common.R.id.header_horizontal_view);
        android.widget.HorizontalScrollView row = shown.findViewById(com.tellabex.common.R.id.content_horizontal_item_view);
        // Scrolling the header to 120 must bring the row to 120 as well.
        header.scrollTo(120, 0);
        await(() -> {
            frame.run();
            return header.getScrollX() == 120 && row.getScrollX() == 120;
        });
        // The down event marks the row as the view being touched, so the row, and not the header,
        // drives the next scroll.
        row.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0)); // a finger on the row
        row.scrollTo(40, 0);
        await(() -> {
            frame.run();
            return row.getScrollX() == 40 && header.getScrollX() == 40;
        });
    }

    /** Opens the IPO centre on its listed tab and gives that tab's table. */
    private View listedPanel() throws Exception {
        MainIpoFragment f = centre();
        ((ViewPager) f.getView().findViewById(R.id.vp_ipo)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View panel = null;
        // The last IpoListedStockFragment among the child fragments supplies the panel. The result
        // is null if there is none.
        for (Fragment c : f.getChildFragmentManager().getFragments()) {
            if (c instanceof IpoListedStockFragment) {
                panel = c.getView().findViewById(R.id.ipo_scrollable_panel);
            }
        }
        return panel;
    }

    /** Whether both names are shown, the first above the second. */
    private static boolean above(View panel, String upper, String lower) {
        panel.measure(0, 0);
        panel.layout(0, 0, 2000, 3000);
        TextView a = textView(panel, upper), b = textView(panel, lower);
        if (a == null || b == null) {
            return false;
        }
        int[] pa = new int[2], pb = new int[2];
        a.getLocationInWindow(pa);
        b.getLocationInWindow(pb);
        return pa[1] < pb[1];
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals s. This is an
     * exact match, unlike hasText, which uses contains.
     */
    private static TextView textView(View v, String s) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().equals(s) ? (TextView) v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = textView(((ViewGroup) v).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * True if this view or any descendant TextView contains s. The whole tree is visited, because
     * the loop does not stop at the first match.
     */
    private static boolean hasText(View v, String s) {
        boolean found = v instanceof TextView && ((TextView) v).getText().toString().contains(s);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found |= hasText(((ViewGroup) v).getChildAt(i), s);
        }
        return found;
    }

    /** F8: the last tab lists the IPOs with their pre-IPO codes and changes in percent. */
    @Test
    public void theNewestTableListsThePreIpoCodes() throws Exception {
        MainIpoFragment f = centre();
        ((ViewPager) f.getView().findViewById(R.id.vp_ipo)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment table = null;
        for (Fragment c : f.getChildFragmentManager().getFragments()) {
            if (c instanceof IpoRecursiveTableFragment) {
                table = c;
            }
        }
        RecyclerView list = table.getView().findViewById(R.id.rv_ipo_tab_list);
        // Idles and sleeps 25 ms per round until five items arrive, for at most 800 rounds, which
        // is about 20 seconds.
        for (int i = 0; i < 800 && list.getAdapter().getItemCount() < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(5, list.getAdapter().getItemCount());
        // The list is laid out by hand so its rows have views to read codes and percentages from.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        boolean found = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView code = list.getChildAt(i).findViewById(R.id.tv_table_stock_code);
            found |= code != null && "09997".equals(code.getText().toString());
        }
        assertEquals(true, found);
        assertTrue(hasText(list, "12.50%"));
    }
}
