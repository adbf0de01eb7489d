package com.bs.trade.trade;

import static com.bs.trade.trade.TradeTestSupport.await;
import static com.bs.trade.trade.TradeTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.mine.view.activity.ExchangeActivity;
import com.bs.trade.mine.view.activity.LoginActivity;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.quotation.view.fragment.MainTradeFragment;
import com.bs.trade.stub.State;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.net.asset.AssetManager;
import com.bs.trade.trade.view.activity.MyCashActivity;
import com.bs.trade.trade.view.activity.MyNetAssetsActivity;
import com.bs.trade.trade.view.activity.RepaymentGuideActivity;
import com.bs.trade.trade.view.activity.TradeModifyActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** E1/E8: the trade tab as MainActivity hosts it (MainTradeFragment). */
@RunWith(RobolectricTestRunner.class)
public class TradeTabTest {

    @Test
    public void loggedOutTabOffersLogin() throws Exception {
        TradeTestSupport.consented();
        UserPrefs.clearUserPrefs();
        AppCompatActivity host = TradeTestSupport.host(MainTradeFragment.newInstance());
        host.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openAccountShowsCashAndTotalAssets() throws Exception {
        TradeTestSupport.signIn();
        AppCompatActivity host = TradeTestSupport.host(MainTradeFragment.newInstance());
        TextView cash = host.findViewById(R.id.trade_main_cash_value_tv);
        // seed: the cash of both currencies, HKD 200000 and USD 10000 x 7.80; stocks 200 x 00700 at 380.20
        // and 10 x AAPL at 189.50 x 7.80
        await(() -> NumberFormatter.formatShortString("278000.00").equals(String.valueOf(cash.getText())));
        assertEquals(NumberFormatter.formatShortString("368821.00"), String.valueOf(((TextView) host.findViewById(R.id.trade_main_assets_total_assets)).getText()));
    }

    /** E8: each currency's assets carry its holdings' profit since bought and today's, as the currency pages read them. */
    @Test
    public void currencyAssetsCarryTheHoldingsProfit() throws Exception {
        TradeTestSupport.signIn();
        TradeTestSupport.host(MainTradeFragment.newInstance());
        // 200 x 00700 at 380.20, bought at 320.50, closed at 375; 10 x AAPL at 189.50, bought at 150, closed at 187.20
        await(() -> AssetManager.getInstance().getCurrencyFundInfoByType("2") != null
                && "11940.00".equals(AssetManager.getInstance().getCurrencyFundInfoByType("2").getProfit()));
        assertEquals("1040.00", AssetManager.getInstance().getCurrencyFundInfoByType("2").getCurrDayProfit());
        assertEquals("395.00", AssetManager.getInstance().getCurrencyFundInfoByType("1").getProfit());
        assertEquals("23.00", AssetManager.getInstance().getCurrencyFundInfoByType("1").getCurrDayProfit());
    }

    /** E8: the tab's polling refresh recounts the holdings at a new price, today's profit taking today's buy at its fill price. */
    @Test
    public void pollingRefreshFollowsANewPrice() throws Exception {
        State state = TradeTestSupport.signIn().state();
        ObjectNode quote = state.find("quotes", "code", "00700");
        state.find("positions", "code", "00700").put("qty", 300);
        state.list("orders").addObject().put("orderId", "F2").put("fundAccount", "800012341").put("market", "HK").put("code", "00700")
                .put("side", "B").put("qty", 100).put("price", 378.0).put("filled", 100).put("status", "8").put("time", state.now());
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            AppCompatActivity host = TradeTestSupport.host(MainTradeFragment.newInstance());
            View hk = hkPageShowingToday(host);
            View tab = host.getWindow().getDecorView();
            // 300 x 00700 at 380.20 and 10 x AAPL at 189.50 x 7.80
            await(() -> NumberFormatter.formatShortString("128841.00").equals(text(tab, R.id.trade_main_stock_value_tv)));
            quote.put("price", 390.0);
            clock.advanceTimeBy(20, TimeUnit.SECONDS);
            await(() -> NumberFormatter.formatShortString("131781.00").equals(text(tab, R.id.trade_main_stock_value_tv)));
            // 200 held at the close of 375 and 100 bought today at 378, all now at 390
            await(() -> ("+" + NumberFormatter.formatInteger("4200")).equals(text(hk, R.id.tv_trade_position_profit_value)));
        } finally {
            quote.put("price", 380.2);
            RxJavaHooks.reset();
        }
    }

    /** E8: the polling refresh keeps the total and today's profit the first load showed, in both currencies, with a stock sold out today. */
    @Test
    public void pollingRefreshKeepsTotalsWithAStockSoldOutToday() throws Exception {
        State state = TradeTestSupport.signIn().state();
        ObjectNode quote = state.find("quotes", "code", "00700");
        state.list("positions").addObject().put("fundAccount", "800012341").put("market", "HK").put("code", "00005").put("qty", 0).put("costPrice", 60.0);
        state.list("orders").addObject().put("orderId", "F3").put("fundAccount", "800012341").put("market", "HK").put("code", "00005").put("side", "S")
                .put("qty", 400).put("price", 62.0).put("filled", 400).put("fillPrice", 62.0).put("profit", 800.0).put("status", "8").put("time", state.now());
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            AppCompatActivity host = TradeTestSupport.host(MainTradeFragment.newInstance());
            View hk = hkPageShowingToday(host);
            View tab = host.getWindow().getDecorView();
            // HKD 200,000 and USD 10,000 x 7.80 with 200 x 00700 at 380.20 and 10 x AAPL at 189.50 x 7.80;
            // today 200 x (380.20 - 375) and 00005's 400 sold at 62 that closed at 62.80: 1040 - 320
            await(() -> NumberFormatter.formatShortString("368821.00").equals(text(tab, R.id.trade_main_assets_total_assets)));
            await(() -> ("+" + NumberFormatter.formatInteger("720")).equals(text(hk, R.id.tv_trade_position_profit_value)));
            quote.put("price", 390.0);
            clock.advanceTimeBy(20, TimeUnit.SECONDS);
            await(() -> NumberFormatter.formatShortString("370781.00").equals(text(tab, R.id.trade_main_assets_total_assets)));
            await(() -> ("+" + NumberFormatter.formatInteger("2680")).equals(text(hk, R.id.tv_trade_position_profit_value)));
            host.findViewById(R.id.trade_main_assets_money_change).performClick();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            await(() -> findText(popup, "美元") != null);
            tap(popup.findViewById(R.id.recyclerView), findText(popup, "美元"));
            // in USD: USD 10,000 + HKD 200,000 x 0.128205 in cash, 10 x 189.50 + 200 x 390 x 0.128205 in stocks
            await(() -> NumberFormatter.formatShortString("47535.99").equals(text(tab, R.id.trade_main_assets_total_assets)));
        } finally {
            quote.put("price", 380.2);
            RxJavaHooks.reset();
        }
    }

    /** The tab's first currency page (港股) once the pages are there, switched to today's profit. */
    private static View hkPageShowingToday(AppCompatActivity host) throws Exception {
        await(() -> host.findViewById(R.id.view_pager) != null && ((ViewGroup) host.findViewById(R.id.view_pager)).getChildCount() > 0);
        View hk = ((ViewGroup) host.findViewById(R.id.view_pager)).getChildAt(0);
        hk.findViewById(R.id.btn_change_position_profit).performClick(); // 今日
        return hk;
    }

    /** Taps the row of the list that holds view, through the list's item touch listener. */
    private static void tap(RecyclerView rv, View view) {
        View row = rv.findContainingItemView(view);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** E1: a row of today's completed orders opens its stock's detail. */
    @Test
    public void completedOrderOpensItsStock() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        server.state().list("orders").addObject().put("orderId", "H1").put("fundAccount", "800012341").put("market", "HK")
                .put("code", "00700").put("side", "B").put("qty", 100).put("price", new BigDecimal("380.2")).put("filled", 100)
                .put("fillPrice", new BigDecimal("380.2")).put("status", "8").put("time", System.currentTimeMillis());
        AppCompatActivity tab = TradeTestSupport.host(MainTradeFragment.newInstance());
        await(() -> tab.findViewById(R.id.vp_trade_info) != null);
        ((ViewPager) tab.findViewById(R.id.vp_trade_info)).setCurrentItem(2);
        RecyclerView list = tab.findViewById(R.id.rvComplete);
        await(() -> list.getAdapter().getItemCount() == 1);
        // the page's height is not laid out here: the row is bound as the list binds it
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = list.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(0));
        rows.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.finalOrderItem).performClick();
        IndividualBean stock = shadowOf(tab).getNextStartedActivity()
                .<IndividualBean>getParcelableArrayListExtra(IndividualDetailActivity.INDIVIDUAL_LIST).get(0);
        assertEquals("00700.HK", stock.getAssetId());
        assertEquals("腾讯控股", stock.getStockName());
    }

    /** E1: a currency page's 交易 asks the trade password and opens the order screen; 入金, 新股申购 and 换汇 open theirs. */
    @Test
    public void currencyPageEntrancesOpenTheirScreens() throws Exception {
        TradeTestSupport.signIn();
        AppCompatActivity tab = TradeTestSupport.host(MainTradeFragment.newInstance());
        await(() -> tab.findViewById(R.id.fl_entrance_trade) != null);
        tab.findViewById(R.id.fl_entrance_trade).performClick();
        TradeOrderTest.unlock("135790");
        await(() -> shadowOf(tab).peekNextStartedActivity() != null);
        assertEquals(TradeModifyActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        int[] entrances = {R.id.fl_entrance_charge, R.id.fl_entrance_ipo, R.id.fl_entrance_exchange};
        Class<?>[] screens = {AdvancedWebActivity.class, MainActivity.class, ExchangeActivity.class};
        for (int i = 0; i < entrances.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            tab.findViewById(entrances[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** E8: the tab's net assets open my net assets, each currency with its figures and share of the whole. */
    @Test
    public void netAssetsShowEachCurrencyShare() throws Exception {
        TradeTestSupport.signIn();
        AppCompatActivity host = TradeTestSupport.host(MainTradeFragment.newInstance());
        await(() -> host.findViewById(R.id.ll_net_assets) != null);
        host.findViewById(R.id.ll_net_assets).performClick();
        MyNetAssetsActivity assets = Robolectric.buildActivity(MyNetAssetsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = assets.getWindow().getDecorView();
        // the HKD row: HKD 200,000 + 200 x 380.20 = 276,040 of all 368,821 HKD (USD 10,000 + 10 x 189.50, x 7.80)
        await(() -> findText(root, "74.84") != null);
        assertNotNull(findText(root, NumberFormatter.formatMoney("276040.00")));
    }

    /** E8: the tab's cash row opens the cash page, one row per currency with its frozen amount. */
    @Test
    public void cashPageShowsEachCurrency() throws Exception {
        TradeTestSupport.signIn();
        AppCompatActivity host = TradeTestSupport.host(MainTradeFragment.newInstance());
        await(() -> host.findViewById(R.id.trade_main_cash_rl) != null);
        host.findViewById(R.id.trade_main_cash_rl).performClick();
        MyCashActivity cash = Robolectric.buildActivity(MyCashActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = cash.getWindow().getDecorView();
        await(() -> findText(root, "港 元") != null && findText(root, "美 元") != null);
        // the open buy 400 x 00005 at 61 holds HKD 24,400
        assertNotNull(findText(root, NumberFormatter.formatShortString("24400.00")));
    }

    /** E8: a currency page shows the server's figures of its currency, and 追缴 when the debt is beyond what the holdings pledge. */
    @Test
    public void currencyPageShowsItsFiguresAndMarginCall() throws Exception {
        ObjectNode hkd = TradeTestSupport.signIn().state().find("cash", "currency", "HKD");
        hkd.put("balance", -100000);
        try {
            AppCompatActivity host = TradeTestSupport.host(MainTradeFragment.newInstance());
            await(() -> host.findViewById(R.id.view_pager) != null && ((ViewGroup) host.findViewById(R.id.view_pager)).getChildCount() > 0);
            View hk = ((ViewGroup) host.findViewById(R.id.view_pager)).getChildAt(0); // the 港股 page, shown first
            TextView debt = hk.findViewById(R.id.tv_debt_value);
            await(() -> NumberFormatter.formatShort((Object) "100000", true).equals(String.valueOf(debt.getText())));
            // 200 x 00700 at 380.20, pledged at 0.6; the open buy 400 x 00005 at 61 holds HKD 24,400
            assertEquals(NumberFormatter.formatInteger("76040.00"), text(hk, R.id.tv_position_value));
            assertEquals(NumberFormatter.formatShort((Object) "-124400", true), text(hk, R.id.tv_enable_money_value));
            assertEquals(NumberFormatter.formatShort((Object) "24400", true), text(hk, R.id.tv_frozen_cash_value));
            assertEquals(NumberFormatter.formatShort((Object) "45624.00", true), text(hk, R.id.tv_pledge_worth_value));
            assertEquals(NumberFormatter.formatShort((Object) "54376.00", true), text(hk, R.id.tv_need_pay_cash_deposit_value));
            assertEquals(View.VISIBLE, hk.findViewById(R.id.btn_need_pay_cash_deposit_label).getVisibility());
        } finally {
            hkd.put("balance", 200000);
        }
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** E12: a currency in debt offers repayment on the cash page; the guide shows the debt and what covers it. */
    @Test
    public void debtOpensRepaymentGuide() throws Exception {
        ObjectNode hkd = TradeTestSupport.signIn().state().find("cash", "currency", "HKD");
        hkd.put("balance", -50000);
        try {
            AppCompatActivity host = TradeTestSupport.host(MainTradeFragment.newInstance());
            // the risk ratio: debt 50,000 against the margin value 200 x 380.20 x 0.6 + 10 x 189.50 x 0.5 x 7.80
            await(() -> findText(host.getWindow().getDecorView(), "94.31") != null);
            await(() -> host.findViewById(R.id.trade_main_cash_rl) != null);
            host.findViewById(R.id.trade_main_cash_rl).performClick();
            MyCashActivity cash = Robolectric.buildActivity(MyCashActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            RecyclerView rows = cash.findViewById(R.id.rv_cash_type);
            await(() -> rows.getChildCount() == 2);
            rows.getChildAt(0).findViewById(R.id.iv_repay).performClick(); // the HKD row
            RepaymentGuideActivity guide = Robolectric.buildActivity(RepaymentGuideActivity.class, shadowOf(cash).getNextStartedActivity()).setup().get();
            TextView value = guide.findViewById(R.id.tv_repayment_value);
            await(() -> NumberFormatter.formatInteger("50000").equals(String.valueOf(value.getText())));
            // USD 10,000 at 7.80 could be exchanged to cover it
            assertNotNull(findText(guide.getWindow().getDecorView(), NumberFormatter.formatInteger("78000.00")));
        } finally {
            hkd.put("balance", 200000);
        }
    }
}
