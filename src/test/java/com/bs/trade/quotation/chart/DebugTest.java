package com.bs.trade.quotation.chart;

import android.support.v4.app.Fragment;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.quotation.view.fragment.IndividualDetailFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    @Test
    public void us() throws Exception {
        try { StockChartTest.open("AAPL.US", "苹果", MarketType.US); System.out.println("DBG US ok"); } catch (Throwable t) { System.out.println("DBG US fail"); }
    }
    @Test
    public void usSigned() throws Exception {
        com.bs.trade.trade.TradeTestSupport.signIn();
        try { StockChartTest.open("00700.HK", "腾讯控股", MarketType.HK); System.out.println("DBG HKsigned ok"); } catch (Throwable t) { System.out.println("DBG HKsigned fail"); }
        IndividualDetailActivity a = null;
        try { StockChartTest.open("AAPL.US", "苹果", MarketType.US); System.out.println("DBG USsigned ok"); } catch (Throwable t) { System.out.println("DBG USsigned fail"); }
    }
    @Test
    public void direct() throws Exception {
        android.content.Intent intent = new android.content.Intent();
        java.util.ArrayList<com.bs.trade.main.bean.IndividualBean> list = new java.util.ArrayList<>();
        list.add(new com.bs.trade.main.bean.IndividualBean("AAPL.US", "苹果", MarketType.US, 1));
        intent.putParcelableArrayListExtra(IndividualDetailActivity.INDIVIDUAL_LIST, list).putExtra(IndividualDetailActivity.FIRST_POSITION, 0).putExtra(IndividualDetailActivity.IS_LIST, false);
        IndividualDetailActivity a = org.robolectric.Robolectric.buildActivity(IndividualDetailActivity.class, intent).setup().get();
        StockChartTest.await(() -> true);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            System.out.println("DBG frag " + f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) System.out.println("DBG child " + c);
            if (f instanceof IndividualDetailFragment) {
                try { ((IndividualDetailFragment) f).onValidSecTypeSuccess(1, ""); System.out.println("DBG direct ok"); } catch (Throwable t) { t.printStackTrace(System.out); }
            }
        }
    }
}
