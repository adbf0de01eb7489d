package com.bs.trade.financial;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.financial.model.FinancialOrderCancelModel;
import com.bs.trade.financial.model.FundApplyOrderModel;
import com.bs.trade.financial.model.FundRedeemApplyModel;
import com.bs.trade.financial.model.bean.FundApplyOrder;
import com.bs.trade.financial.view.activity.publicfund.FundPublicDetailActivity;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.stub.FundHandler;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;

/** G2 public fund detail; G3/G4/G6 subscription, redemption and cancelling against the fund handler. */
@RunWith(RobolectricTestRunner.class)
public class PublicFundTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        login(server, "10001");
        UserPrefs.saveUserString("trade_token", "stand-in-token");
        AccountHelper.cachedTradeToken = "stand-in-token";
        // other tests share the server and spend this account's dollars: start from the seed balance
        synchronized (server.state()) {
            for (JsonNode c : server.state().list("cash")) {
                if ("800012341".equals(c.path("fundAccount").asText()) && "USD".equals(c.path("currency").asText())) {
                    ((ObjectNode) c).put("balance", new BigDecimal("10000.00"));
                }
            }
        }
    }

    private BigDecimal cash(String currency) {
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
    private static <T> Object result(Observable<T> request) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        request.subscribe(new Subscriber<T>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { out.set(e); }
            @Override public void onNext(T t) { out.set(t); }
        });
        await(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void theDetailScreenShowsTheProductFromTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundPublicDetailActivity.class).putExtra("fund_id", "F002");
        FundPublicDetailActivity a = Robolectric.buildActivity(FundPublicDetailActivity.class, intent).setup().get();
        await(() -> "示例环球债券基金".equals(((TextView) a.findViewById(R.id.tvFundName)).getText().toString()));
    }

    @Test
    public void aSubscriptionTakesCashAndBecomesUnitsAtTheNav() throws Exception {
        BigDecimal before = cash("USD");
        Object r = result(new FundApplyOrderModel().submitFundApply("800012341", "F002", "2108", "USD", "1", "CASH", false));
        assertTrue(String.valueOf(r), r instanceof FundApplyOrder);
        String orderNo = ((FundApplyOrder) r).orderNo;
        assertEquals(0, before.subtract(new BigDecimal("2108")).compareTo(cash("USD")));
        assertEquals("1", order(orderNo).path("status").asText());
        FundHandler.confirmPending(server.state());
        assertEquals("2", order(orderNo).path("status").asText());
        assertEquals("200.0000", order(orderNo).path("units").asText());
    }

    @Test
    public void anAmountBelowTheMinimumIsRefused() throws Exception {
        BigDecimal before = cash("USD");
        Object r = result(new FundApplyOrderModel().submitFundApply("800012341", "F002", "999", "USD", "1", "CASH", false));
        assertTrue(String.valueOf(r), r instanceof Throwable);
        assertEquals(0, before.compareTo(cash("USD")));
    }

    @Test
    public void aRedemptionBeyondTheUnitsHeldIsRefused() throws Exception {
        Object r = result(new FundRedeemApplyModel().submitFundRedeem("800012341", "F003", "1", "CASH", "HKD", false));
        assertTrue(String.valueOf(r), r instanceof Throwable);
    }

    @Test
    public void onlyAPendingOrderCanBeCancelled() throws Exception {
        BigDecimal before = cash("USD");
        FundApplyOrder pending = (FundApplyOrder) result(new FundApplyOrderModel().submitFundApply("800012341", "F002", "1000", "USD", "1", "CASH", false));
        assertNotNull(pending);
        Object cancelled = result(new FinancialOrderCancelModel().cancelFinancialOrder("1", pending.orderNo));
        assertTrue(String.valueOf(cancelled), !(cancelled instanceof Throwable));
        assertEquals("3", order(pending.orderNo).path("status").asText());
        assertEquals(0, before.compareTo(cash("USD")));

        FundApplyOrder confirmed = (FundApplyOrder) result(new FundApplyOrderModel().submitFundApply("800012341", "F002", "1000", "USD", "1", "CASH", false));
        FundHandler.confirmPending(server.state());
        Object refused = result(new FinancialOrderCancelModel().cancelFinancialOrder("1", confirmed.orderNo));
        assertTrue(String.valueOf(refused), refused instanceof Throwable);
        assertEquals("2", order(confirmed.orderNo).path("status").asText());
    }
}
