/*
 * Gives the change as a plain fraction of its base, not a percentage: a change of 0.5 on a base of
 * 10 yields 0.05.
 */
package com.qiniu.quotation.utils;

/**
 * 行情计算
 */
public class QuotationUtils {

    /**
     * 涨跌幅(比率)，基数为 0 时返回 -999999.99，PriceFormatter 将其显示为 "--"
     */
    public static double calcChangePercent(double change, double base) {
        if (QuoteNumbers.isEqual(base, 0)) {
            return -999999.99;
        }
        return change / base;
    }
}
