/*
 * Computes part as a share of total, rounded half-up, and returns 0 instead of dividing by a zero
 * total.
 */
package com.qiniu.quotation.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格与比例计算
 */
public class PriceCalculator {

    /**
     * part / total，四舍五入保留 scale 位小数；total 为 0 时为 0
     */
    public static double ratio(double part, double total, int scale) {
        if (QuoteNumbers.isEqual(total, 0)) {
            return 0;
        }
        // Going through Double.toString keeps each input's short decimal form, so for example
        // ratio(2, 3, 2) gives 0.67.
        return new BigDecimal(Double.toString(part))
                .divide(new BigDecimal(Double.toString(total)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
