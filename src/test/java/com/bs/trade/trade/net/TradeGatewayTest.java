package com.bs.trade.trade.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bs.trade.main.bean.EntrustBean;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.Order;
import com.bs.trade.main.bean.OrderBody;
import com.bs.trade.main.bean.Position;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.bs.trade.trade.repository.TradeService;
import com.tellabex.common.net.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;

/**
 * Trading through the app's trade gateway client (TradeApi, TradeService, FundAccountLoader) against
 * the stand-in server: trade login, an order that fills, one that stays open and is modified and
 * cancelled, and the gateway's rules (lot size, buying power, wrong trade password).
 */
@RunWith(RobolectricTestRunner.class)
public class TradeGatewayTest {
    private StubServer server;
    private FundAccountBean account;

    @Before
    public void logIn() throws Exception {
        server = StubServer.shared();
        UserPrefs.saveUserString("login_session", server.state().login("10001"));
        UserPrefs.saveUserString("stock_account", "80001234");
        UserPrefs.saveUserString("trade_token", await(TradeApi.getInstance().login("135790")).getToken());
        account = await(FundAccountLoader.loadFundAccount());
    }

    @Test
    public void buyAtOrAboveMarketFillsAndMovesCashAndPosition() throws Exception {
        String cashBefore = hkd(await(TradeApi.getInstance().getAssets(account.getCash_account()))).getEnableCurrencyBalance();
        long qtyBefore = held("00700");

        EntrustBean placed = await(TradeApi.getInstance().entrust(order("1", "00700", "100", "390")));
        assertNotNull(placed.getEntrust_no());

        assertEquals(qtyBefore + 100, held("00700"));
        String cashAfter = hkd(await(TradeApi.getInstance().getAssets(account.getCash_account()))).getEnableCurrencyBalance();
        // filled at the market's 380.20, not at the limit
        assertEquals(0, new BigDecimal(cashBefore).subtract(new BigDecimal(cashAfter)).compareTo(new BigDecimal("38020")));
        Order done = find(await(TradeService.getInstance().placeOrder("1", account, false, false)), placed.getEntrust_no());
        assertEquals("8", done.getEntrust_status());
    }

    @Test
    public void openOrderCanBeModifiedThenCancelled() throws Exception {
        EntrustBean placed = await(TradeApi.getInstance().entrust(order("1", "00700", "100", "370")));
        Order open = find(await(TradeService.getInstance().placeOrder("2", account, false, false)), placed.getEntrust_no());
        assertNotNull(open);

        await(TradeApi.getInstance().modifyEntrust("00700", "200", "375", placed.getEntrust_no(), "K",
                account.getCash_account(), account.getCash_account_type()));
        open = find(await(TradeService.getInstance().placeOrder("2", account, false, false)), placed.getEntrust_no());
        assertEquals(200, open.getEntrust_amount(), 0);
        assertEquals(375, open.getEntrust_price(), 0);

        await(TradeApi.getInstance().cancelOrder(open, account.getCash_account(), account.getCash_account_type()));
        assertEquals(null, find(await(TradeService.getInstance().placeOrder("2", account, false, false)), placed.getEntrust_no()));
        assertEquals("6", find(await(TradeService.getInstance().placeOrder("1", account, false, false)), placed.getEntrust_no()).getEntrust_status());
    }

    @Test
    public void gatewayRulesRejectBadOrders() throws Exception {
        assertTrue(error(TradeApi.getInstance().entrust(order("1", "00700", "150", "380.2"))).contains("整数倍"));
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
        b.setFund_account(account.getCash_account());
        b.setAsset_prop(account.getCash_account_type());
        b.setTicketExtData("");
        return b;
    }

    private long held(String code) throws Exception {
        for (Position p : await(TradeService.getInstance().getPositions(account.getCash_account(), account.getCash_account_type(), false, false))) {
            if (code.equals(p.getStock_code())) {
                return Long.parseLong(p.getCurrent_amount());
            }
        }
        return 0;
    }

    private static AssetBean.CurrencyFundInfosBean hkd(AssetBean asset) {
        for (AssetBean.CurrencyFundInfosBean c : asset.getCurrencyFundInfos()) {
            if ("2".equals(c.getMoneyType())) {
                return c;
            }
        }
        throw new AssertionError("no HKD");
    }

    private static Order find(OrderBody body, String entrustNo) {
        List<Order> list = body.getList();
        for (Order o : list) {
            if (entrustNo.equals(o.getEntrust_no())) {
                return o;
            }
        }
        return null;
    }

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
