package com.bs.trade.trade;

import static com.bs.trade.trade.TradeTestSupport.await;
import static com.bs.trade.trade.TradeTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.mine.view.activity.LoginActivity;
import com.bs.trade.quotation.view.fragment.MainTradeFragment;
import com.bs.trade.trade.view.activity.MyCashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        // seed: HKD 200000 less the hold of the open buy 400 x 00005 at 61; stocks 200 x 00700 at 380.20
        // and 10 x AAPL at 189.50 x 7.80; USD 10000 x 7.80
        await(() -> NumberFormatter.formatShortString("175600.00").equals(String.valueOf(cash.getText())));
        assertEquals(NumberFormatter.formatShortString("368821.00"), String.valueOf(((TextView) host.findViewById(R.id.trade_main_assets_total_assets)).getText()));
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
}
