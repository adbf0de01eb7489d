/*
 * Exercises the fund screens reached from the fund home, a cash fund's detail, a public fund's
 * detail and the private fund trade records, all against the shared stub server. Each test signs
 * in through TradeTestSupport, builds a screen under Robolectric and polls with await until loaded
 * text appears. It then clicks through, building the next screen from the intent the previous one
 * started. tapRow lets a list be tapped by its visible text and is polled inside await, so each
 * pass that misses scrolls the list a little further. The follow test also checks group 1's stocks
 * in the server state, after following and again after unfollowing.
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
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.DialogFundAddFocusInfo;
import com.bs.trade.financial.model.SubscribeFundModel;
import com.bs.trade.financial.model.bean.SubscribeFundSuccessBean;
import com.bs.trade.financial.view.activity.cash.FundCashBuyActivity;
import com.bs.trade.financial.view.activity.cash.FundCashDetailActivity;
import com.bs.trade.financial.view.activity.privatefund.PrivateFundOrderDetailActivity;
import com.bs.trade.financial.view.activity.privatefund.PrivateFundTradeRecordActivity;
import com.bs.trade.financial.view.activity.publicfund.FundPublicDetailActivity;
import com.bs.trade.financial.view.fragment.publicfund.FundPublicFragment;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.activity.SharePdfActivity;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.TradeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G1 hot products, G7 cash fund detail, G2 a public fund's documents and follow, G13 its Q&A, G12 a private order's detail. */
@RunWith(RobolectricTestRunner.class)
public class FundDetailScreensTest {

    /** Taps the row of the list under root that shows text, scrolling down while it is not in view. */
    private static boolean tapRow(View root, String text) {
        // Only the first rv_single under root is searched. With none found, the method returns
        // false without scrolling, and await simply retries.
        RecyclerView rv = root.findViewById(R.id.rv_single);
        // Only rows currently attached as children are checked. A row that is not laid out yet can
        // only be found after a later scroll brings it in.
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (TradeTestSupport.findText(row, text) != null) {
                // the list takes taps through its item touch listener
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                // Both events share the down time t, and the UP comes at t + 50, so the pair reads
                // as one short tap at a single point.
                long t = SystemClock.uptimeMillis();
                rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return true;
            }
        }
        if (rv != null) {
            // Scrolls 50 px down on each miss, so the next await pass can see newly bound rows.
            rv.scrollBy(0, 50);
        }
        return false;
    }

    @Test
    public void aHotCashFundOpensItsDetailAndThenItsPurchase() throws Exception {
        TradeTestSupport.signIn();
        AppCompatActivity host = TradeTestSupport.host(FundPublicFragment.newInstance());
        // The text is that of the row to open. tapRow is repeated until it finds the row and taps
        // it.
        await(() -> tapRow(host.getWindow().getDecorView(), "示例美元货币基金"));
        // The intent recorded by the tap is replayed to build the detail screen, so the screen
        // gets whatever extras the list put in it.
        FundCashDetailActivity d = Robolectric.buildActivity(FundCashDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> "示例美元货币基金".contentEquals(((TextView) d.findViewById(R.id.tv_fund_name)).getText()));
        // contains is used because the shown value may carry a sign or formatting around 2.15.
        assertTrue(((TextView) d.findViewById(R.id.tv_today_position_profit_value)).getText().toString().contains("2.15"));
        // the trade rule: the fund's cut-off and confirm times
        await(() -> "今日15:00前提交".contentEquals(((TextView) d.findViewById(R.id.tvStateFirst)).getText()));
        assertEquals("18:00确认份额", String.valueOf(((TextView) d.findViewById(R.id.tvStateSecond)).getText()));
        // The click is retried, with idle between passes, until a start is recorded. A click that
        // starts nothing yet therefore does not fail the test.
        await(() -> {
            d.findViewById(R.id.tvTrade).performClick();
            idle();
            return shadowOf(d).peekNextStartedActivity() != null;
        });
        // peekNextStartedActivity in the loop leaves the intent queued, and getNextStartedActivity
        // takes it here.
        assertEquals(FundCashBuyActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCashFundDetailThatFailsToLoadShowsTheErrorState() throws Exception {
        TradeTestSupport.signIn();
        // The intent is built directly with F999 as fund_id. The test expects that load to end in
        // the error text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundCashDetailActivity.class).putExtra("fund_id", "F999");
        FundCashDetailActivity d = Robolectric.buildActivity(FundCashDetailActivity.class, intent).setup().get();
        // The whole window is searched for the string resource, so the check does not depend on
        // which view shows the error.
        await(() -> TradeTestSupport.findText(d.getWindow().getDecorView(), d.getString(R.string.no_network_click_refresh)) != null);
    }

    @Test
    public void aCashFundDetailStartedWithoutAFundIdShowsTheErrorState() throws Exception {
        TradeTestSupport.signIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Goes through the companion start with a null id, so the intent is made the way the app
        // makes it, and then replays that intent.
        FundCashDetailActivity.Companion.start(caller, null);
        FundCashDetailActivity d = Robolectric.buildActivity(FundCashDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        await(() -> TradeTestSupport.findText(d.getWindow().getDecorView(), d.getString(R.string.no_network_click_refresh)) != null);
    }

    @Test
    public void aPublicFundsDocumentsOpenAndTheFundCanBeFollowed() throws Exception {
        TradeTestSupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundPublicDetailActivity.class).putExtra("fund_id", "F002");
        FundPublicDetailActivity a = Robolectric.buildActivity(FundPublicDetailActivity.class, intent).setup().get();
        await(() -> "示例环球债券基金".contentEquals(((TextView) a.findViewById(R.id.tvFundName)).getText()));
        a.findViewById(R.id.tv_tav_file).performClick();
        // After tv_tav_file is clicked, the lookup of tv_fund_bulletin, its click and the start
        // check repeat together until all three succeed.
        await(() -> {
            View bulletin = a.findViewById(R.id.tv_fund_bulletin);
            return bulletin != null && bulletin.performClick() && shadowOf(a).peekNextStartedActivity() != null;
        });
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(SharePdfActivity.class.getName(), pdf.getComponent().getClassName());
        // The extras are matched through their string form, so only the PDF path matters, not the
        // key it is stored under.
        assertTrue(String.valueOf(pdf.getExtras()).contains("/cdn/fund/F002/factSheet.pdf"));
        idle();
        a.findViewById(R.id.siQuestion).performClick();
        assertEquals(AdvancedWebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // following: the group dialog's confirm with no group chosen sends the fund to the watchlist; the button turns to unfollow
        idle();
        a.findViewById(R.id.rlFocus).performClick();
        idle();
        // The dialog fragment is found by its tag once the preceding idle has let its transaction
        // run.
        DialogFundAddFocusInfo groups = (DialogFundAddFocusInfo) a.getSupportFragmentManager().findFragmentByTag("DialogFundAddFocusInfo");
        // the dialog lists the user's four groups from the server
        await(() -> groups.getAdapter().getData().size() == 4);
        groups.getDialog().findViewById(R.id.tv_sure).performClick();
        await(() -> a.getString(R.string.cancel_focus).contentEquals(((TextView) a.findViewById(R.id.tvFocus)).getText()));
        StubServer server = StubServer.shared();
        // Group 1 is read straight from the server state, and F002 is looked for in the JSON text
        // of its stocks.
        assertTrue(server.state().find("groups", "groupId", "1").path("stocks").toString().contains("F002"));
        // unfollowing takes it off the server's watchlist again
        a.findViewById(R.id.rlFocus).performClick();
        await(() -> a.getString(R.string.focus).contentEquals(((TextView) a.findViewById(R.id.tvFocus)).getText()));
        assertFalse(server.state().find("groups", "groupId", "1").path("stocks").toString().contains("F002"));
    }

    @Test
    public void aPrivateFundOrderOpensItsDetailFromTheTradeRecords() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        // piStatus 1 marks 10001 as a professional investor only for this subscription. The
        // finally removes it even if the call throws, because the shared state outlives this test.
        server.state().user("10001").put("piStatus", "1");
        SubscribeFundSuccessBean order;
        try {
            // PublicFundTest.result gives back the model call's result, here the order whose
            // orderNo the detail screen must show.
            order = (SubscribeFundSuccessBean) PublicFundTest.result(new SubscribeFundModel().subscribeFundAlt("800012341", "P001", "6000", "", false));
        } finally {
            server.state().user("10001").remove("piStatus");
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PrivateFundTradeRecordActivity.startActivity(caller);
        PrivateFundTradeRecordActivity r = Robolectric.buildActivity(PrivateFundTradeRecordActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The trade records list is searched for the private fund's name, scrolling until the row
        // is tapped.
        await(() -> tapRow(r.getWindow().getDecorView(), "示例私募成长基金"));
        PrivateFundOrderDetailActivity d = Robolectric.buildActivity(PrivateFundOrderDetailActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
        await(() -> order.orderNo.contentEquals(((TextView) d.findViewById(R.id.redeem_serial_number_tv)).getText()));
        assertEquals("处理中", ((TextView) d.findViewById(R.id.order_state_tv)).getText().toString());
        // Only the leading digit is checked, so separators or decimals in the shown 6000 do not
        // matter.
        assertTrue(((TextView) d.findViewById(R.id.order_amount_tv)).getText().toString().startsWith("6"));
    }
}
