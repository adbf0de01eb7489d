/*
 * Pins the texts AmountFormatter gives. Input decimals drop trailing zeros and keep at most two
 * places; display amounts are grouped, with or without decimals, a sign or a percent.
 */
package com.bs.trade.main.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Amount texts of the fund and trade pages. */
public class AmountFormatterTest {

    @Test
    public void decimalsForInputDropTrailingZeros() {
        assertEquals("1.5", AmountFormatter.formatDecimal(0.015 * 100.0));
        assertEquals("2", AmountFormatter.formatDecimal("2.000"));
        assertEquals("3.46", AmountFormatter.formatDecimal("3.456"));
        // toAmountString always keeps two decimals and adds no grouping, unlike formatAmount
        // below.
        assertEquals("1234.50", AmountFormatter.toAmountString("1234.5"));
    }

    @Test
    public void amountsWithOrWithoutDecimals() {
        assertEquals("1,234.50", AmountFormatter.formatAmount(1234.5));
        // With decimals off, 1234.5 becomes 1,235: the .5 goes up rather than to the even 1,234.
        assertEquals("1,235", AmountFormatter.formatAmount("1234.5", false));
        assertEquals("1,234.50", AmountFormatter.formatAmount("1234.5", true));
        assertEquals("+1,234.50", AmountFormatter.formatProfit("1234.5", true));
        assertEquals("1.50%", AmountFormatter.formatRate("0.015"));
    }
}
