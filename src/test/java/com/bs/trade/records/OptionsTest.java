/*
 * One test of the trade tab's option page and an option's detail. It signs in, sets the
 * is_show_option preference, and replaces the server's option list with one holding and one
 * finished option for user 10001. It then hosts MainTradeFragment, moves to the option page and
 * checks the totals. Finally it taps the holding's row and opens OptionDetailActivity from the
 * recorded intent to check its number, status and fee.
 */
package com.bs.trade.records;

import static com.bs.trade.trade.TradeTestSupport.await;
import static com.bs.trade.trade.TradeTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.quotation.view.fragment.MainTradeFragment;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.TradeTestSupport;
import com.bs.trade.trade.view.activity.OptionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E13: the option page of the trade tab (shown to users whose login says trade_opt 1), its lists and a detail. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Test
    public void optionAccountListsAndDetail() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        AccountHelper.cachedTradeToken = "stand-in-token";
        // Preference value "1" marks the user as one shown the option page.
        UserPrefs.saveUserString("is_show_option", "1");
        synchronized (server.state()) {
            // Clears the seeded options inside the state's lock, so only the two added below are
            // counted.
            server.state().list("options").removeAll();
            server.state().list("options").addObject().put("userId", "10001").put("optionNo", "OP1").put("stockCode", "00700.HK")
                    .put("stockName", "腾讯控股").put("structureName", "看涨").put("status", "1").put("notionalPrincipal", 1_000_000)
                    .put("openPositionPride", 380.2).put("strikePrice", 370).put("buyCostTotal", 20000)
                    .put("startDate", "2026-11-01").put("endDate", "2027-02-01");
            server.state().list("options").addObject().put("userId", "10001").put("optionNo", "OP0").put("stockCode", "00005.HK")
                    .put("stockName", "汇丰控股").put("structureName", "看涨").put("status", "2").put("notionalPrincipal", 500_000)
                    .put("openPositionPride", 60).put("strikePrice", 60).put("buyCostTotal", 10000).put("settlementBalance", 25000)
                    .put("startDate", "2026-06-01").put("endDate", "2026-09-01");
        }
        AppCompatActivity host = TradeTestSupport.host(MainTradeFragment.newInstance());
        ((ViewPager) host.findViewById(R.id.vpTrade)).setCurrentItem(1);
        TextView size = host.findViewById(R.id.tv_asset_option);
        // 100.00万 equals the holding's notional of 1,000,000 alone; the finished option's 500,000
        // is not included.
        await(() -> "100.00万".equals(String.valueOf(size.getText())));
        // holding valued at 00700's 380.20 over the strike 370; the finished one settled 25000 for a cost of 10000
        assertEquals("6,827.99", String.valueOf(((TextView) host.findViewById(R.id.tv_net_income_from_existence)).getText()));
        // Worked numbers: the holding is 1,000,000 × (380.20 − 370) / 380.20 = 26,827.99, less its
        // cost of 20,000, giving 6,827.99. The finished option is 25,000 − 10,000 = 15,000.00.
        assertEquals("15,000.00", String.valueOf(((TextView) host.findViewById(R.id.tv_finished_net_income_)).getText()));
        View row = findText(host.findViewById(R.id.cvp_option), "腾讯控股");
        // Climbs from the name's text view to the nearest ancestor with a click listener, which is
        // the row to tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The detail screen is built from the intent the row's tap recorded.
        OptionDetailActivity detail = Robolectric.buildActivity(OptionDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> "OP1".equals(String.valueOf(((TextView) detail.findViewById(R.id.tv_option_no_)).getText())));
        // Status "1" in the seed is shown as 存续.
        assertEquals("存续", String.valueOf(((TextView) detail.findViewById(R.id.tv_option_status_)).getText()));
        // the option fee, taken on the start date
        assertEquals("20000.0港元(2026-11-01)", String.valueOf(((TextView) detail.findViewById(R.id.tv_purchase_deduction_)).getText()));
    }
}
