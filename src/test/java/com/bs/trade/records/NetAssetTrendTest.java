/*
 * One test of the net-asset trend page: it switches the pager to the trend, waits for the month
 * chart's three points and checks today's value, then taps the year view and waits for five
 * points.
 */
package com.bs.trade.records;

import static com.bs.trade.trade.TradeTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.bs.trade.R;
import com.bs.trade.trade.TradeTestSupport;
import com.bs.trade.trade.view.activity.MyNetAssetsActivity;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E9: the net-asset trend page of "my net assets": kept daily snapshots, then today's assets. */
@RunWith(RobolectricTestRunner.class)
public class NetAssetTrendTest {

    @Test
    public void monthThenYearTrendEndsWithTodaysNetAssets() throws Exception {
        TradeTestSupport.signIn();
        MyNetAssetsActivity a = Robolectric.buildActivity(MyNetAssetsActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
        // The chart is filled asynchronously, so the test reads it only after the polled entry
        // count is reached.
        CombinedChart chart = a.findViewById(R.id.cb_asset_charts_worth);
        // seed snapshots 20 and 5 days ago, then today: HKD 200000 + 200 x 380.20 + (USD 10000 + 10 x 189.50) x 7.80
        await(() -> chart.getData() != null && chart.getData().getEntryCount() == 3);
        CombinedData data = chart.getData();
        // Worked numbers: 200000 + 200 × 380.20 = 276040 HKD, and (10000 + 10 × 189.50) × 7.80 =
        // 92781, for a total of 368821. Entry 2 is the last, today's point.
        assertEquals(368821f, data.getDataSetByIndex(0).getEntryForIndex(2).getY(), 0.5f);
        a.findViewById(R.id.tv_year).performClick();
        // The year view shows five points where the month view showed three.
        await(() -> chart.getData() != null && chart.getData().getEntryCount() == 5);
    }
}
