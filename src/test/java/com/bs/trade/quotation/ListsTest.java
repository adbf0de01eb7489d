/*
 * Opens QuotationListActivity for the HK market as user 10001, with the tab picked by the TAB_TYPE
 * extra. It waits for both the industry list and the index list to load from the stub server. It
 * then taps the first industry and checks that the recorded next activity is the stock detail
 * screen.
 */
package com.bs.trade.quotation;

import static com.bs.trade.quotation.QuoteTestSupport.await;
import static com.bs.trade.quotation.QuoteTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bs.trade.R;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.view.activity.QuotationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C3 the lists of indices, industries and concepts. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void industryTabListsTheMarketsBoardsAndOpensOne() throws Exception {
        QuoteTestSupport.signIn("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotationListActivity.class)
                .putExtra("TAB_TYPE", 1).putExtra("market_type", MarketType.HK);
        QuotationListActivity activity = Robolectric.buildActivity(QuotationListActivity.class, intent).setup().get();
        RecyclerView industries = activity.findViewById(R.id.rvIndustry);
        RecyclerView indices = activity.findViewById(R.id.rv_quotation);
        // The industry list needs at least one row and the index list at least two before the tap.
        await(() -> rows(industries) >= 1 && rows(indices) >= 2);
        // Measuring and laying out creates the child views; getChildAt(0) is the first visible
        // row.
        industries.measure(0, 0);
        industries.layout(0, 0, 1080, 1920);
        industries.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The class is compared by name as a string.
        assertEquals("com.bs.trade.quotation.view.activity.IndividualDetailActivity", next.getComponent().getClassName());
    }
}
