/*
 * Tests a private fund subscription against StubServer. Without the piStatus flag the order is
 * refused; with it, 4000 is refused and 6000 is accepted. The account's USD balance then drops by
 * the amount plus fee. The flag is removed in finally so the shared user is unchanged for later
 * tests.
 */
package com.bs.trade.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bs.trade.financial.model.SubscribeFundModel;
import com.bs.trade.financial.model.bean.SubscribeFundSuccessBean;
import com.bs.trade.stub.StubServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;


/** G8/G10 rules: a private fund subscription needs a professional investor and the product minimum. */
@RunWith(RobolectricTestRunner.class)
public class CashAndPrivateFundTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = PublicFundTest.signedIn();
    }

    /**
     * Scans the server's cash records, under the state lock, for this account and currency;
     * returns null when none matches.
     */
    private BigDecimal cash(String currency) {
        synchronized (server.state()) {
            for (JsonNode c : server.state().list("cash")) {
                if ("800012341".equals(c.path("fundAccount").asText()) && currency.equals(c.path("currency").asText())) {
                    return c.path("balance").decimalValue();
                }
            }
        }
        return null;
    }

    @Test
    public void aPrivateFundNeedsAProfessionalInvestorAndTheMinimum() throws Exception {
        BigDecimal before = cash("USD");
        // result yields either a Throwable or the success bean here, so the checks use instanceof
        // and print the actual result on failure.
        Object refused = PublicFundTest.result(new SubscribeFundModel().subscribeFundAlt("800012341", "P001", "6000", "", false));
        assertTrue(String.valueOf(refused), refused instanceof Throwable);
        synchronized (server.state()) {
            ((ObjectNode) server.state().user("10001")).put("piStatus", "1");
        }
        try {
            // With 4000 refused and 6000 accepted, the product minimum lies above 4000 and at most
            // 6000.
            Object small = PublicFundTest.result(new SubscribeFundModel().subscribeFundAlt("800012341", "P001", "4000", "", false));
            assertTrue(String.valueOf(small), small instanceof Throwable);
            Object ok = PublicFundTest.result(new SubscribeFundModel().subscribeFundAlt("800012341", "P001", "6000", "", false));
            assertTrue(String.valueOf(ok), ok instanceof SubscribeFundSuccessBean);
            // the amount and the plan's 1% fee
            assertEquals(0, before.subtract(new BigDecimal("6060")).compareTo(cash("USD")));
        } finally {
            synchronized (server.state()) {
                ((ObjectNode) server.state().user("10001")).remove("piStatus");
            }
        }
    }
}
