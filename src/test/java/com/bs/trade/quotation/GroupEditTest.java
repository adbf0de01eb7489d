package com.bs.trade.quotation;

import static com.bs.trade.quotation.QuoteTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.bs.trade.R;
import com.bs.trade.mine.view.activity.SelfEditActivity;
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
        await(() -> activity.findViewById(R.id.rlFooter) != null);
        activity.findViewById(R.id.rlFooter).performClick();
        QuoteTestSupport.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText("医药");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> {
            for (JsonNode g : QuoteTestSupport.server().state().list("groups")) {
                if ("医药".equals(g.path("name").asText()) && "10001".equals(g.path("userId").asText())) return true;
            }
            return false;
        });
        await(() -> QuoteTestSupport.hasText(activity.findViewById(R.id.rvGroup), "医药"));
    }
}
