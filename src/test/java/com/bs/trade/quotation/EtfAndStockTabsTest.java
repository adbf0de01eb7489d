package com.bs.trade.quotation;

import static com.bs.trade.quotation.QuoteTestSupport.await;
import static com.bs.trade.quotation.QuoteTestSupport.hasText;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AppCompatActivity;

import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.view.fragment.EtfListFragment;
import com.bs.trade.quotation.view.fragment.MainEtfFragment;
import com.bs.trade.quotation.view.fragment.NewsInQuotationFragment;
import com.bs.trade.quotation.view.fragment.FundFlowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C4 the ETF home and its returns, C12 a stock's capital flow, C13 a stock's news tab. */
@RunWith(RobolectricTestRunner.class)
public class EtfAndStockTabsTest {

    /** The ETF home with its day change (19.86 on 19.70), and the ETF list holding only ETFs. */
    @Test
    public void etfHomeAndListShowTheSeededEtfs() throws Exception {
        QuoteTestSupport.server();
        AppCompatActivity host = QuoteTestSupport.host(new MainEtfFragment());
        await(() -> hasText(host.getWindow().getDecorView(), "盈富基金") && hasText(host.getWindow().getDecorView(), "+0.81%"));
        AppCompatActivity list = QuoteTestSupport.host(EtfListFragment.newInstance(0, MarketType.HK));
        await(() -> hasText(list.findViewById(com.bs.trade.R.id.rvQuotation), "盈富基金"));
        assertFalse(hasText(list.findViewById(com.bs.trade.R.id.rvQuotation), "腾讯控股"));
    }

    /** The ETF home's 3-month, 1-year and 3-year returns: today's 19.86 against the monthly K-line's closes then. */
    @Test
    public void etfHomeShowsReturnsOverTheMonthlyKLine() throws Exception {
        QuoteTestSupport.server();
        AppCompatActivity host = QuoteTestSupport.host(new MainEtfFragment());
        await(() -> hasText(host.findViewById(com.bs.trade.R.id.tvInThreeMonth), "-0.61%")
                && hasText(host.findViewById(com.bs.trade.R.id.tvInOneYear), "+6.07%")
                && hasText(host.findViewById(com.bs.trade.R.id.tvInThreeYear), "+12.01%"));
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
        org.junit.Assert.assertFalse(hasText(host.getWindow().getDecorView(), "苹果市值创新高"));
    }
}
