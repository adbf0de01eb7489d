/*
 * Seeds one application into the server state and opens IpoHistoryActivity to check its row. A
 * 09998 application shows as allotted, while a 09999 one is still applying, offers a modify link
 * and, through that link, opens a detail whose allotment date matches the history's. application()
 * replaces every existing application, so the list always holds exactly one.
 */
package com.bs.trade.ipo;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.ipo.view.activity.IpoDetailsActivity;
import com.bs.trade.ipo.view.activity.IpoHistoryActivity;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F6 my IPO history: applications, with the allotment once the subscription has closed. */
@RunWith(RobolectricTestRunner.class)
public class IpoHistoryTest {

    /**
     * The amount and paid figures are fixed whatever the code and quantity, since only the status
     * and dates are checked.
     */
    private static void application(StubServer server, String code, int qty) {
        synchronized (server.state()) {
            // Clearing first keeps exactly one application, so the history's first row is always
            // the one just seeded.
            server.state().list("ipoApplications").removeAll();
            ObjectNode a = server.state().list("ipoApplications").addObject();
            a.put("appId", "IPO-T1").put("userId", "10001").put("code", code).put("qty", qty)
                    .put("amount", "24240.00").put("paid", "24340.00").put("status", "applied");
        }
    }

    @Test
    public void aClosedApplicationShowsItsAllotment() throws Exception {
        StubServer server = StubServer.shared();
        login(server, "10001");
        application(server, "09998", 2000);
        IpoHistoryActivity a = Robolectric.buildActivity(IpoHistoryActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rvIpoHistory);
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tvName) != null);
        View row = list.getChildAt(0);
        assertEquals("示例医药", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("已中签", ((TextView) row.findViewById(R.id.tvApplyStatus)).getText().toString());
        // Still applying: the row offers to change the application instead.
        application(server, "09999", 1000);
        // Reloads the list after the state has changed under the open activity.
        a.onLoadData();
        await(() -> "认购中".equals(((TextView) list.getChildAt(0).findViewById(R.id.tvApplyStatus)).getText().toString()));
        // The modify link is shown only while the subscription is still open.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tvModify).getVisibility());
        // its detail's timeline gives the allotment on the day the history does
        String publish = ((TextView) list.getChildAt(0).findViewById(R.id.tvPublishDate)).getText().toString();
        list.getChildAt(0).findViewById(R.id.tvModify).performClick();
        IpoDetailsActivity d = Robolectric.buildActivity(IpoDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        await(() -> d.findViewById(R.id.tvRevealedTime) != null && ((TextView) d.findViewById(R.id.tvRevealedTime)).getText().length() > 0);
        // Dropping the first five characters turns the history's "yyyy-MM-dd" into "MM-dd", and
        // the replace gives the detail's "MM/dd".
        assertEquals(publish.substring(5).replace('-', '/'), ((TextView) d.findViewById(R.id.tvRevealedTime)).getText().toString());
    }
}
