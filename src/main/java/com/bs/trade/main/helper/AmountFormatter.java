/*
 * Static facade mapping the names used by the fund and trade pages onto NumberFormatter calls;
 * every method only delegates and keeps no state, so input that is not a number gets whatever
 * fallback that NumberFormatter call uses, usually "--".
 */
package com.bs.trade.main.helper;

/**
 * Amount texts of the fund and trade pages; the number rules themselves are those of NumberFormatter.
 */
public class AmountFormatter {

    /** Grouped amount with two decimals, e.g. 1234.5 -> "1,234.50". */
    public static String formatAmount(Object value) {
        return NumberFormatter.formatAmount(value);
    }

    /** Grouped amount, with two decimals or as a whole number. */
    public static String formatAmount(Object value, boolean withDecimals) {
        // Chooses "#,##0.00" or "#,##0", so 1234.5 gives "1,234.50" or, rounded half up, "1,235".
        return NumberFormatter.formatWholeValue(value, withDecimals);
    }

    public static String format(Object value) {
        return NumberFormatter.formatAmount(value);
    }

    public static String formatNumber(Object value) {
        return NumberFormatter.formatAmount(value);
    }

    public static String formatCash(Object value, boolean grouping) {
        // For 1234.5, grouping true gives "1,234.50" and false gives "1234.50".
        return grouping ? NumberFormatter.formatAmount(value) : NumberFormatter.formatTwoDecimals(value);
    }

    /** Signed grouped amount when withSign, e.g. "+1,234.50". */
    public static String formatProfit(Object value, boolean withSign) {
        return NumberFormatter.formatDecimalSigned(value, withSign);
    }

    /** Up to two decimals without grouping or trailing zeros, e.g. 1.50 -> "1.5"; fits input fields. */
    public static String formatDecimal(Object value) {
        // Rounds half up to two places before stripping, so 1.005 gives "1.01", 1.50 gives "1.5",
        // and zero gives "0".
        java.math.BigDecimal decimal = NumberFormatter.toDecimal(value);
        return decimal == null ? NumberFormatter.PLACEHOLDER
                : NumberFormatter.stripTrailingZeros2(decimal.setScale(2, java.math.RoundingMode.HALF_UP));
    }

    /** Plain amount with two decimals, e.g. for an upper bound that is checked and typed in. */
    public static String toAmountString(Object value) {
        // Falls back to "0.00" rather than "--", so an input field always receives a parsable
        // number.
        return NumberFormatter.formatTwoDecimalsSafe(value);
    }

    /** Plain two decimals, "-0.00" shown as "0.00". */
    public static String formatValue(Object value) {
        return NumberFormatter.toPlainString2(value);
    }

    public static String formatPercentValue(Object value) {
        return NumberFormatter.toPlainString2(value);
    }

    /** The number as given, without trailing zeros. */
    public static String formatRawValue(Object value) {
        return NumberFormatter.stripTrailingZeros2(value);
    }

    /** Fund unit value, four decimals. */
    public static String formatPrice(Object value) {
        return NumberFormatter.formatPrice(value);
    }

    public static String formatUsPrice(Object value) {
        return NumberFormatter.formatUsPrice(value);
    }

    public static String formatHkPrice(Object value) {
        return NumberFormatter.formatHKPrice(value);
    }

    /** A rate given as a fraction, shown in percent, e.g. 0.015 -> "1.50%". */
    public static String formatRate(Object value) {
        // Multiplies by 100 first, unlike NumberFormatter.formatRate, which expects the value
        // already in percent.
        return NumberFormatter.formatPercentRaw(value);
    }

    public static String getSignPrefix(Object value) {
        return NumberFormatter.signPrefix(value);
    }

    /**
     * Same as getSignPrefix: "+" only for a positive value, "" for zero, negatives and
     * non-numbers.
     */
    public static String formatSign(Object value) {
        return NumberFormatter.signPrefix(value);
    }
}
