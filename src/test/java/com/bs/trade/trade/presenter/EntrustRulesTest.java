/*
 * Tests the checks EntrustPresenter.showOrderConfirm makes before it opens a confirmation dialog.
 * presenter() fills answers, then builds an OrderView from a dynamic proxy and attaches it. The
 * proxy logs every view call into calls and answers from the map. Each test then calls
 * showOrderConfirm, with "1" paired with the buy dialog and "2" with the sell dialog. toastAfter
 * runs the action and drains the main looper, so a rejected order shows up as the latest toast
 * text, while an accepted order shows up as a dialog method in calls.
 */
package com.bs.trade.trade.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.trade.view.OrderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The order checks EntrustPresenter makes before the confirmation dialog: HK quantities in whole
 * lots, prices on the tick ladder, US quantities above zero.
 */
@RunWith(RobolectricTestRunner.class)
public class EntrustRulesTest {
    /**
     * Return values of the fake view, keyed by method name only, so overloads of one name share an
     * answer; presenter() must fill it before attach.
     */
    private final Map<String, Object> answers = new HashMap<>();
    /**
     * Names of every view method called, in call order, so a test can prove a dialog method was
     * never reached.
     */
    private final List<String> calls = new ArrayList<>();

    private EntrustPresenter presenter(MarketType market, String price, String amount) {
        answers.put("getEntrustPrice", price);
        answers.put("getEntrustAmount", amount);
        answers.put("getSecType", 1);
        answers.put("getUnitName", "股");
        answers.put("getCashEnableAmount", "");
        answers.put("getUsStepType", "");
        OrderView view = (OrderView) Proxy.newProxyInstance(OrderView.class.getClassLoader(), new Class[]{OrderView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    Object a = answers.get(method.getName());
                    if (a != null) {
                        return a;
                    }
                    Class<?> t = method.getReturnType();
                    // Fallback for methods with no answer. A view method returning long, double or
                    // another primitive not listed here gets null, which the proxy turns into a
                    // NullPointerException.
                    return t == boolean.class ? false : t == int.class ? 0 : null;
                });
        EntrustPresenter p = new EntrustPresenter();
        p.setContext(RuntimeEnvironment.getApplication());
        p.attach(view);
        // HK orders use the code "00700" and every other market uses "AAPL", so the market alone
        // picks the instrument.
        p.initOrderParams(market == MarketType.HK ? "00700" : "AAPL", "test", market, "", "");
        return p;
    }

    private String toastAfter(Runnable r) {
        r.run();
        // Toasts and other work the presenter posts to the main looper only run when it is idled,
        // so the toast is read after this.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void hkQuantityMustBeWholeLots() {
        // An amount of 150 is one and a half lots of 100, so the order fails the whole-lot check
        // with the price kept valid.
        EntrustPresenter p = presenter(MarketType.HK, "380.200", "150");
        assertEquals("委托数量须为每手股数(100)的整数倍", toastAfter(() -> p.showOrderConfirm("1")));
        assertTrue(!calls.contains("showEntrustBuyNoticeDialog"));
    }

    @Test
    public void hkPriceMustBeOnTheTickLadder() {
        // The quantity is one whole lot, so only the price can fail: 380.25 falls between ticks,
        // while the 380.200 used by the other HK tests passes.
        EntrustPresenter p = presenter(MarketType.HK, "380.25", "100");
        assertEquals("委托价格不符合价位规则", toastAfter(() -> p.showOrderConfirm("1")));
    }

    @Test
    public void usQuantityMustBeAboveZero() {
        // The empty amount string is the zero quantity here, and side "2" is checked against the
        // sell notice dialog.
        EntrustPresenter p = presenter(MarketType.US, "189.50", "");
        assertEquals("委托数量必须大于0", toastAfter(() -> p.showOrderConfirm("2")));
        assertTrue(!calls.contains("showEntrustSellNoticeDialog"));
    }

    @Test
    public void validOrderGoesToConfirmation() throws Exception {
        EntrustPresenter p = presenter(MarketType.HK, "380.200", "200");
        // The trade screen loads the account before an order can be confirmed.
        FundAccountBean account = new FundAccountBean();
        account.setCash_account("80001234");
        account.setCash_account_type("0");
        // Puts the account into the private fundAccount field by reflection. Renaming that field
        // makes getDeclaredField throw NoSuchFieldException.
        Field field = EntrustPresenter.class.getDeclaredField("fundAccount");
        field.setAccessible(true);
        field.set(p, account);
        p.showOrderConfirm("1");
        // Drained so that a dialog call posted to the main looper is recorded before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("showEntrustBuyNoticeDialog"));
    }
}
