package com.bs.trade.quotation;

import static com.bs.trade.quotation.QuoteTestSupport.await;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bs.trade.R;
import com.bs.trade.mine.view.activity.SelfEditActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** C6 managing the watchlist groups: adding a group reaches the server's group list. */
@RunWith(RobolectricTestRunner.class)
public class GroupEditTest {

    @Test
    public void addedGroupIsSavedOnTheServer() throws Exception {
        QuoteTestSupport.signIn("10001");
        Intent intent = new Intent().putExtra("GROUP_ID", 4).putExtra("GROUP_NAME", "科技").putExtra("GROUP_FLAG", 2);
        SelfEditActivity activity = Robolectric.buildActivity(SelfEditActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.vpSelfEdit)).setCurrentItem(1);
        QuoteTestSupport.idle();
        RecyclerView groups = activity.findViewById(R.id.rvGroup);
        await(() -> QuoteTestSupport.rows(groups) == 5); // the user's 4 groups and the "add group" footer
        ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getFooterLayout().findViewById(R.id.rlFooter).performClick();
        QuoteTestSupport.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText("医药");
        dialog.findViewById(R.id.tvPositive).performClick();
        await(() -> {
            for (JsonNode g : QuoteTestSupport.server().state().list("groups")) {
                if ("医药".equals(g.path("name").asText()) && "10001".equals(g.path("userId").asText())) return true;
            }
            return false;
        });
        await(() -> QuoteTestSupport.rows(groups) == 6);
        QuoteTestSupport.server().state().list("groups").remove(QuoteTestSupport.server().state().list("groups").size() - 1);
    }
}
