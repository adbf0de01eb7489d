/*
 * Drives the Mine tab and the screens it opens, checking what the header, menu, hint list and
 * avatar picker show and which activity each tap starts. Each test first sets the sign-in state,
 * either by clearing user prefs or by signing in an account id. It then builds a host activity or
 * the target activity, performs clicks, and reads the next started intent from the Robolectric
 * shadow. Tests that change an account's JSON state on the server remove the fields they caused
 * (readHints, avatar) afterwards, so later tests see the account as before.
 */
package com.bs.trade.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.trade.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.mine.view.activity.LoginActivity;
import com.bs.trade.mine.view.activity.MineAssetActivity;
import com.bs.trade.mine.view.activity.MsgTypeListActivity;
import com.bs.trade.mine.view.activity.PersonalInformationActivity;
import com.bs.trade.mine.view.fragment.MainMineFragment;
import com.bs.trade.mine.view.fragment.MineAssetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

/** H1: the Mine tab as MainActivity hosts it (MainMineFragment holding MineFragment). */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Hosts MainMineFragment in a bare AppCompatActivity's content view. commitNow adds it
     * synchronously, and idling the main looper runs the posted work, so the tab's views can be
     * found as soon as this returns.
     */
    private AppCompatActivity openTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MainMineFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /**
     * With user prefs cleared, the header label is the login button text, and tapping it must
     * start LoginActivity.
     */
    @Test
    public void loggedOutHeaderOpensLogin() throws Exception {
        // The returned server is not kept; the call is made before prefs are cleared and the tab
        // is built.
        MineTestSupport.server();
        UserPrefs.clearUserPrefs();
        AppCompatActivity host = openTab();
        TextView header = host.findViewById(R.id.tv_user_name);
        assertEquals(host.getString(R.string.btn_login), header.getText().toString());
        header.performClick();
        // Robolectric's getNextStartedActivity takes the oldest intent off the host's queue, so
        // each check after a tap reads the intent that tap started.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInHeaderShowsNicknameAndMenuOpensMessages() throws Exception {
        // Signed in as account 10001, the header shows the stored nickname and opens the personal
        // information screen, and the message entry opens the message type list.
        MineTestSupport.signIn("10001");
        AppCompatActivity host = openTab();
        TextView header = host.findViewById(R.id.tv_user_name);
        assertEquals(UserPrefs.getUserString("user_nick_name"), header.getText().toString());
        header.performClick();
        assertEquals(PersonalInformationActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.tv_mine_message).performClick();
        assertEquals(MsgTypeListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // the server's hints for this account (initial trade password); a tapped one is marked read
        LinearLayout hints = host.findViewById(R.id.ll_hints);
        // The hints arrive after the tab is shown, so the test waits for at least one child before
        // reading the first.
        MineTestSupport.await(() -> hints.getChildCount() > 0);
        assertEquals("请修改初始交易密码", ((TextView) hints.getChildAt(0)).getText().toString());
        hints.getChildAt(0).performClick();
        ObjectNode user = MineTestSupport.server().state().user("10001");
        // After the tap, the server must record hint id 2 as read; the array's text form [2] means
        // exactly that one id was stored.
        MineTestSupport.await(() -> user.path("readHints").toString().equals("[2]"));
        // Drops the read mark so account 10001 shows its hint again in other tests.
        user.remove("readHints");
    }

    /** A photo picked from the gallery goes to the cloud storage; the avatar the app keeps is its address there, which loads it. */
    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        MineTestSupport.enableClicks();
        MineTestSupport.signIn("10002");
        ObjectNode user = MineTestSupport.server().state().user("10002");
        // A 40x40 ARGB_8888 bitmap written as PNG at quality 100 into the app cache directory
        // serves as the gallery photo, and its file URI is handed back as the picker's result.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The finally block removes the avatar field that the upload sets on account 10002.
        try {
            PersonalInformationActivity a = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
            a.findViewById(R.id.rlAvatar).performClick();
            AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
            // Position 1 of the chooser list is the gallery entry; performItemClick with a null
            // view still fires the list's item listener for that position.
            chooser.getListView().performItemClick(null, 1, 1); // from the gallery
            Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
            // The intent the activity started for a result is answered with RESULT_OK and the
            // photo's file URI, as a gallery app would answer.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            String address = "http://" + MineTestSupport.server().hostPort() + "/user/avatar/";
            // The wait ends once the saved avatar is a URL under /user/avatar/ on the server's
            // host and port.
            MineTestSupport.await(() -> UserPrefs.getUserString("user_avatar").startsWith(address));
            assertEquals(user.path("avatar").asText(), UserPrefs.getUserString("user_avatar"));
            // the address loads the uploaded image
            URLConnection image = new URL(UserPrefs.getUserString("user_avatar")).openConnection();
            // The upload record is looked up by its storage key: user/avatar/ followed by the part
            // of the URL after the prefix. For example, a URL ending in /user/avatar/abc gives the
            // key user/avatar/abc.
            ObjectNode upload = MineTestSupport.server().state().find("uploads", "key", "user/avatar/" + user.path("avatar").asText().substring(address.length()));
            assertTrue(image.getContentType(), image.getContentType().startsWith("image/"));
            // The served length must equal the size the server recorded for that upload, which
            // ties the saved address to the uploaded bytes.
            assertEquals(upload.path("size").asInt(), image.getContentLength());
        } finally {
            user.remove("avatar");
        }
    }

    /** The assets page's own start opens the screen that shows it. */
    @Test
    public void assetPageStartOpensTheAssetScreen() throws Exception {
        MineTestSupport.signIn("10001");
        // Account info is read after signing in and before start is called on the bare host.
        MineTestSupport.readAccountInfo();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineAssetFragment.start(host);
        // start must launch MineAssetActivity from the host it was given.
        assertEquals(MineAssetActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
