/*
 * Pins how AmountRules splits a buyable amount into quick fractions, and how TradeHelper and
 * QuantityHelper fit a quantity to the lot size. HK amounts go down to whole lots and US ones to
 * whole shares. Empty, negative, null or non-numeric input gives "0".
 */
package com.bs.trade.main.helper;

import static org.junit.Assert.assertEquals;

import com.bs.trade.main.constant.MarketType;

import org.junit.Test;

/** Quantities an order may take: quick parts of the buyable amount and whole lots. */
public class AmountRulesTest {

    @Test
    public void hkPartsAreRoundedDownToWholeLots() {
        // The amount is divided by the fraction, then cut to whole lots: 1500 / 2 = 750 gives one
        // 500 lot, 4000 / 4 = 1000 is two lots, and 800 / 2 = 400 is under one lot, so 0.
        assertEquals("500", AmountRules.getHkAmountBuyable("1500", "500", 2));
        assertEquals("1000", AmountRules.getHkAmountBuyable("4000", "500", 4));
        assertEquals("0", AmountRules.getHkAmountBuyable("800", "500", 2));
        assertEquals("0", AmountRules.getHkAmountBuyable("", "500", 2));
    }

    @Test
    public void usPartsAreWholeSharesRoundedDown() {
        assertEquals("3", AmountRules.getUsAmountBuyable("7", 2));
        assertEquals("1", AmountRules.getUsAmountBuyable("7", 4));
        assertEquals("0", AmountRules.getUsAmountBuyable("-7", 2));
        assertEquals("0", AmountRules.getUsAmountBuyable(null, 2));
    }

    @Test
    public void validOrderAmountFitsTheLotSize() {
        // HK cuts 1234.9 down to a multiple of 100; US drops only the fraction, and an empty lot
        // size leaves the whole number as it is.
        assertEquals("1200", TradeHelper.getValidAmount(MarketType.HK, "1234.9", "100"));
        assertEquals("1234", TradeHelper.getValidAmount(MarketType.US, "1234.9", "100"));
        assertEquals("1234", TradeHelper.getValidAmount(MarketType.HK, "1234", ""));
        assertEquals("0", TradeHelper.getValidAmount(MarketType.HK, "abc", "100"));
    }

    @Test
    public void quantitiesSnapToLots() {
        // The flag gives the direction: true takes 1250 down to 1000 and false takes it up to
        // 1500. An exact multiple stays put, and a lot of 0 gives "0" instead of a division.
        assertEquals("1000", QuantityHelper.roundQuantity("1250", "500", true));
        assertEquals("1500", QuantityHelper.roundQuantity("1250", "500", false));
        assertEquals("1000", QuantityHelper.roundQuantity("1000", "500", false));
        assertEquals("0", QuantityHelper.roundQuantity("1250", "0", true));
    }
}
