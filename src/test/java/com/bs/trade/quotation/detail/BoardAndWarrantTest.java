package com.bs.trade.quotation.detail;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.quotation.view.activity.SearchWarrantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** C14 an industry board's page: its header and its yield chart against the market index; C15 a stock's warrants. */
@RunWith(RobolectricTestRunner.class)
public class BoardAndWarrantTest {

    @Test
    public void industryBoardChartsAgainstTheMarketIndex() throws Exception {
        StockDetailTest.signIn("10001");
        IndividualDetailActivity activity = StockDetailTest.open("IT", "资讯科技", MarketType.HK, 7);
        StockDetailTest.await(() -> {
            TextView index = activity.findViewById(R.id.chart_bch_index_name);
            return index != null && "恒生指数".contentEquals(index.getText());
        });
        // the header: the board's change, its leader and its rises/flats/falls, from its constituent 腾讯控股
        TextView change = activity.findViewById(R.id.tvInduLabChangePct);
        StockDetailTest.await(() -> "+1.39%".contentEquals(change.getText()));
        assertEquals("腾讯控股 1/0/0", ((TextView) activity.findViewById(R.id.tvLeaderStock)).getText() + " "
                + ((TextView) activity.findViewById(R.id.tvUpSameDown)).getText());
    }

    @Test
    public void warrantSearchListsTheStocksWarrants() throws Exception {
        StockDetailTest.signIn("10001");
        SearchWarrantActivity activity = Robolectric.buildActivity(SearchWarrantActivity.class,
                new android.content.Intent().putExtra("asset_id", "00700.HK")).setup().get();
        StockDetailTest.await(() -> has(activity.getWindow().getDecorView(), "腾讯摩通六甲购A")
                && has(activity.getWindow().getDecorView(), "腾讯法兴六甲牛B"));
    }

    private static boolean has(android.view.View v, String s) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().contains(s);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (has(((android.view.ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }
}
