/*
 * Compares prices with a tolerance of 1e-8 instead of exact equality, and multiplies through
 * decimal strings so the product keeps the inputs' decimal digits.
 */
package com.qiniu.quotation.utils;

import java.math.BigDecimal;

/**
 * 行情数值比较与运算
 */
public class QuoteNumbers {

    private static final double EPSILON = 1e-8;

    public static boolean isEqual(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }

    public static boolean isPositive(double value) {
        // A value at or below 1e-8, such as rounding residue, does not count as positive.
        return value > EPSILON;
    }

    /** 精确乘法，避免 0.0312 * 100 得到 3.1199999 */
    public static double multiply(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }
}
