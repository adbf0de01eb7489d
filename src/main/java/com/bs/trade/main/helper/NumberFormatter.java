/*
 * Turns number-like input into display text. toDecimal normalises any Object or String to a
 * BigDecimal, and most formatters then go through pattern: a Locale.US DecimalFormat with HALF_UP
 * rounding that drops the minus from a rounded negative zero. Non-numbers produce a fallback,
 * usually "--". The short-form, sign and percent helpers add units, "+" or "%" to the same pattern
 * output. No mutable state is shared; each call builds its own DecimalFormat.
 */
package com.bs.trade.main.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts of the app: amounts, prices, percentages, shares and volumes. Every method takes any
 * number or numeric string; a value that is not a number is shown as "--" unless said otherwise.
 */
public class NumberFormatter {

    /**
     * Returned for non-numeric input; several methods compare against it so they never add a sign
     * or unit to it.
     */
    public static final String PLACEHOLDER = "--";

    /**
     * Unit thresholds for formatShort, tested from the largest down.
     */
    private static final BigDecimal TEN_THOUSAND = new BigDecimal("10000");
    private static final BigDecimal HUNDRED_MILLION = new BigDecimal("100000000");
    private static final BigDecimal TRILLION = new BigDecimal("1000000000000");

    /** The value as a BigDecimal, or null when it is not a number ("," grouping and a leading "+" allowed). */
    public static BigDecimal toDecimal(Object value) {
        if (value == null) {
            return null;
        }
        // A BigDecimal is returned as is and keeps its scale, e.g. 7.8000 stays at scale 4.
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        // NaN and infinite doubles give null, the same result the parse failure below would give.
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return null;
            }
        }
        // Every other type goes through its String form: commas are removed and one leading "+" is
        // dropped, so " +1,234.5 " parses as 1234.5, and a double printed as 1.0E10 parses through
        // its exponent form.
        String text = String.valueOf(value).trim().replace(",", "");
        if (text.startsWith("+")) {
            text = text.substring(1);
        }
        if (text.isEmpty()) {
            return null;
        }
        // Text such as "12abc" or "-" yields null rather than an exception.
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Formats with a DecimalFormat pattern, rounding half up; "-0.00" is shown as "0.00". */
    private static String pattern(Object value, String pattern, String fallback) {
        BigDecimal decimal = toDecimal(value);
        if (decimal == null) {
            return fallback;
        }
        // Locale.US symbols fix "." as the decimal separator and "," for grouping, whatever the
        // device locale.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        String text = format.format(decimal);
        // E.g. -0.004 with "0.00" formats as "-0.00" and is returned as "0.00".
        return isNegativeZero(text) ? text.substring(1) : text;
    }

    private static boolean isNegativeZero(String text) {
        // Negative zero means text that starts with "-" and holds nothing but minus signs, zeros,
        // dots and commas, e.g. "-0.00" or "-0".
        return text.startsWith("-") && text.replaceAll("[-0.,]", "").isEmpty();
    }

    //------------------------------ fixed decimals ------------------------------

    /** Amount with grouping and two decimals, e.g. 1234.5 -> "1,234.50". */
    public static String formatShortString(Object value) {
        // This and the five methods after it share the same pattern; an exact 1234.565 rounds half
        // up to "1,234.57".
        return pattern(value, "#,##0.00", PLACEHOLDER);
    }

    public static String formatMoney(Object value) {
        return pattern(value, "#,##0.00", PLACEHOLDER);
    }

    public static String formatAmount(Object value) {
        return pattern(value, "#,##0.00", PLACEHOLDER);
    }

    public static String formatDouble(Object value) {
        return pattern(value, "#,##0.00", PLACEHOLDER);
    }

    public static String formatDecimal(Object value) {
        return pattern(value, "#,##0.00", PLACEHOLDER);
    }

    public static String formatOrderPromptAmount(Object value) {
        return pattern(value, "#,##0.00", PLACEHOLDER);
    }

    /** Two decimals without grouping, e.g. 1234.567 -> "1234.57". */
    public static String formatTwoDecimals(Object value) {
        return pattern(value, "0.00", PLACEHOLDER);
    }

    public static String format2PointNum(Object value) {
        return pattern(value, "0.00", PLACEHOLDER);
    }

    /** Two decimals without grouping, for input fields: a value that is not a number gives "0.00". */
    public static String formatTwoDecimalsSafe(Object value) {
        return pattern(value, "0.00", "0.00");
    }

    public static String formatThreeDecimals(Object value) {
        return pattern(value, "0.000", PLACEHOLDER);
    }

    public static String formatFiveDecimals(Object value) {
        return pattern(value, "0.00000", PLACEHOLDER);
    }

    public static String formatGroupedThreeDp(Object value) {
        return pattern(value, "#,##0.000", PLACEHOLDER);
    }

    public static String formatGroupedFourDp(Object value) {
        return pattern(value, "#,##0.0000", PLACEHOLDER);
    }

    /** Up to four decimals with grouping and no trailing zeros; a value that is not a number gives "0". */
    public static String formatGroupedFourDpAlt(Object value) {
        // Up to four decimals: 1234.56789 gives "1,234.5679", and 2.5000 gives "2.5".
        return pattern(value, "#,##0.####", "0");
    }

    /** Shares: up to four decimals with grouping, trailing zeros dropped. */
    public static String formatAutoPrecision(Object value) {
        return pattern(value, "#,##0.####", PLACEHOLDER);
    }

    /** Whole number without grouping, e.g. 3030.3 -> "3030": callers parse it back (order quantities). */
    public static String formatInteger(Object value) {
        // Rounds half up, away from zero: 2.5 gives "3" and -2.5 gives "-3".
        return pattern(value, "0", PLACEHOLDER);
    }

    public static String formatPercent0(Object value) {
        // Grouped whole number with no unit, e.g. 12345.5 gives "12,346".
        return pattern(value, "#,##0", PLACEHOLDER);
    }

    public static String formatWholeValue(Object value, boolean withDecimals) {
        return pattern(value, withDecimals ? "#,##0.00" : "#,##0", PLACEHOLDER);
    }

    /** Fund unit values (net asset value per unit): four decimals. */
    public static String formatPrice(Object value) {
        return pattern(value, "0.0000", PLACEHOLDER);
    }

    public static String formatCashPrice(Object value) {
        return pattern(value, "0.0000", PLACEHOLDER);
    }

    /** HK prices have three decimals. */
    public static String formatHKPrice(Object value) {
        return pattern(value, "0.000", PLACEHOLDER);
    }

    /** US prices have two decimals, below one dollar four. */
    public static String formatUsPrice(Object value) {
        BigDecimal decimal = toDecimal(value);
        // Only non-zero values below one in absolute value take four decimals: 0.12345 gives
        // "0.1235", while 0 and 1.5 give "0.00" and "1.50".
        if (decimal != null && decimal.abs().compareTo(BigDecimal.ONE) < 0 && decimal.signum() != 0) {
            return pattern(decimal, "0.0000", PLACEHOLDER);
        }
        // A null decimal reaches pattern, which returns the placeholder.
        return pattern(decimal, "0.00", PLACEHOLDER);
    }

    public static String formatUSPrice(Object value) {
        return formatUsPrice(value);
    }

    /** Between minDigits and maxDigits decimals, no grouping, rounded half up. */
    public static String format(Object value, int minDigits, int maxDigits) {
        BigDecimal decimal = toDecimal(value);
        if (decimal == null) {
            return PLACEHOLDER;
        }
        // Pattern "0" means one integer digit and no grouping; the fraction limits then set the
        // decimals, e.g. (1.5, 2, 4) gives "1.50" and (1.23456, 0, 2) gives "1.23".
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setMinimumFractionDigits(minDigits);
        format.setMaximumFractionDigits(maxDigits);
        format.setRoundingMode(RoundingMode.HALF_UP);
        String text = format.format(decimal);
        return isNegativeZero(text) ? text.substring(1) : text;
    }

    public static String formatScaledRound(Object value, int minDigits, int maxDigits) {
        return format(value, minDigits, maxDigits);
    }

    /** Plain text with the given number of decimals, rounded half up. */
    public static String toPrecisionString(Object value, int scale) {
        BigDecimal decimal = toDecimal(value);
        // BigDecimal has no negative zero, so -0.004 at scale 2 gives "0.00"; a negative scale
        // rounds to tens, e.g. 1234 at scale -2 gives "1200".
        return decimal == null ? PLACEHOLDER : decimal.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** Plain text with two decimals, "-0.00" shown as "0.00". */
    public static String toPlainString2(Object value) {
        return pattern(value, "0.00", PLACEHOLDER);
    }

    /** Plain text without trailing zeros, e.g. "7.8000" -> "7.8". */
    public static String stripTrailingZeros2(Object value) {
        BigDecimal decimal = toDecimal(value);
        if (decimal == null) {
            return PLACEHOLDER;
        }
        // Zero always gives "0"; otherwise 7.8000 gives "7.8", and 1200, which strips to 1.2E+3,
        // comes back as "1200" through toPlainString.
        return decimal.signum() == 0 ? "0" : decimal.stripTrailingZeros().toPlainString();
    }

    /** Share count for an input field: plain, without trailing zeros. */
    public static String formatInputNumber(Object value) {
        BigDecimal decimal = toDecimal(value);
        // Non-numbers give an empty string, so the field is cleared instead of showing "--".
        return decimal == null ? "" : stripTrailingZeros2(decimal);
    }

    /** Share count for display: grouped, without trailing zeros. */
    public static String formatDisplayNumber(Object value) {
        BigDecimal decimal = toDecimal(value);
        if (decimal == null) {
            return PLACEHOLDER;
        }
        // The stripped scale sets the exact decimal count of the pattern: 1234.500 gives
        // "1,234.5", while 1200 strips to scale -2, uses "#,##0" and gives "1,200".
        decimal = decimal.signum() == 0 ? BigDecimal.ZERO : decimal.stripTrailingZeros();
        return pattern(decimal, decimal.scale() > 0 ? "#,##0." + repeat('0', decimal.scale()) : "#,##0", PLACEHOLDER);
    }

    /** Number of digits after the decimal point of a plain number text. */
    public static int getDecimalPlaces(String value) {
        if (value == null) {
            return 0;
        }
        int dot = value.indexOf('.');
        // Counts every character after the first dot, so "1.50" gives 2 and "12" gives 0; the text
        // is not checked to be numeric.
        return dot < 0 ? 0 : value.length() - dot - 1;
    }

    private static String repeat(char c, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(c);
        }
        return builder.toString();
    }

    //------------------------------ signs ------------------------------

    /** "+" for a positive value, else "" (a negative value carries its own minus). */
    public static String signPrefix(Object value) {
        BigDecimal decimal = toDecimal(value);
        // Zero, negatives and non-numbers all get "".
        return decimal != null && decimal.signum() > 0 ? "+" : "";
    }

    /** Signed amount, e.g. 1234.5 -> "+1,234.50", -3 -> "-3.00". */
    public static String formatWithSign(Object value, boolean grouping) {
        String text = pattern(value, grouping ? "#,##0.00" : "0.00", PLACEHOLDER);
        // The sign is read back from the formatted text, which toDecimal parses after removing
        // commas; a value that rounds to zero gets no "+", e.g. 0.001 gives "0.00".
        return PLACEHOLDER.equals(text) ? text : signPrefix(text) + text;
    }

    public static String formatDecimalSigned(Object value, boolean withSign) {
        String text = pattern(value, "#,##0.00", PLACEHOLDER);
        // With withSign false the grouped text comes back unchanged, e.g. "-3.00" or "1,234.50".
        return withSign && !PLACEHOLDER.equals(text) ? signPrefix(text) + text : text;
    }

    public static String removePlusSign(String value) {
        return value != null && value.startsWith("+") ? value.substring(1) : value;
    }

    /** Dialling code with a leading "+", e.g. "86" -> "+86". */
    public static String prefixSign(String code) {
        if (code == null || code.isEmpty() || code.startsWith("+")) {
            // Null gives ""; an empty code, or one that already starts with "+", is returned
            // unchanged.
            return code == null ? "" : code;
        }
        return "+" + code;
    }

    //------------------------------ percentages ------------------------------

    /** A value already in percent, two decimals and "%", e.g. 3.1 -> "3.10%". */
    public static String formatPercent2(Object value) {
        String text = pattern(value, "0.00", PLACEHOLDER);
        // No scaling is done: 0.031 gives "0.03%", not "3.10%".
        return PLACEHOLDER.equals(text) ? text : text + "%";
    }

    /**
     * This String overload adds "%", but the Object overload below does not, so which one runs
     * depends on the argument's static type.
     */
    public static String formatPercent(String value) {
        return formatPercent2(value);
    }

    /** A value already in percent, two decimals without "%", for texts that add it, e.g. 3.1 -> "3.10". */
    public static String formatPercent(Object value) {
        return pattern(value, "0.00", PLACEHOLDER);
    }

    public static String formatRate(Object value) {
        return formatPercent2(value);
    }

    /** A value already in per mille, two decimals and "‰". */
    public static String formatPercent02(Object value) {
        String text = pattern(value, "0.00", PLACEHOLDER);
        return PLACEHOLDER.equals(text) ? text : text + "‰";
    }

    /** A ratio shown as percent, e.g. 0.015 -> "1.50%" (fund fees and returns). */
    public static String formatPercentRaw(Object value) {
        BigDecimal decimal = toDecimal(value);
        // movePointRight(2) scales exactly before formatting, e.g. 0.015 becomes 1.5 and then
        // "1.50%".
        return decimal == null ? PLACEHOLDER : formatPercent2(decimal.movePointRight(2));
    }

    /**
     * A price or amount text as given, grouped, with two to four decimals and no unit: callers add
     * their own, e.g. "7.5" -> "7.50" before "港元", "0.385" -> "0.385".
     */
    public static String formatPercentRaw(String value) {
        // Two to four decimals with grouping: "7.5" gives "7.50", "0.385" gives "0.385", and
        // "1234.56789" gives "1,234.5679".
        return pattern(value, "#,##0.00##", PLACEHOLDER);
    }

    //------------------------------ short forms ------------------------------

    /**
     * Large values in units of 万 (10^4), 亿 (10^8) and 万亿 (10^12) with two decimals, e.g. 123456 -> "12.35万".
     * Smaller values keep two decimals when withDecimals, else only the decimals they have.
     */
    public static String formatShort(Object value, boolean withDecimals) {
        BigDecimal decimal = toDecimal(value);
        if (decimal == null) {
            return PLACEHOLDER;
        }
        BigDecimal abs = decimal.abs();
        // Compares the absolute value so negatives get the same unit while the quotient keeps its
        // sign, e.g. -250000000 gives "-2.50亿".
        if (abs.compareTo(TRILLION) >= 0) {
            // divide without a scale is exact here, because dividing by a power of ten always
            // terminates.
            return pattern(decimal.divide(TRILLION), "0.00", PLACEHOLDER) + "万亿";
        } else if (abs.compareTo(HUNDRED_MILLION) >= 0) {
            return pattern(decimal.divide(HUNDRED_MILLION), "0.00", PLACEHOLDER) + "亿";
        } else if (abs.compareTo(TEN_THOUSAND) >= 0) {
            // E.g. 123456 / 10000 = 12.3456, shown as "12.35万". Because 9999.999 is below the
            // threshold, with "0.##" it rounds to "10000" with no unit.
            return pattern(decimal.divide(TEN_THOUSAND), "0.00", PLACEHOLDER) + "万";
        }
        return pattern(decimal, withDecimals ? "0.00" : "0.##", PLACEHOLDER);
    }

    public static String formatShortSigned(Object value, boolean withDecimals, boolean withSign) {
        String text = formatShort(value, withDecimals);
        // The sign comes from the raw value, not the text, so 0.001 without decimals gives "+0".
        return withSign ? signPrefix(value) + text : text;
    }

    /** Volumes and quantities in the short form, without forced decimals. */
    public static String formatAbbrevDefault(Object value) {
        return formatShort(value, false);
    }

    public static String formatCompact(Object value) {
        return formatShort(value, false);
    }

    //------------------------------ other ------------------------------

    /** Whole quotient, e.g. a volume in lots: divideToInt(2500, 500) -> 5. */
    public static int divideToInt(long value, long divisor) {
        // Integer division truncates toward zero, e.g. 2599 / 500 gives 5; a zero divisor throws
        // ArithmeticException.
        return (int) (value / divisor);
    }

    /** Stock code for the trade gateway: a numeric HK code padded to five digits. */
    public static String formatStockCode(String code) {
        if (code == null) {
            return "";
        }
        String text = code.trim();
        // Only codes of one to four digits are padded, e.g. "700" becomes "00700"; longer numbers
        // and codes with letters, such as "aapl" becoming "AAPL", are only trimmed and
        // upper-cased.
        if (text.matches("\\d{1,4}")) {
            text = repeat('0', 5 - text.length()) + text;
        }
        return text.toUpperCase(Locale.US);
    }

    /** Full-width characters (e.g. "１２，３") turned into half-width ones ("12,3"). */
    public static String toHalfWidthString(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The ideographic space becomes an ASCII space.
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
                // U+FF01 to U+FF5E map one-to-one onto U+0021 to U+007E by subtracting 0xFEE0,
                // e.g. '１' (U+FF11) becomes '1'.
                chars[i] = (char) (chars[i] - 0xFEE0);
            }
        }
        return new String(chars);
    }
}
