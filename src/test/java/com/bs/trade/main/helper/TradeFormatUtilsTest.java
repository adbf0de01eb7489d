/*
 * Plain JUnit checks, with no Robolectric, of the order-entry helpers. HK codes are padded to five
 * digits with a .HK suffix, US codes get .US, the letters K and P select those markets, and
 * getStockCode strips the suffix along with HK's leading zeros. The price-difference check allows
 * up to 2%, the asset-share flag starts at 20%, and HK quantities are cut to whole lots.
 */
package com.bs.trade.main.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bs.trade.main.constant.MarketType;

import org.junit.Test;

/** Asset ids, quantities and the warrant risk checks of order entry. */
public class TradeFormatUtilsTest {

    @Test
    public void assetIdsCarryTheMarketSuffix() {
        assertEquals("00700.HK", TradeFormatUtils.appendMarketSuffix(MarketType.HK, "700"));
        assertEquals("AAPL.US", TradeFormatUtils.appendMarketSuffix(MarketType.US, "AAPL"));
        assertEquals("00700.HK", TradeFormatUtils.formatMarketCode("K", "700"));
        assertEquals("AAPL.US", TradeFormatUtils.formatMarketCode("P", "AAPL"));
        assertEquals("700", TradeFormatUtils.getStockCode(MarketType.HK, "00700.HK"));
        assertEquals("AAPL", TradeFormatUtils.getStockCode(MarketType.US, "AAPL.US"));
        assertEquals("700", TradeHelper.assetId2StockCode(MarketType.HK, "00700.HK"));
    }

    @Test
    public void priceDifferenceOfAtMostTwoPercentIsSmall() {
        // 1.02 against 1.00 is exactly 2% and still counts as small, as does 0.98. 1.03 is 3% and
        // does not.
        assertTrue(TradeFormatUtils.isSmallPriceDiff("1.02", "1.00"));
        assertTrue(TradeFormatUtils.isSmallPriceDiff("0.98", "1.00"));
        assertFalse(TradeFormatUtils.isSmallPriceDiff("1.03", "1.00"));
    }

    @Test
    public void orderOfAtLeastTwentyPercentOfAssetsIsFlagged() {
        // 200 of 1000 is exactly 20% and is flagged, and 500 is 50%. 199 is 19.9% and is not
        // flagged.
        assertTrue(TradeFormatUtils.isRateAboveThreshold("1000", "200"));
        assertTrue(TradeFormatUtils.isRateAboveThreshold("1000", "500"));
        assertFalse(TradeFormatUtils.isRateAboveThreshold("1000", "199"));
    }

    @Test
    public void usQuantityNeedsNoLot() {
        // With no lot size, a US quantity stays 150. An HK 150 with a lot of 100 is cut down to
        // 100.
        assertEquals("150", TradeFormatUtils.getFormattedQuantity(MarketType.US, "150", ""));
        assertEquals("100", TradeFormatUtils.getFormattedQuantity(MarketType.HK, "150", "100"));
    }
}
