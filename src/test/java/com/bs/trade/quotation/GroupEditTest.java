/*
 * Drives SelfEditActivity's group and stock editing against the stub server's shared JSON state.
 * Each test checks what the app saved by reading the server's "groups" list directly. Each opens
 * the screen on group 4 of user 10001 and, for the groups page, moves the pager to page 1. Order
 * checks compare the names of user 10001's groups in server order, so an order save that arrives
 * after an add or delete gives a different list. Finally blocks undo each test's server changes,
 * because later tests read the same state.
 */
package com.bs.trade.quotation;

import static com.bs.trade.quotation.QuoteTestSupport.await;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bs.trade.R;
import com.bs.trade.mine.view.activity.SelfEditActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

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
        // Runs pending work so the page switch completes before rvGroup is read.
        QuoteTestSupport.idle();
        RecyclerView groups = activity.findViewById(R.id.rvGroup);
        await(() -> QuoteTestSupport.rows(groups) == 5); // the user's 4 groups and the "add group" footer
        ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getFooterLayout().findViewById(R.id.rlFooter).performClick();
        QuoteTestSupport.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText("医药");
        dialog.findViewById(R.id.tvPositive).performClick();
        // The new group is looked for by name and owner in the server list, not in the screen.
        await(() -> {
            for (JsonNode g : QuoteTestSupport.server().state().list("groups")) {
                if ("医药".equals(g.path("name").asText()) && "10001".equals(g.path("userId").asText())) return true;
            }
            return false;
        });
        // The page shows six rows once it reloads: five groups and the footer.
        await(() -> QuoteTestSupport.rows(groups) == 6);
        // Drops the last entry of the server list, where the added group is expected, to restore
        // the list for other tests.
        QuoteTestSupport.server().state().list("groups").remove(QuoteTestSupport.server().state().list("groups").size() - 1);
    }

    /** A group dragged above another: the new order goes to the server (sortGroups) before the next added group. */
    @Test
    public void draggedOrderIsSavedBeforeTheNextAddedGroup() throws Exception {
        try {
            RecyclerView groups = dragEnergyOverMedicine();
            ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getFooterLayout().findViewById(R.id.rlFooter).performClick();
            QuoteTestSupport.idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.etInput)).setText("金融");
            dialog.findViewById(R.id.tvPositive).performClick();
            // 能源 now stands before 医药, and 金融 comes last. A sortGroups call that arrived after the
            // add would give a different order here.
            await(() -> names().equals("[全部, 港股, 美股, 科技, 能源, 医药, 金融]"));
        } finally {
            removeAdded();
        }
    }

    /** A group deleted right after a drag: the new order is saved, then that group is deleted on the server. */
    @Test
    public void groupDeletedRightAfterADragIsGoneOnTheServer() throws Exception {
        try {
            RecyclerView groups = dragEnergyOverMedicine();
            lay(groups);
            // Lays out again after the drag so position 5 has a current view holder.
            groups.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ivDelete).performClick(); // "医药", now last
            QuoteTestSupport.idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
            // Only the four starting groups and 能源 remain. This holds only if the order was saved
            // and then 医药 was deleted.
            await(() -> names().equals("[全部, 港股, 美股, 科技, 能源]"));
        } finally {
            removeAdded();
        }
    }

    /** User 10001's groups page with 医药 and 能源 added on the server, 能源 then dragged over 医药. */
    private static RecyclerView dragEnergyOverMedicine() throws Exception {
        QuoteTestSupport.signIn("10001");
        ArrayNode all = QuoteTestSupport.server().state().list("groups");
        // Groups 901 and 902 are added with empty stock arrays, straight into the shared server
        // state.
        all.addObject().put("groupId", "901").put("userId", "10001").put("name", "医药").put("type", "user").putArray("stocks");
        all.addObject().put("groupId", "902").put("userId", "10001").put("name", "能源").put("type", "user").putArray("stocks");
        Intent intent = new Intent().putExtra("GROUP_ID", 4).putExtra("GROUP_NAME", "科技").putExtra("GROUP_FLAG", 2);
        SelfEditActivity activity = Robolectric.buildActivity(SelfEditActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.vpSelfEdit)).setCurrentItem(1);
        QuoteTestSupport.idle();
        RecyclerView groups = activity.findViewById(R.id.rvGroup);
        // Seven rows: the four existing groups, 医药 at 4, 能源 at 5, and the footer.
        await(() -> QuoteTestSupport.rows(groups) == 7);
        // Dragging the row at 5 (能源) moves it above 医药 at 4.
        dragUp(groups, 5);
        return groups;
    }

    /** Removes the groups these tests add to user 10001. */
    private static void removeAdded() throws Exception {
        ArrayNode all = QuoteTestSupport.server().state().list("groups");
        // The list is walked backwards so removing an entry does not shift entries not yet
        // visited.
        for (int i = all.size() - 1; i >= 0; i--) {
            // A name matches when it is a substring of the joined string, which covers 医药, 能源 and
            // 金融.
            if ("10001".equals(all.get(i).path("userId").asText()) && "医药能源金融".contains(all.get(i).path("name").asText())) all.remove(i);
        }
    }

    /** Drags the group row at position by its handle one row and a bit up. */
    private static void dragUp(RecyclerView groups, int position) {
        lay(groups);
        View row = groups.findViewHolderForAdapterPosition(position).itemView, handle = row.findViewById(R.id.ivSort);
        // The handle's offsets are relative to its row, so adding the row's offsets gives the
        // handle's centre in RecyclerView coordinates.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f, y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        groups.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 12; i++) {
            // Twelve moves, 16 ms apart, each go up 1/12 of 1.2 row heights; a 100 px row gives 10
            // px steps and 120 px in total. Laying out after each move lets the list apply any
            // swap before the next event.
            groups.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - row.getHeight() * 1.2f * i / 12, 0));
            lay(groups);
        }
        // Lifting at the final point after 300 ms ends the drag.
        groups.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - row.getHeight() * 1.2f, 0));
        QuoteTestSupport.idle();
    }

    /** A stock pinned to the top, then one removed from the group: the order (sortAsset) is saved first, then the removal. */
    @Test
    public void pinnedOrderIsSavedBeforeAStockLeavesTheGroup() throws Exception {
        QuoteTestSupport.signIn("10001");
        // Group 4's stocks on the server gain HK:00005; the finally block restores the original
        // two.
        ArrayNode stocks = (ArrayNode) QuoteTestSupport.server().state().find("groups", "groupId", "4").get("stocks");
        stocks.add("HK:00005");
        try {
            Intent intent = new Intent().putExtra("GROUP_ID", 4).putExtra("GROUP_NAME", "科技").putExtra("GROUP_FLAG", 2);
            SelfEditActivity activity = Robolectric.buildActivity(SelfEditActivity.class, intent).setup().get();
            RecyclerView rows = activity.findViewById(R.id.rvGroupStock);
            await(() -> QuoteTestSupport.rows(rows) == 4);
            lay(rows);
            rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivTop).performClick(); // 00005 to the top
            // Pinning reorders the rows, so the list is laid out again before position 1 is read.
            lay(rows);
            ((android.widget.CheckBox) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cbStockName)).setChecked(true); // 00700
            activity.findViewById(R.id.tvRemove).performClick();
            QuoteTestSupport.idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
            // The server's list must show 00005 first and 00700 gone. That requires the order to
            // be saved before the removal.
            await(() -> stocks.toString().equals("[\"HK:00005\",\"US:AAPL\"]"));
        } finally {
            // Restores group 4's stocks to HK:00700 and US:AAPL for later tests.
            stocks.removeAll();
            stocks.add("HK:00700").add("US:AAPL");
        }
    }

    private static void lay(View v) {
        // EXACTLY specs fix the list at 1080 × 1920, unlike measure(0, 0), which measures with
        // UNSPECIFIED.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The names of user 10001's groups in the server's order. */
    private static String names() throws Exception {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (JsonNode g : QuoteTestSupport.server().state().list("groups")) {
            if ("10001".equals(g.path("userId").asText())) names.add(g.path("name").asText());
        }
        // List.toString gives the "[a, b]" form that the expected strings are written in.
        return names.toString();
    }
}
