/*
 * Opens the country-code picker with the shared StubServer running and waits until the list holds
 * the grouped regions. It then lays the list out so its rows exist, taps the Hong Kong row and
 * reads the code returned in the result intent.
 */
package com.bs.trade.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.bs.trade.R;
import com.bs.trade.mine.view.activity.CountryCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** B4: the region list comes from the server in groups; a tapped code goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeTest {

    @Test
    public void pickHongKong() throws Exception {
        // Called only for its side effects: clicks are re-enabled and the shared server runs
        // before the activity asks for its list.
        MineTestSupport.server();
        CountryCodeActivity a = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_country_code);
        // 2 group headers + 5 regions
        MineTestSupport.await(() -> rv.getAdapter().getItemCount() >= 7);
        // Without a measure and layout pass the RecyclerView creates no child rows, so findText
        // would find nothing to tap.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        ((android.view.View) MineTestSupport.findText(rv, "中国香港").getParent()).performClick();
        // The tap goes to the label's parent, the row view, and it must end the activity with
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("+852", CountryCodeActivity.getExtraCountryCode(shadowOf(a).getResultIntent()));
    }
}
