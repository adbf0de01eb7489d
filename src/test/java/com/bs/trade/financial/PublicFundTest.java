/*
 * Checks the public fund rules end to end against the shared stub server. Requests go through the
 * app's model classes, and result blocks until the RxJava Observable emits or fails; cash and
 * order then read the server's state directly to see what a request changed. signedIn is shared
 * with FundScreensTest and puts the USD balance back to its seed value before each test. Screen
 * tests build FundPublicDetailActivity with a fund_id extra and poll its views until the
 * asynchronous loads finish.
 */
package com.bs.trade.financial;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.idle;
import static com.bs.trade.ipo.IpoTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.financial.model.FinancialOrderCancelModel;
import com.bs.trade.financial.model.FundApplyOrderModel;
import com.bs.trade.financial.model.FundRedeemApplyModel;
import com.bs.trade.financial.helper.FundRiskHelper;
import com.bs.trade.financial.model.bean.FundApplyOrder;
import com.bs.trade.financial.view.activity.publicfund.FundPublicDetailActivity;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.stub.FundHandler;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.TradeTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;

/** G2 public fund detail; the rules of subscribing, redeeming and cancelling; G13 the risk check sending the user to the evaluation. */
@RunWith(RobolectricTestRunner.class)
public class PublicFundTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = signedIn();
    }

    /** 10001 logged in with a trade token, the account's dollars back at the seed balance (other tests spend them). */
    static StubServer signedIn() throws Exception {
        StubServer server = StubServer.shared();
        login(server, "10001");
        // The token goes both to saved preferences and to AccountHelper's cached field, so code
        // reading either one finds a trade token.
        UserPrefs.saveUserString("trade_token", "stand-in-token");
        AccountHelper.cachedTradeToken = "stand-in-token";
        // Resetting the balance to 10000.00 keeps the balance checks independent of which tests
        // ran before.
        server.state().find("cash", "currency", "USD").put("balance", new BigDecimal("10000.00"));
        return server;
    }

    private BigDecimal cash(String currency) {
        // Reads under the state object's monitor, as order does; null means account 800012341 has
        // no cash row in that currency.
        synchronized (server.state()) {
            for (JsonNode c : server.state().list("cash")) {
                if ("800012341".equals(c.path("fundAccount").asText()) && currency.equals(c.path("currency").asText())) {
                    return c.path("balance").decimalValue();
                }
            }
        }
        return null;
    }

    private JsonNode order(String orderNo) {
        synchronized (server.state()) {
            return server.state().find("fundOrders", "orderNo", orderNo);
        }
    }

    /** Runs the request and returns its result, or its error when it fails. */
    static <T> Object result(Observable<T> request) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        // A value and an error go into the same slot, so callers tell a failure apart by checking
        // for a Throwable; a later onNext overwrites an earlier one.
        request.subscribe(new Subscriber<T>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { out.set(e); }
            @Override public void onNext(T t) { out.set(t); }
        });
        // Polls until either callback has stored something, so an Observable that completes
        // without emitting is never seen as done.
        await(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void theDetailScreenShowsTheProductFromTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundPublicDetailActivity.class).putExtra("fund_id", "F002");
        FundPublicDetailActivity a = Robolectric.buildActivity(FundPublicDetailActivity.class, intent).setup().get();
        await(() -> "示例环球债券基金".equals(((TextView) a.findViewById(R.id.tvFundName)).getText().toString()));
    }

    /** G2: the detail's yield chart runs over the chosen period, from the product's NAVs. */
    @Test
    public void theYieldChartFollowsTheChosenPeriod() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundPublicDetailActivity.class).putExtra("fund_id", "F002");
        FundPublicDetailActivity a = Robolectric.buildActivity(FundPublicDetailActivity.class, intent).setup().get();
        CombinedChart chart = a.findViewById(R.id.cbFundWorth);
        // A one-month period gives 30 points; the chart loads asynchronously, so both the data and
        // its size are polled.
        await(() -> chart.getLineData() != null && chart.getLineData().getDataSetByIndex(0).getEntryCount() == 30);
        // F002 at 10.54 against 10.42 29 days back (on the line from 10.47 at 24 days to 10.41 at 30)
        List<Entry> month = ((LineDataSet) chart.getLineData().getDataSetByIndex(0)).getValues();
        // Each point is the yield against the period's first NAV: 10.54 / 10.42 − 1 ≈ 0.011516;
        // the tolerance allows for the chart keeping y as a float.
        assertEquals(10.54 / 10.42 - 1, month.get(29).getY(), 1e-5);
        // Flushes pending main-looper work before the period is switched.
        idle();
        a.findViewById(R.id.tvThreeMonth).performClick();
        // Three months gives 91 points, and the latest toast must not be the server error text, so
        // the longer range has to load without a failed request.
        await(() -> chart.getLineData() != null && chart.getLineData().getDataSetByIndex(0).getEntryCount() == 91);
        assertNotEquals("服务器异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAmountBelowTheMinimumIsRefused() throws Exception {
        BigDecimal before = cash("USD");
        // An amount of 999 must be refused, while the same order for 1000 succeeds in the other
        // tests here.
        Object r = result(new FundApplyOrderModel().submitFundApply("800012341", "F002", "999", "USD", "1", "CASH", false));
        assertTrue(String.valueOf(r), r instanceof Throwable);
        // compareTo ignores scale, so 10000.00 and 10000 count as equal, which equals would not.
        assertEquals(0, before.compareTo(cash("USD")));
    }

    @Test
    public void aRedemptionBeyondTheUnitsHeldIsRefused() throws Exception {
        // The request is for one unit of F003 in HKD, and an error must come back.
        Object r = result(new FundRedeemApplyModel().submitFundRedeem("800012341", "F003", "1", "CASH", "HKD", false));
        assertTrue(String.valueOf(r), r instanceof Throwable);
    }

    @Test
    public void aConfirmedOrderCannotBeCancelled() throws Exception {
        FundApplyOrder confirmed = (FundApplyOrder) result(new FundApplyOrderModel().submitFundApply("800012341", "F002", "1000", "USD", "1", "CASH", false));
        // Moves the pending orders on the server to confirmed, so the order just placed is no
        // longer pending when the cancel is sent.
        FundHandler.confirmPending(server.state());
        Object refused = result(new FinancialOrderCancelModel().cancelFinancialOrder("1", confirmed.orderNo));
        assertTrue(String.valueOf(refused), refused instanceof Throwable);
        // The stored order still has status "2" after the refused cancel.
        assertEquals("2", order(confirmed.orderNo).path("status").asText());
    }

    @Test
    public void aFundAboveTheUsersRiskRatingAsksForTheRiskEvaluation() throws Exception {
        TradeTestSupport.signIn();
        // the login refreshes the user's rating (3 in the stand-in); F003 is rated 4
        FundRiskHelper.INSTANCE.refreshRiskInfo(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundPublicDetailActivity.class).putExtra("fund_id", "F003");
        FundPublicDetailActivity a = Robolectric.buildActivity(FundPublicDetailActivity.class, intent).setup().get();
        // The click is repeated inside the poll, since a tap made before the screen's data has
        // loaded may not raise the dialog.
        await(() -> {
            a.findViewById(R.id.tvTrade).performClick();
            idle();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Confirming the dialog must start AdvancedWebActivity, with the risk evaluation page
        // found in the string form of its extras.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(AdvancedWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(String.valueOf(web.getExtras()).contains("riskEvaluation.html"));
    }
}
