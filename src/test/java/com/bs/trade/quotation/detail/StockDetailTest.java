package com.bs.trade.quotation.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.bean.TradeByTradeBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.mine.view.activity.LoginActivity;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.quotation.view.adapter.BidAdapter;
import com.bs.trade.quotation.view.adapter.TradeByTradeAdapter;
import com.bs.trade.stub.QuotePushServer;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.TradeTestSupport;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.Gson;
import com.qiniu.SocketUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** C8 stock detail page, C10 order book behind the HK L2 gate, C11 ticks, live panel over the quote socket. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest {

    static void signIn(String userId) throws Exception {
        String session = StubServer.shared().state().login(userId);
        UserPrefs.clearUserPrefs();
        UserPrefs.saveUserString("login_session", session);
        UserPrefs.saveUserString("user_id", userId);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 800 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("condition not reached", condition.call());
    }

    /** The detail page as IndividualDetailActivity.startActivity(context, id, name, market, secType) opens it. */
    static IndividualDetailActivity open(String assetId, String name, MarketType market, int secType) {
        ArrayList<IndividualBean> list = new ArrayList<>();
        list.add(new IndividualBean(assetId, name, market, secType));
        Intent intent = new Intent().putParcelableArrayListExtra(IndividualDetailActivity.INDIVIDUAL_LIST, list)
                .putExtra(IndividualDetailActivity.FIRST_POSITION, 0).putExtra(IndividualDetailActivity.IS_LIST, false);
        ActivityController<IndividualDetailActivity> c = Robolectric.buildActivity(IndividualDetailActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    @Test
    public void detailPanelShowsTheServersQuote() throws Exception {
        signIn("10001");
        IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK, 1);
        TextView price = a.findViewById(R.id.tvPrice);
        await(() -> price.getText().toString().startsWith("380.2"));
        assertEquals("+5.200", ((TextView) a.findViewById(R.id.tvChange)).getText().toString());
        // the day's figures over its intraday series (375.000 up to 380.200, 100 more shares each minute) and the lot size
        assertEquals("380.200 375.000 100 6600股 249.79万", text(a, R.id.tvHigh) + " " + text(a, R.id.tvLow) + " " + text(a, R.id.tvStocksPerHand)
                + " " + text(a, R.id.tvVolume) + " " + text(a, R.id.tvTurnOver));
        // every caption and button on the page is in the app's language
        ArrayList<String> english = new ArrayList<>();
        latinTexts(a.getWindow().getDecorView(), english);
        assertTrue(english.toString(), english.isEmpty());
    }

    /** Another index picked in the page's index bar: the title bar keeps the page's own price and change. */
    @Test
    public void titleBarKeepsTheStocksQuoteWhenAnotherIndexIsPicked() throws Exception {
        signIn("10001");
        IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK, 1);
        await(() -> "+5.200".equals(text(a, R.id.tvChange)));
        View sheet = a.findViewById(R.id.vp_expanded_index);
        ((RadioButton) sheet.findViewById(R.id.rbtn2)).setChecked(true);
        await(() -> "6100.20".contentEquals(((TextView) sheet.findViewById(R.id.tvPrice)).getText()));
        View bar = a.findViewById(R.id.header_bar);
        assertEquals("380.200 +1.39%", ((TextView) bar.findViewById(R.id.tvPrice)).getText() + " "
                + ((TextView) bar.findViewById(R.id.tvChangePct)).getText());
    }

    /** After a not-yet-listed stock's page, the next stock's title bar shows its own code, not the other's 即将上市. */
    @Test
    public void titleBarKeepsItsCodeAfterAComingSoonStocksPage() throws Exception {
        signIn("10001");
        ObjectNode quote = StubServer.shared().state().find("quotes", "code", "00005");
        quote.put("subStatus", "6");
        try {
            View first = open("00005.HK", "汇丰控股", MarketType.HK, 1).findViewById(R.id.header_bar);
            await(() -> "即将上市".contentEquals(((TextView) first.findViewById(R.id.tvStatus)).getText()));
            View bar = open("00700.HK", "腾讯控股", MarketType.HK, 1).findViewById(R.id.header_bar);
            await(() -> "380.200".contentEquals(((TextView) bar.findViewById(R.id.tvPrice)).getText()));
            assertTrue(bar.findViewById(R.id.tvStockCode).isShown());
            assertNotEquals("即将上市", ((TextView) bar.findViewById(R.id.tvStatus)).getText().toString());
        } finally {
            quote.remove("subStatus");
        }
    }

    private static String text(IndividualDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Shown texts holding a Latin word (two letters or more), stock codes such as 00700.HK aside. */
    private static void latinTexts(View v, ArrayList<String> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().replaceAll("\\d+\\.[A-Z]+", "").matches("(?s).*[A-Za-z]{2,}.*")) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            latinTexts(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A tick without a change sign, bound into a row that showed a rising tick, is shown neutral and gets no flash tag. */
    @Test
    public void unchangedTickInAReusedRowDropsTheRiseColour() {
        android.app.Activity a = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        Gson gson = new Gson();
        TradeByTradeAdapter adapter = new TradeByTradeAdapter(MarketType.HK, true);
        adapter.setNewData(new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"id\":2,\"price\":\"380.2\",\"volume\":\"100\",\"changeSymbol\":\"+\"}", TradeByTradeBean.class),
                gson.fromJson("{\"id\":1,\"price\":\"380.2\",\"volume\":\"100\",\"changeSymbol\":\"\"}", TradeByTradeBean.class))));
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(a));
        BaseViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(ColorHelper.getSecondaryTextColor(), ((TextView) row.getView(R.id.tvPriceInteger)).getCurrentTextColor());
        assertNull(row.itemView.getTag());
    }

    @Test
    public void hkOrderBookHiddenUntilL2IsGranted() throws Exception {
        signIn("10001");
        IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK, 1);
        assertEquals(View.GONE, a.findViewById(R.id.fl_buy_and_sell).getVisibility());

        StubServer.shared().state().grantL2("10001", "hk", 30);
        try {
            AccountHelper.refreshMarketLevels();
            await(() -> AccountHelper.isHkMarketLevel2() && a.findViewById(R.id.fl_buy_and_sell).getVisibility() == View.VISIBLE);
            RecyclerView bids = a.findViewById(R.id.rvBuy);
            await(() -> bids.getAdapter() != null && !((BidAdapter) bids.getAdapter()).getData().isEmpty());
            assertEquals("380.000", ((BidAdapter) bids.getAdapter()).getData().get(0).getBid());
            RecyclerView ticks = a.findViewById(R.id.rvTradeByTrade);
            await(() -> ticks.getAdapter() != null && ticks.getAdapter().getItemCount() >= 3);
        } finally {
            StubServer.shared().state().grantL2("10001", "hk", 0); // the grant ends now: later tests start unpaid
        }
    }

    /** Free US quotes claimed on a US stock's page: the open page turns into the stock's detail. */
    @Test
    public void usPageShowsTheDetailOnceFreeQuotesAreClaimed() throws Exception {
        signIn("10001");
        UserPrefs.saveUserString("account_status", "3");
        ObjectNode user = StubServer.shared().state().user("10001");
        try {
            IndividualDetailActivity a = open("AAPL.US", "苹果", MarketType.US, 1);
            View page = a.findViewById(R.id.vp_individual);
            await(() -> page.findViewById(R.id.tvReceive) != null);
            page.findViewById(R.id.tvReceive).performClick();
            await(() -> page.findViewById(R.id.tvReceive) == null && page.findViewById(R.id.tvPrice) != null
                    && ((TextView) page.findViewById(R.id.tvPrice)).getText().toString().startsWith("189.5"));
        } finally {
            user.remove("usFreeExpiry");
        }
    }

    /** An HK page opened signed out, signed in from its 交易 prompt: the page built again shows the stock's news on its 新闻 tab. */
    @Test
    public void hkPageSignedInFromItsTradePromptShowsItsNews() throws Exception {
        UserPrefs.clearUserPrefs();
        IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK, 1);
        await(() -> text(a, R.id.tvPrice).startsWith("380.2"));
        View tabsBefore = a.findViewById(R.id.tlIndividual);
        a.findViewById(R.id.rlTrade).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && TradeTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还未登录，是否立即登录？") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("Passw0rd1");
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_login).performClick();
        await(() -> a.findViewById(R.id.tlIndividual) != tabsBefore && TradeTestSupport.findText(a.findViewById(R.id.tlIndividual), "资金") != null);
        // swiped over to 资金, then back by its tab
        ((ViewPager) a.findViewById(R.id.vpIndividual)).setCurrentItem(1, false);
        TradeTestSupport.findText(a.findViewById(R.id.tlIndividual), "新闻").performClick();
        await(() -> TradeTestSupport.findText(a.findViewById(R.id.vpIndividual), "腾讯季度收入增长") != null);
    }

    /** The inner tabs tapped back and forth, with no frames drawn: each tap opens its tab; a tap on the open tab leaves it. */
    @Test
    public void innerTabsTappedBackAndForthOpenEachTab() throws Exception {
        signIn("10001");
        IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK, 1);
        await(() -> TradeTestSupport.findText(a.findViewById(R.id.tlIndividual), "资金") != null);
        ViewPager pager = a.findViewById(R.id.vpIndividual);
        String[] taps = {"资金", "新闻", "公告", "新闻", "新闻"};
        int[] shown = {1, 0, 2, 0, 0};
        for (int i = 0; i < taps.length; i++) {
            TradeTestSupport.findText(a.findViewById(R.id.tlIndividual), taps[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(taps[i], shown[i], pager.getCurrentItem());
        }
    }

    @Test
    public void pricePushedOverTheSocketReachesThePanel() throws Exception {
        signIn("10001");
        // asked again until connected, as the app's subscribe does (connect ignores calls within 3 s of the last)
        await(() -> {
            SocketUtil.SINGLETON_HK.connect(a());
            return SocketUtil.SINGLETON_HK.isConnected();
        });
        IndividualDetailActivity a = open("00700.HK", "腾讯控股", MarketType.HK, 1);
        TextView price = a.findViewById(R.id.tvPrice);
        await(() -> price.getText().toString().startsWith("380.2"));
        QuotePushServer push = QuotePushServer.shared(StubServer.shared().state());
        try {
            // pushed again until the panel's subscription (an HTTP call after connect) has reached the server
            await(() -> {
                push.setPrice("HK", "00700", 390.4);
                return price.getText().toString().startsWith("390.4");
            });
        } finally {
            push.setPrice("HK", "00700", 380.2);
            // the seed's price is back on the panel: no push of this test is left to reach the next one
            await(() -> price.getText().toString().startsWith("380.2"));
        }
    }

    private static android.app.Application a() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
