/*
 * Calls the app's TradeApi directly against the stub server and checks that its refusals reach the
 * subscriber as ApiException messages. Before each test, the setup signs in, logs in to trading
 * with the stored password, saves the trade token and loads the fund account. Orders are built
 * from that account. The local await subscribes and runs the main looper until the observable
 * ends, and error turns the failure into its message.
 */
package com.bs.trade.trade.net;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bs.trade.main.bean.EntrustBean;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.tellabex.common.net.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;

/**
 * The trade gateway's refusals as the app's client (TradeApi) reports them: selling more than is
 * held, buying beyond the buying power, and a wrong trade password at trade login.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeGatewayTest {
    private StubServer server;
    private FundAccountBean account;

    @Before
    public void logIn() throws Exception {
        server = com.bs.trade.trade.TradeTestSupport.signIn();
        // The token must be saved before the fund account is loaded and before the orders, because
        // those requests are made with the saved trade token.
        UserPrefs.saveUserString("trade_token", await(TradeApi.getInstance().login("135790")).getToken());
        account = await(FundAccountLoader.loadFundAccount());
    }

    @Test
    public void gatewayRefusalsReachTheCaller() throws Exception {
        // A buy (side "1") of 100000 x 380.2 is expected to be refused for lack of funds. A sell
        // (side "2") of 400 x 00005 is expected to be refused for lack of quantity. A login with
        // 000000 differs from the stored 135790.
        assertTrue(error(TradeApi.getInstance().entrust(order("1", "00700", "100000", "380.2"))).contains("资金不足"));
        assertTrue(error(TradeApi.getInstance().entrust(order("2", "00005", "400", "62"))).contains("可卖数量不足"));
        assertTrue(error(TradeApi.getInstance().login("000000")).contains("交易密码错误"));
    }

    private EntrustBean order(String side, String code, String qty, String price) {
        EntrustBean b = new EntrustBean();
        b.setEntrust_bs(side);
        b.setStock_code(code);
        b.setEntrust_amount(qty);
        b.setEntrust_price(price);
        b.setEntrust_type("0");
        b.setEntrust_prop("0");
        b.setExchange_type("K");
        // The fund account and its type come from the loaded account, so the order is checked
        // against the money and holdings of that account.
        b.setFund_account(account.getCash_account());
        b.setAsset_prop(account.getCash_account_type());
        b.setTicketExtData("");
        return b;
    }

    /**
     * Returns the message only for an ApiException. Any other exception propagates, and a request
     * that succeeds fails the test with "no error".
     */
    private static String error(Observable<?> o) throws Exception {
        try {
            await(o);
        } catch (ApiException e) {
            return e.getMessage();
        }
        throw new AssertionError("no error");
    }

    /** Results are delivered on the main looper, so it is run until the request ends. */
    private static <T> T await(Observable<T> observable) throws Exception {
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        // A one-element array so the anonymous subscriber can set the flag. The error path sets it
        // too, so the loop ends on failure as well.
        final boolean[] done = {false};
        observable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
                done[0] = true;
            }

            @Override
            public void onNext(T t) {
                value.set(t);
            }
        });
        // At most 500 rounds of 10 ms, about 5 seconds, running the main looper where the results
        // are delivered. An Exception received is thrown before the finish assertion.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (error.get() instanceof Exception) {
            throw (Exception) error.get();
        }
        assertTrue("request did not finish", done[0]);
        return value.get();
    }
}
