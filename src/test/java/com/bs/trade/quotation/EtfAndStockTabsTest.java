/*
 * Hosts quotation fragments against the stub server and waits for seeded values to appear. It
 * covers the ETF home and list, the ETF detail's monthly K-line checked against the home's return
 * figures, a stock's capital flow, and a stock's news tab. hasText searches a view tree for a
 * text, and await repeats its condition until it holds.
 */
package com.bs.trade.quotation;

import static com.bs.trade.quotation.QuoteTestSupport.await;
import static com.bs.trade.quotation.QuoteTestSupport.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.chart.StockChartTest;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.quotation.view.fragment.EtfListFragment;
import com.bs.trade.quotation.view.fragment.MainEtfFragment;
import com.bs.trade.quotation.view.fragment.NewsInQuotationFragment;
import com.bs.trade.quotation.view.fragment.FundFlowFragment;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer.Candle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** C4 the ETF home and its returns, C12 a stock's capital flow, C13 a stock's news tab. */
@RunWith(RobolectricTestRunner.class)
public class EtfAndStockTabsTest {

    /** The ETF home with its day change (19.86 on 19.70), and the ETF list holding only ETFs. */
    @Test
    public void etfHomeAndListShowTheSeededEtfs() throws Exception {
        QuoteTestSupport.server();
        AppCompatActivity host = QuoteTestSupport.host(new MainEtfFragment());
        // The change is (19.86 / 19.70 − 1) × 100 = 0.812…, which shows as +0.81%.
        await(() -> hasText(host.getWindow().getDecorView(), "盈富基金") && hasText(host.getWindow().getDecorView(), "+0.81%"));
        AppCompatActivity list = QuoteTestSupport.host(EtfListFragment.newInstance(0, MarketType.HK));
        await(() -> hasText(list.findViewById(com.bs.trade.R.id.rvQuotation), "盈富基金"));
        // Tencent missing from the list shows that the list holds ETFs only.
        assertFalse(hasText(list.findViewById(com.bs.trade.R.id.rvQuotation), "腾讯控股"));
    }

    /** The ETF home's 3-month, 1-year and 3-year returns: today's 19.86 against the closes then on the ETF's monthly chart. */
    @Test
    public void etfHomeShowsReturnsOverTheMonthlyKLine() throws Exception {
        QuoteTestSupport.server();
        AppCompatActivity host = QuoteTestSupport.host(new MainEtfFragment());
        RecyclerView rows = host.findViewById(R.id.rvEtf);
        await(() -> hasText(rows, "盈富基金"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click only records the intent. That intent is passed to buildActivity so the
        // detail screen opens for the tapped ETF.
        Activity detail = Robolectric.buildActivity(IndividualDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> detail.findViewById(R.id.stock_detial_fund_charview) != null);
        detail.findViewById(R.id.rbKMonth).performClick();
        // A one-element array lets the lambda store the chart data. Lambdas can only capture
        // effectively final locals.
        List<?>[] k = new List<?>[1];
        await(() -> {
            k[0] = StockChartTest.data(detail.findViewById(R.id.stock_detial_fund_charview), CandleChartDrawer.class);
            // More than 37 candles leaves room to step 36 months back from the last one. Bars 30 ×
            // 86,400,000 ms apart confirm the chart has switched to monthly data.
            return k[0] != null && k[0].size() > 37 && ((Candle) k[0].get(1)).getTimestamp() - ((Candle) k[0].get(0)).getTimestamp() == 30 * 86_400_000L;
        });
        int[] months = {3, 12, 36}, views = {R.id.tvInThreeMonth, R.id.tvInOneYear, R.id.tvInThreeYear};
        // from 9:00 to 9:30 (HK) the chart leaves out its last bar, today's
        int last = k[0].size() - (System.currentTimeMillis() - ((Candle) k[0].get(k[0].size() - 1)).getTimestamp() > 86_400_000L ? 0 : 1);
        for (int i = 0; i < 3; i++) {
            float then = ((Candle) k[0].get(last - months[i])).getClose();
            String shown = ((TextView) host.findViewById(views[i])).getText().toString();
            // The expected value is today's 19.86 over the close then, minus one, in percent; e.g.
            // a close of 18.00 gives 10.33. The tolerance is 0.011 percentage points.
            assertEquals(shown, (19.86 / then - 1) * 100, Double.parseDouble(shown.replace("%", "")), 0.011); // the chart's closes have 3 decimals
        }
    }

    @Test
    public void todayCapitalFlowShowsARisingStocksMainInflow() throws Exception {
        QuoteTestSupport.server();
        AppCompatActivity host = QuoteTestSupport.host(FundFlowFragment.newInstance(MarketType.HK, "00700.HK", "1"));
        // 00700 is up on the day: main inflow is 40% of turnover
        await(() -> hasText(host.findViewById(com.bs.trade.R.id.tvMainInflow), "40.00%"));
        // the five-day chart labels each day's bar with its date
        String today = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
        await(() -> hasText(host.findViewById(com.bs.trade.R.id.llFiveDayFundFlowDate), today));
    }

    @Test
    public void stockNewsTabShowsOnlyThatStocksNews() throws Exception {
        QuoteTestSupport.server();
        AppCompatActivity host = QuoteTestSupport.host(NewsInQuotationFragment.newInstance(1, MarketType.HK, "00700.HK"));
        await(() -> hasText(host.getWindow().getDecorView(), "腾讯季度收入增长"));
        // Another company's headline must be absent, so the tab holds 00700's news only.
        org.junit.Assert.assertFalse(hasText(host.getWindow().getDecorView(), "苹果市值创新高"));
    }
}
