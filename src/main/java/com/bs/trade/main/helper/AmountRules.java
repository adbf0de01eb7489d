/*
 * Computes quick-order quantities by dividing an available amount by a divisor and rounding down,
 * first to whole shares and, for HK, then to whole lots; results are plain integer strings.
 */
package com.bs.trade.main.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Quick order quantities: a part (1/2, 1/4 …) of the quantity that can be bought or sold.
 */
public class AmountRules {

    /**
     * HK: amount / divisor, rounded down to whole lots, e.g. (1500, "500", 2) -> "500".
     * Less than one lot gives "0".
     */
    public static String getHkAmountBuyable(String amount, String lotSize, int divisor) {
        BigDecimal lot = NumberFormatter.toDecimal(lotSize);
        String part = getUsAmountBuyable(amount, divisor);
        // A missing, non-numeric or non-positive lot size skips lot rounding and returns the
        // whole-share part as is.
        if (lot == null || lot.signum() <= 0) {
            return part;
        }
        // Trace (1500, "500", 2): part is "750", 750 / 500 rounds down to 1 lot, and 1 × 500 gives
        // "500".
        BigDecimal lots = new BigDecimal(part).divide(lot, 0, RoundingMode.DOWN);
        return lots.multiply(lot).stripTrailingZeros().toPlainString();
    }

    /** US: amount / divisor in whole shares, rounded down, e.g. ("7", 2) -> "3". */
    public static String getUsAmountBuyable(String amount, int divisor) {
        BigDecimal value = NumberFormatter.toDecimal(amount);
        if (value == null || value.signum() <= 0 || divisor <= 0) {
            return "0";
        }
        return value.divide(BigDecimal.valueOf(divisor), 0, RoundingMode.DOWN).toPlainString();
    }
}
