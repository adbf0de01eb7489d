package com.bs.trade.financial;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bs.trade.financial.model.FundCashModel;
import com.bs.trade.financial.model.FundCashRedeemModel;
import com.bs.trade.financial.model.SubscribeFundModel;
import com.bs.trade.financial.model.bean.BuyFundCashResult;
import com.bs.trade.financial.model.bean.SubscribeFundSuccessBean;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.stub.FundHandler;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;

/** G7 cash fund buy and redeem; G8/G10 private fund subscription behind the PI check and the minimum. */
@RunWith(RobolectricTestRunner.class)
public class CashAndPrivateFundTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        login(server, "10001");
        UserPrefs.saveUserString("trade_token", "stand-in-token");
        AccountHelper.cachedTradeToken = "stand-in-token";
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

    private BigDecimal units(String productId) {
        synchronized (server.state()) {
            for (JsonNode h : server.state().list("fundHoldings")) {
                if (productId.equals(h.path("productId").asText())) {
                    return h.path("shares").decimalValue();
                }
            }
        }
        return BigDecimal.ZERO;
    }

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
    public void buyingTheCashFundTakesCashAndRedeemingGivesItBack() throws Exception {
        BigDecimal before = cash("USD");
        BigDecimal held = units("F001");
        Object r = result(new FundCashModel().buyFundCash("F001", "USD", "1032.10", "800012341", false));
        assertTrue(String.valueOf(r), r instanceof BuyFundCashResult);
        assertEquals(0, before.subtract(new BigDecimal("1032.10")).compareTo(cash("USD")));
        FundHandler.confirmPending(server.state());
        assertEquals(0, held.add(new BigDecimal("1000")).compareTo(units("F001")));

        Object redeemed = result(new FundCashRedeemModel().redeemFundCash("800012341", "F001", "103.21", "USD", false, false));
        assertTrue(String.valueOf(redeemed), !(redeemed instanceof Throwable));
        assertEquals(0, held.add(new BigDecimal("900")).compareTo(units("F001")));
        FundHandler.confirmPending(server.state());
        assertEquals(0, before.subtract(new BigDecimal("928.89")).compareTo(cash("USD")));
    }

    @Test
    public void aPrivateFundNeedsAProfessionalInvestorAndTheMinimum() throws Exception {
        BigDecimal before = cash("USD");
        Object refused = result(new SubscribeFundModel().subscribeFund("800012341", "P001", "6000", "", false));
        assertTrue(String.valueOf(refused), refused instanceof Throwable);
        synchronized (server.state()) {
            ((ObjectNode) server.state().user("10001")).put("piStatus", "1");
        }
        try {
            Object small = result(new SubscribeFundModel().subscribeFund("800012341", "P001", "4000", "", false));
            assertTrue(String.valueOf(small), small instanceof Throwable);
            Object ok = result(new SubscribeFundModel().subscribeFund("800012341", "P001", "6000", "", false));
            assertTrue(String.valueOf(ok), ok instanceof SubscribeFundSuccessBean);
            assertEquals(0, before.subtract(new BigDecimal("6000")).compareTo(cash("USD")));
        } finally {
            synchronized (server.state()) {
                ((ObjectNode) server.state().user("10001")).remove("piStatus");
            }
        }
    }
}
