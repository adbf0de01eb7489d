/*
 * Checks the insurance policy list for two seeded users against the shared stub server: 10001 has
 * one policy, shown with its contribution block, and 10002 has none and sees the empty view
 * instead. Each test logs in before building the activity, since the list is loaded for whoever is
 * logged in.
 */
package com.bs.trade.insurance;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.login;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.insurance.view.activity.InsuranceListActivity;
import com.bs.trade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** I1 my insurance policies, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceListTest {

    @Test
    public void myPoliciesAreListedWithTheirContribution() throws Exception {
        login(StubServer.shared(), "10001");
        InsuranceListActivity a = Robolectric.buildActivity(InsuranceListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_policy);
        // Polls until the single policy row is laid out, so getChildAt(0) below is not null.
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("示例人寿 储蓄计划", ((TextView) row.findViewById(R.id.tv_policy_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cl_contribution_info).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aUserWithoutPoliciesSeesTheEmptyView() throws Exception {
        login(StubServer.shared(), "10002");
        InsuranceListActivity a = Robolectric.buildActivity(InsuranceListActivity.class).setup().get();
        // With no policies the empty view becomes visible while the list itself stays gone.
        await(() -> a.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.rv_policy).getVisibility());
    }
}
