/*
 * Pins PriceStepHelper.getStepByPrice, which gives the HK tick for a BigDecimal price as a
 * three-decimal string. The direction flag changes the answer only when the price sits exactly on
 * a band edge.
 */
package com.bs.trade.main.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;

/** HK price ticks: the spread table, with the band edges stepping into the band they move to. */
public class PriceStepHelperTest {

    private static String step(String price, boolean up) {
        return PriceStepHelper.getStepByPrice(new BigDecimal(price), up);
    }

    @Test
    public void tickFollowsTheSpreadTable() {
        assertEquals("0.001", step("0.10", true));
        assertEquals("0.005", step("0.30", true));
        assertEquals("0.010", step("9.99", false));
        assertEquals("0.020", step("15.00", true));
        assertEquals("0.050", step("50.00", true));
        assertEquals("0.100", step("150.00", false));
        assertEquals("0.200", step("300.00", true));
        assertEquals("0.500", step("800.00", true));
        assertEquals("1.000", step("1500.00", true));
        assertEquals("2.000", step("3000.00", true));
        assertEquals("5.000", step("6000.00", false));
    }

    @Test
    public void bandEdgesDependOnDirection() {
        // At an edge, the step is the tick of the band the move enters. Up from 0.25 enters the
        // 0.005 band and down enters the 0.001 band; 10.00 and 5000.00 split the same way.
        assertEquals("0.005", step("0.25", true));
        assertEquals("0.001", step("0.25", false));
        assertEquals("0.020", step("10.00", true));
        assertEquals("0.010", step("10.00", false));
        assertEquals("5.000", step("5000.00", true));
        assertEquals("2.000", step("5000.00", false));
    }
}
