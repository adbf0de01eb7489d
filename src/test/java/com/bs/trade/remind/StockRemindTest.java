/*
 * Exercises the price reminder screens through Robolectric against the shared StubServer, whose
 * reminder list is emptied before each test. openSetting builds the setting screen for one asset
 * and waits for its name and condition rows to load, and priceUpItem picks the first condition
 * row. The tests save a new reminder, check that an empty or too-low target is not kept, reopen a
 * seeded reminder to change it, and cancel one from the list. Results are checked both on screen
 * and in the server's "reminds" list. Between them the tests map the frequency radio buttons to
 * stored values: once 0, every day 1, always 2.
 */
package com.bs.trade.remind;

import static com.bs.trade.ipo.IpoTestSupport.await;
import static com.bs.trade.ipo.IpoTestSupport.idle;
import static com.bs.trade.ipo.IpoTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.remind.view.activity.StockRemindListActivity;
import com.bs.trade.remind.view.activity.StockRemindSettingActivity;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** J1 my price reminders, J2 set a reminder for a stock, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StockRemindTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        synchronized (server.state()) {
            // Every test reads the saved reminder at index 0, or expects a count of 0, so the list
            // must start empty.
            server.state().list("reminds").removeAll();
        }
        // Signs in as user 10001, the same user id seedReminder writes onto its reminder.
        login(server, "10001");
    }

    /**
     * Both waits are needed: the stock name and the condition rows arrive asynchronously, and
     * priceUpItem reads child 0 of the list.
     */
    private StockRemindSettingActivity openSetting(String assetId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockRemindSettingActivity.class)
                .putExtra(StockRemindSettingActivity.ASSET_ID, assetId);
        StockRemindSettingActivity a = Robolectric.buildActivity(StockRemindSettingActivity.class, intent).setup().get();
        await(() -> "腾讯控股".equals(((TextView) a.findViewById(R.id.tvStockName)).getText().toString()));
        await(() -> ((RecyclerView) a.findViewById(R.id.rvStockRemindSetting)).getChildCount() > 0);
        return a;
    }

    /** The first item is "price rises to" (condition 2, GT). */
    private static View priceUpItem(StockRemindSettingActivity a) {
        return ((RecyclerView) a.findViewById(R.id.rvStockRemindSetting)).getChildAt(0);
    }

    @Test
    public void settingAPriceReminderSavesItOnTheServer() throws Exception {
        StockRemindSettingActivity a = openSetting("00700.HK");
        // The change is (380.20 − 375.00) / 375.00 = 5.20 / 375 ≈ 1.3867%, which shows as +1.39%.
        assertEquals("+1.39%", ((TextView) a.findViewById(R.id.tvChangePct)).getText().toString()); // 380.20 on 375.00
        View item = priceUpItem(a);
        // Switches the condition on before a target is typed.
        item.findViewById(R.id.swStatus).performClick();
        ((EditText) item.findViewById(R.id.etValue)).setText("400");
        // Every day is stored as frequency 1, as checked below.
        a.findViewById(R.id.rbRemindEveryday).performClick();
        a.findViewById(R.id.tvButton).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 0 is the new reminder only because setUp emptied the list.
        JsonNode saved = server.state().list("reminds").get(0);
        assertEquals("00700.HK", saved.path("assetId").asText());
        assertEquals(1, saved.path("frequency").asInt());
        assertEquals(1, saved.path("items").get(0).path("status").asInt());
        // the field is shown in the market's price format once it loses focus (HK: 400.000)
        assertEquals(0, new BigDecimal("400").compareTo(new BigDecimal(saved.path("items").get(0).path("value").asText())));
    }

    @Test
    public void anEmptyTargetSwitchesTheReminderOffAndATooLowOneIsNotSaved() throws Exception {
        StockRemindSettingActivity a = openSetting("00700.HK");
        View item = priceUpItem(a);
        // Turns the switch on with the value field still empty, then saves.
        item.findViewById(R.id.swStatus).performClick();
        a.findViewById(R.id.tvButton).performClick();
        // the save of "all off" goes through; wait for its answer so it cannot land in a later test
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // leaving the field empty turns the reminder off; nothing is kept on the server
        assertTrue(!((android.widget.CompoundButton) item.findViewById(R.id.swStatus)).isChecked());
        // The switch is turned on again with a target of 300, below the current 380.20, for a
        // "rises to" condition; saving it brings up a dialog instead.
        item.findViewById(R.id.swStatus).performClick();
        ((EditText) item.findViewById(R.id.etValue)).setText("300");
        a.findViewById(R.id.tvButton).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Gives any request the save might still send time to reach the server before the empty
        // list is checked.
        Thread.sleep(200);
        idle();
        assertEquals(0, server.state().list("reminds").size());
    }

    /**
     * Writes a saved reminder straight into the server state, holding its monitor: frequency 2 and
     * the condition 2 / GT row at 400, switched on.
     */
    private void seedReminder() {
        synchronized (server.state()) {
            ObjectNode r = server.state().list("reminds").addObject();
            r.put("userId", "10001");
            r.put("assetId", "00700.HK");
            r.put("frequency", 2);
            ObjectNode it = r.putArray("items").addObject();
            it.put("condition", 2).put("action", "GT").put("desc", "股价涨到").put("status", 1).put("value", "400");
        }
    }

    @Test
    public void aSavedReminderOpensWithItsValuesAndCanBeChanged() throws Exception {
        seedReminder();
        StockRemindSettingActivity a = openSetting("00700.HK");
        // Frequency 2 from the seed is shown as the always option.
        assertTrue(((RadioButton) a.findViewById(R.id.rbRemindAlways)).isChecked());
        EditText value = priceUpItem(a).findViewById(R.id.etValue);
        assertEquals(0, new BigDecimal("400").compareTo(new BigDecimal(value.getText().toString())));
        value.setText("450");
        a.findViewById(R.id.rbRemindOnce).performClick();
        a.findViewById(R.id.tvButton).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonNode saved = server.state().list("reminds").get(0);
        // The once option saves as frequency 0, replacing the seeded 2 on the same record.
        assertEquals(0, saved.path("frequency").asInt());
        assertEquals(0, new BigDecimal("450").compareTo(new BigDecimal(saved.path("items").get(0).path("value").asText())));
    }

    @Test
    public void myRemindersAreListedAndCanBeCancelled() throws Exception {
        seedReminder();
        StockRemindListActivity a = Robolectric.buildActivity(StockRemindListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rvStockRemind);
        // Waits for the seeded reminder to appear as the list's only row.
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("腾讯控股", ((TextView) row.findViewById(R.id.tvStockName)).getText().toString());
        assertEquals("股价涨到", ((TextView) row.findViewById(R.id.tv_condition)).getText().toString());
        row.findViewById(R.id.tvCancelRemind).performClick();
        idle();
        // Cancelling first asks for confirmation; only a tap on its positive button sends the
        // delete.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvPositive).performClick();
        // The delete is asynchronous, so the test waits for the server's list to become empty.
        await(() -> server.state().list("reminds").size() == 0);
    }
}
