/*
 * Covers the message screens backed by the StubServer's messages list for user 10001. Tests open
 * MsgTypeListActivity, wait for the category rows and lay the RecyclerView out so rows get view
 * holders. They then tap a category and build the started list activity from the recorded intent.
 * Read state is checked on the server entries by msgId, so one tap must mark its message and leave
 * the others unread. The badge test hosts InformationFragment in a plain AppCompatActivity. Tests
 * that add messages or change read flags restore them in finally blocks, because the server and
 * its state are shared by every test.
 */
package com.bs.trade.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bs.trade.R;
import com.bs.trade.mine.view.activity.MsgListActivity;
import com.bs.trade.quotation.view.fragment.InformationFragment;
import com.bs.trade.mine.model.bean.MsgTypeBean;
import com.bs.trade.mine.view.activity.MsgTypeListActivity;
import com.bs.trade.mine.view.activity.TradeMsgListActivity;
import com.bs.trade.stub.StubServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H4: message categories from the server, then one category's list; opening a message marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void categoriesThenMessagesThenRead() throws Exception {
        StubServer server = MineTestSupport.server();
        MineTestSupport.signIn("10001");
        MsgTypeListActivity types = Robolectric.buildActivity(MsgTypeListActivity.class).setup().get();
        RecyclerView rv = types.findViewById(R.id.rv_sys_msg);
        // The adapter may still be null on the first polls, so that is checked before the count.
        MineTestSupport.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
        assertNotNull(MineTestSupport.findText(rv, "账户月结单已生成"));

        // The system category ("1") opens the generic list of that type.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // The server's category order is not assumed: if row 0 is not type "1", row 1 is taken to
        // be the system category.
        int pos = "1".equals(((com.bs.trade.mine.model.bean.MsgTypeBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getItem(0)).getMsgType()) ? 0 : 1;
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // getNextStartedActivity removes the recorded intent, so it can be read once.
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is passed in so the list activity gets the extras the tap put on it.
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, next).setup().get();
        RecyclerView msgs = list.findViewById(R.id.rvRemindMsg);
        // Rows existing is not enough; the wait also needs the expected title to be shown.
        MineTestSupport.await(() -> msgs.getAdapter().getItemCount() > 0 && MineTestSupport.findText(msgs, "系统通知") != null);
        msgs.measure(0, 0);
        msgs.layout(0, 0, 1080, 1920);
        msgs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first row must mark M1 read on the server, while M2 stays unread.
        MineTestSupport.await(() -> server.state().find("messages", "msgId", "M1").path("read").asBoolean());
        assertTrue(!server.state().find("messages", "msgId", "M2").path("read").asBoolean());
        // Drains work the tap left on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "All read" (no type, no id) marks every message of the user read. */
    /** A trade reminder's newest message shows in the category list as a readable line, not its JSON. */
    @Test
    public void tradeReminderPreviewIsReadable() throws Exception {
        // signIn starts or reuses the shared server itself, so no separate server() call is
        // needed.
        MineTestSupport.signIn("10001");
        MsgTypeListActivity types = Robolectric.buildActivity(MsgTypeListActivity.class).setup().get();
        RecyclerView rv = types.findViewById(R.id.rv_sys_msg);
        MineTestSupport.await(() -> MineTestSupport.findText(rv, "交易提醒") != null);
        // The trade message's content must appear as this formatted line in the category list.
        assertNotNull(MineTestSupport.findText(rv, "00700.HK 买入 200 320.50 全部成交"));
    }

    @Test
    public void allReadMarksEveryMessageRead() throws Exception {
        StubServer server = MineTestSupport.server();
        MineTestSupport.signIn("10001");
        try {
            MsgTypeListActivity types = Robolectric.buildActivity(MsgTypeListActivity.class).setup().get();
            RecyclerView rv = types.findViewById(R.id.rv_sys_msg);
            MineTestSupport.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
            // The all-read control is searched for by its text in the whole window, not in the
            // list.
            MineTestSupport.findText(types.getWindow().getDecorView(), types.getString(R.string.all_read)).performClick();
            MineTestSupport.await(() -> server.state().find("messages", "msgId", "M1").path("read").asBoolean()
                    && server.state().find("messages", "msgId", "M2").path("read").asBoolean());
        } finally {
            // Restores both messages to unread even when the wait fails, since other tests expect
            // M2 unread.
            server.state().find("messages", "msgId", "M1").put("read", false);
            server.state().find("messages", "msgId", "M2").put("read", false);
        }
    }

    /** A4/H4: back in the app with unread messages, the header shows the message badge (a dot, as the server asks). */
    @Test
    public void headerBadgeShowsUnreadMessages() throws Exception {
        StubServer server = MineTestSupport.server();
        MineTestSupport.signIn("10001");
        // Forces M2 unread in case an earlier test left it read.
        server.state().find("messages", "msgId", "M2").put("read", false);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so the badge view can be looked up right
        // away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, InformationFragment.newInstance()).commitNow();
        View badge = host.findViewById(R.id.btn_msg_unread);
        // isShown is true only when the badge and all of its parents are visible.
        MineTestSupport.await(badge::isShown);
    }

    /** Trade reminders (type "4", a trade record as JSON) open their own list; a tapped one is marked read. */
    @Test
    public void tradeMessagesOpenTheTradeList() throws Exception {
        StubServer server = MineTestSupport.server();
        MineTestSupport.signIn("10001");
        // Loads the account info into prefs before the trade list opens, as the app would after a
        // login.
        MineTestSupport.readAccountInfo();
        // Appended at the end of the messages list so the finally block can remove it by last
        // index; its content is a trade record as a JSON string.
        ObjectNode m = server.state().list("messages").addObject().put("msgId", "MT1").put("userId", "10001")
                .put("type", "4").put("title", "成交通知").put("time", 0)
                .put("content", "{\"stockCode\":\"00700.HK\",\"trade\":\"卖出\",\"tradeQuantity\":\"100\"}");
        try {
            MsgTypeListActivity types = Robolectric.buildActivity(MsgTypeListActivity.class).setup().get();
            RecyclerView rv = types.findViewById(R.id.rv_sys_msg);
            MineTestSupport.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            int pos = 0;
            // The trade category's position is not fixed, so the rows are searched in order for
            // type "4".
            while (!"4".equals(((MsgTypeBean) ((BaseQuickAdapter) rv.getAdapter()).getItem(pos)).getMsgType())) {
                pos++;
            }
            rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
            Intent next = shadowOf(types).getNextStartedActivity();
            assertEquals(TradeMsgListActivity.class.getName(), next.getComponent().getClassName());

            TradeMsgListActivity list = Robolectric.buildActivity(TradeMsgListActivity.class, next).setup().get();
            RecyclerView msgs = list.findViewById(R.id.rvTradeMsg);
            MineTestSupport.await(() -> MineTestSupport.findText(msgs, "00700.HK") != null);
            // each message is a row of its own height, its values captioned: both trade messages show at once
            MineTestSupport.await(() -> msgs.getChildCount() == 2);
            // Each caption is looked for in the second row, and the caption is the assertion
            // message so a failure names the missing one.
            for (String caption : new String[]{"代码", "方向", "数量", "价格", "状态", "时间"}) {
                assertNotNull(caption, MineTestSupport.findText(msgs.getChildAt(1), caption));
            }
            msgs.measure(0, 0);
            msgs.layout(0, 0, 1080, 1920);
            msgs.findViewHolderForAdapterPosition(0).itemView.performClick();
            // m is the node inside the server's list, so its read flag is watched in place.
            MineTestSupport.await(() -> m.path("read").asBoolean());
            assertTrue(!server.state().find("messages", "msgId", "M2").path("read").asBoolean());
        } finally {
            // Removes the added message by last index, which holds only if nothing was appended
            // after it.
            server.state().list("messages").remove(server.state().list("messages").size() - 1);
        }
    }
}
