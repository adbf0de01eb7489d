/*
 * Tests of the payment page opened with a GOOD_ID. Building the page requests a pre-order, whose
 * prepay id the page stores under BUY_QUOTATION_PREPAY_ID. Tapping pay then finishes the page, but
 * only once that id exists. The server state records the order, so the tests check its user and
 * pay type, and that the goods stay unpaid and the HK market level stays at 1.
 */
package com.bs.trade.records;

import static com.bs.trade.trade.TradeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.stub.StubServer;
import com.bs.trade.trade.TradeTestSupport;
import com.bs.trade.trade.view.activity.PaymentPageActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E15: the payment page the web page's gotoPay opens: price, an unpaid WeChat pre-order, hand-over to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Test
    public void aPreOrderIsMadeAndHandedToWeChatButNothingIsGrantedUnpaid() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentPageActivity.class).putExtra("GOOD_ID", "PAG000001");
        PaymentPageActivity page = Robolectric.buildActivity(PaymentPageActivity.class, intent).setup().get();
        // A non-empty prepay id in the preferences means the pre-order answer has arrived.
        await(() -> !UserPrefs.getUserString("BUY_QUOTATION_PREPAY_ID", "").isEmpty());
        assertEquals("60.00", String.valueOf(((TextView) page.findViewById(R.id.tv_money)).getText()));
        // Finds the server's order by the prepay id the page stored.
        JsonNode order = server.state().find("payOrders", "prepayId", UserPrefs.getUserString("BUY_QUOTATION_PREPAY_ID", ""));
        assertEquals("10001", order.path("userId").asText());
        assertEquals("WXPAY", order.path("payType").asText());
        page.findViewById(R.id.btn_confirm_payment).performClick();
        assertTrue(page.isFinishing());
        // no WeChat here to pay: the goods stay unpaid and the user keeps basic market data
        assertFalse(server.state().isPaid("10001", "PAG000001"));
        // Level "1" is the HK market level the user had before, unchanged by an unpaid order.
        assertEquals("1", server.state().marketLevel(server.state().user("10001"), "hk"));
    }

    @Test
    public void payTappedBeforeThePreOrderArrivesIsIgnored() throws Exception {
        StubServer server = TradeTestSupport.signIn();
        // A deep copy is kept so the list can be restored without the orders this test creates.
        JsonNode payOrders = server.state().list("payOrders").deepCopy();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentPageActivity.class).putExtra("GOOD_ID", "PAG000001");
            PaymentPageActivity page;
            // a slow network: the stand-in answers only after the tap
            synchronized (server.state()) {
                page = Robolectric.buildActivity(PaymentPageActivity.class, intent).setup().get();
                page.findViewById(R.id.btn_confirm_payment).performClick();
            }
            // The tap landed before any prepay id existed, so the page stays open.
            assertFalse(page.isFinishing());
            await(() -> !UserPrefs.getUserString("BUY_QUOTATION_PREPAY_ID", "").isEmpty());
            // The same tap after the pre-order arrived hands over and finishes the page.
            page.findViewById(R.id.btn_confirm_payment).performClick();
            assertTrue(page.isFinishing());
        } finally {
            // Puts the copied list back, dropping the pre-orders made here, even when an assertion
            // failed.
            server.state().root().set("payOrders", payOrders);
        }
    }
}
