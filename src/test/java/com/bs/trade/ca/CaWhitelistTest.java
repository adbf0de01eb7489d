/*
 * Tests the trade tab's CA tip under Robolectric. It signs in against StubServer, points the app
 * config's certification URL at the server, and marks user 10001 restricted and on the CA
 * whitelist. It then checks that the tip shows the restriction text and that tapping it opens
 * AdvancedWebActivity with that URL. tearDown strips the three flags from the shared user record.
 */
package com.bs.trade.ca;

import static com.bs.trade.trade.TradeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.config.ConfigManager;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.quotation.view.fragment.MainTradeFragment;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.TradeTestSupport;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** K7 the CA whitelist check on the trade tab, K8 its certification entry. */
@RunWith(RobolectricTestRunner.class)
public class CaWhitelistTest {
    private ObjectNode user;

    @After
    public void tearDown() {
        // The user node lives in shared server state, so the flags are cleared after the test
        // whether it passed or not.
        user.remove("restrictionStatus");
        user.remove("restrictionDesc");
        user.remove("caWhitelist");
    }

    @Test
    public void aRestrictedUserOnTheCaListIsSentToCertification() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        String url = "http://" + server.hostPort() + "/h5/ca/certification";
        server.state().setConfig("certificationUrl", url);
        ConfigManager.fetchConfig();
        // fetchConfig answers asynchronously; polling until the new URL is in the config makes
        // sure the fragment reads it when tapped.
        await(() -> url.equals(ConfigManager.getAppConfig().getCertificationUrl()));
        user = server.state().user("10001");
        // The three fields are written while holding the state object's monitor, so other code
        // that locks it sees all of them or none.
        synchronized (server.state()) {
            user.put("restrictionStatus", 0).put("restrictionDesc", "请补充KYC资料").put("caWhitelist", true);
        }
        AppCompatActivity host = TradeTestSupport.host(MainTradeFragment.newInstance());
        // The null check comes first because the view may not be inflated yet when polling starts.
        await(() -> host.findViewById(R.id.trade_main_ca_tip_fl) != null && host.findViewById(R.id.trade_main_ca_tip_fl).isShown());
        assertEquals("请补充KYC资料", ((TextView) host.findViewById(R.id.trade_main_restriction_tip_tv)).getText().toString());
        host.findViewById(R.id.trade_main_ca_tip_fl).performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(AdvancedWebActivity.class.getName(), web.getComponent().getClassName());
        // The URL reaches the web screen unchanged as EXTRA_ORIGINAL_URL.
        assertEquals(url, web.getStringExtra(AdvancedWebActivity.EXTRA_ORIGINAL_URL));
    }
}
