/*
 * One test of the stock search screen. It types a partial code, waits for exactly one result,
 * checks that the result is 00700.HK, taps it, and checks the intent the screen tried to start.
 * That intent must open the detail page with the stock first in its list. It reuses
 * StockDetailTest's signIn and await.
 */
package com.bs.trade.quotation.detail;

import static com.bs.trade.quotation.detail.StockDetailTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.quotation.view.activity.IndividualDetailActivity;
import com.bs.trade.quotation.view.activity.StockSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** C7 search a stock and open it. */
@RunWith(RobolectricTestRunner.class)
public class StockSearchTest {

    @Test
    public void searchFindsTheStockAndOpensItsDetail() throws Exception {
        StockDetailTest.signIn("10001");
        // SEARCH_TYPE "1" is passed as a string extra.
        Intent intent = new Intent().putExtra("SEARCH_TYPE", "1");
        StockSearchActivity a = Robolectric.buildActivity(StockSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.etCondition)).setText("0070");
        RecyclerView results = a.findViewById(R.id.rvSearch);
        await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        // Robolectric does not lay views out on its own. Measuring and laying out at 1000 × 2000
        // creates the RecyclerView's child rows; without it getChildAt(0) would be null.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        assertEquals("00700.HK", ((TextView) results.getChildAt(0).findViewById(R.id.tvAssetId)).getText().toString());

        results.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap's startActivity is recorded rather than run, so the intent is read from the
        // shadow.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(IndividualDetailActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<IndividualBean> opened = next.getParcelableArrayListExtra(IndividualDetailActivity.INDIVIDUAL_LIST);
        assertEquals("00700.HK", opened.get(0).getAssetId());
    }
}
