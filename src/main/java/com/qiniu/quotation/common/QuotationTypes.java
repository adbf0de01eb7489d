/*
 * Static checks that classify a security type code by market and by whether it is an index; any
 * code outside 56–59 makes every method return false.
 */
package com.qiniu.quotation.common;

/**
 * 证券类型码：56 港股，57 美股，58 港股指数，59 美股指数
 */
public class QuotationTypes {

    public static boolean isHkMarket(int stkType) {
        return stkType == 56 || stkType == 58;
    }

    public static boolean isUsMarket(int stkType) {
        return stkType == 57 || stkType == 59;
    }

    public static boolean isIndexMarket(int stkType) {
        return stkType == 58 || stkType == 59;
    }
}
