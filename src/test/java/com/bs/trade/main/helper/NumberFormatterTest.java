/*
 * Pins the texts that NumberFormatter and PriceFormatter build from strings, doubles, longs and
 * BigDecimals. Display amounts are grouped with two decimals rounded half up, values that are not
 * numbers show "--", and input texts are ungrouped. Large values shorten to 万, 亿 or 万亿. The tests
 * also cover percent and per-mille texts, signs, each market's price precision, decimal counts,
 * stock codes and full-width text.
 */
package com.bs.trade.main.helper;

import static org.junit.Assert.assertEquals;

import com.qiniu.format.PriceFormatter;

import org.junit.Test;

import java.math.BigDecimal;

/** Number texts of prices, amounts, percentages and volumes. */
public class NumberFormatterTest {

    @Test
    public void amountsAreGroupedWithTwoDecimalsRoundedHalfUp() {
        assertEquals("1,234.50", NumberFormatter.formatShortString(1234.5));
        assertEquals("1,234,567.89", NumberFormatter.formatMoney("1234567.891"));
        assertEquals("0.01", NumberFormatter.formatAmount("0.005"));
        // Half up works on the magnitude, so -12.345 becomes -12.35. A grouped input such as
        // "1,000" is read as 1000, and -0.001 rounds to 0.00 with no minus sign.
        assertEquals("-12.35", NumberFormatter.formatDouble(-12.345));
        assertEquals("1,000.00", NumberFormatter.formatShortString("1,000"));
        assertEquals("0.00", NumberFormatter.formatMoney("-0.001"));
    }

    @Test
    public void valuesThatAreNotNumbersShowThePlaceholder() {
        assertEquals("--", NumberFormatter.formatShortString(null));
        assertEquals("--", NumberFormatter.formatShortString(""));
        assertEquals("--", NumberFormatter.formatTwoDecimals("abc"));
        assertEquals("--", NumberFormatter.formatPercent2(Double.NaN));
        // formatTwoDecimalsSafe is the exception: it gives 0.00 where the others give "--".
        assertEquals("0.00", NumberFormatter.formatTwoDecimalsSafe("abc"));
    }

    @Test
    public void inputFieldFormatsHaveNoGrouping() {
        // These are input-field texts without grouping commas. format(value, min, max) pads to the
        // minimum decimals and trims trailing zeros beyond it, up to the maximum.
        assertEquals("1234567.89", NumberFormatter.formatTwoDecimals(1234567.891));
        assertEquals("1234.50", NumberFormatter.formatTwoDecimalsSafe(new BigDecimal("1234.5")));
        assertEquals("2.50", NumberFormatter.format("2.5", 2, 2));
        assertEquals("2.5", NumberFormatter.format("2.500", 0, 4));
        assertEquals("1235", NumberFormatter.toPrecisionString("1234.5", 0));
    }

    @Test
    public void largeValuesAreShortenedToWanYiAndWanYi() {
        // From 10000 up, the value is divided by 10^4, 10^8 or 10^12 and shown with two decimals
        // and the unit: 123456 gives 12.35万 and 1.5e12 gives 1.50万亿. The sign is kept, and 9999
        // stays without a unit.
        assertEquals("12.35万", NumberFormatter.formatShort(123456, false));
        assertEquals("1.00万", NumberFormatter.formatShort("10000", true));
        assertEquals("1.23亿", NumberFormatter.formatShort(123456789L, false));
        assertEquals("1.50万亿", NumberFormatter.formatShort(1.5e12, true));
        assertEquals("-2.35万", NumberFormatter.formatShort(-23456, true));
        assertEquals("9999", NumberFormatter.formatShort(9999, false));
        // formatShort with true gives 12.3 two places, while formatAbbrevDefault trims it to 12.3.
        assertEquals("12.30", NumberFormatter.formatShort(12.3, true));
        assertEquals("12.3", NumberFormatter.formatAbbrevDefault(12.3));
    }

    @Test
    public void percentagesKeepTwoDecimalsAndConvertRatiosOnlyWhenRaw() {
        // formatPercent2 and formatPercent take a value already in percent. The Object overload of
        // formatPercentRaw multiplies a ratio by 100, so 0.015 becomes 1.50%, and formatPercent02
        // adds a per-mille sign to the value as given.
        assertEquals("3.10%", NumberFormatter.formatPercent2(3.1));
        assertEquals("-0.50%", NumberFormatter.formatPercent("-0.5"));
        assertEquals("3.10", NumberFormatter.formatPercent((Object) "3.1")); // for texts that add the "%"
        assertEquals("1.50%", NumberFormatter.formatPercentRaw((Object) "0.015"));
        assertEquals("1.23‰", NumberFormatter.formatPercent02("1.234"));
    }

    /** Vote shares are ratios shown as whole percentages; other scales only round. */
    @Test
    public void sharesOfAWholeAreWholePercentages() {
        // With the flag on, 0.665 gives 67%, so the share is rounded half up on its decimal value.
        // The two-argument overload only rounds: 12.7 with 0 places gives 13.
        assertEquals("75%", PriceFormatter.format(0.75, 0, true));
        assertEquals("67%", PriceFormatter.format("0.665", 0, true));
        assertEquals("--", PriceFormatter.format("abc", 0, true));
        assertEquals("12.35", PriceFormatter.format("12.345", 2, true));
        assertEquals("13", PriceFormatter.format(12.7, 0));
    }

    @Test
    public void signPrefixIsPlusOnlyForPositiveValues() {
        assertEquals("+", NumberFormatter.signPrefix("1.2"));
        assertEquals("", NumberFormatter.signPrefix("-1"));
        // Zero, even written as 0.00, gets no plus, and a negative keeps its own minus.
        assertEquals("", NumberFormatter.signPrefix("0.00"));
        assertEquals("+1,234.50", NumberFormatter.formatWithSign(1234.5, true));
        assertEquals("-3.00", NumberFormatter.formatWithSign(-3, false));
        // -0.004 rounds to 0.00 and loses the minus.
        assertEquals("0.00", NumberFormatter.toPlainString2("-0.004"));
        assertEquals("5", NumberFormatter.removePlusSign("+5"));
        // prefixSign adds a plus only when one is missing.
        assertEquals("+86", NumberFormatter.prefixSign("86"));
        assertEquals("+852", NumberFormatter.prefixSign("+852"));
    }

    @Test
    public void pricesFollowTheirMarketPrecision() {
        // HK prices keep three decimals. The US price 12.345 gets two while 0.51234 gets four,
        // formatPrice pads to four, and formatAutoPrecision trims the zeros but still groups.
        assertEquals("1.200", NumberFormatter.formatHKPrice(1.2));
        assertEquals("12.35", NumberFormatter.formatUsPrice(12.345));
        assertEquals("0.5123", NumberFormatter.formatUsPrice("0.51234"));
        assertEquals("1.0000", NumberFormatter.formatPrice("1"));
        assertEquals("1,234.5", NumberFormatter.formatAutoPrecision("1234.5000"));
        assertEquals("7.8", NumberFormatter.stripTrailingZeros2("7.8000"));
        // IPO prices and fees as given, before the caller's currency
        assertEquals("7.50", NumberFormatter.formatPercentRaw("7.5"));
        assertEquals("0.385", NumberFormatter.formatPercentRaw("0.385"));
        assertEquals("3,030.25", NumberFormatter.formatPercentRaw("3030.25"));
    }

    @Test
    public void sharesCountedForInputAndDisplay() {
        // getDecimalPlaces counts trailing zeros too, so "12.3400" has 4; formatInputNumber then
        // trims them.
        assertEquals(4, NumberFormatter.getDecimalPlaces("12.3400"));
        assertEquals(0, NumberFormatter.getDecimalPlaces("12"));
        assertEquals("12.34", NumberFormatter.formatInputNumber("12.3400"));
        assertEquals("1,234.5", NumberFormatter.formatDisplayNumber("1234.50"));
        // divideToInt gives the whole quotient: 2500 / 500 is 5 lots.
        assertEquals(5, NumberFormatter.divideToInt(2500, 500));
    }

    @Test
    public void tradeCodesAndFullWidthTextAreNormalised() {
        // Numeric codes are trimmed and zero-padded to five digits, and letter codes are
        // upper-cased.
        assertEquals("00700", NumberFormatter.formatStockCode("700"));
        assertEquals("00005", NumberFormatter.formatStockCode(" 5 "));
        assertEquals("AAPL", NumberFormatter.formatStockCode("aapl"));
        // Full-width digits, comma and point become their ASCII forms.
        assertEquals("12,345.00", NumberFormatter.toHalfWidthString("１２，３４５．００"));
    }
}
