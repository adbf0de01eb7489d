/*
 * Classifies a symbol into HK, US or FUND by its suffix, and parses lowercase market codes.
 */
package com.bs.trade.main.constant;

import android.text.TextUtils;

public enum MarketType {
    HK, US, FUND;

    public static MarketType fromSymbol(String symbol) {
        if (symbol!=null && symbol.endsWith(".HK"))
            return HK;
        if (symbol!=null && symbol.endsWith(".US"))
            return US;

        return FUND;
    }

    /**
     * Case-sensitive, so "HK" or any other code returns null, unlike fromSymbol, which falls back
     * to FUND even for null.
     */
    public static MarketType fromCode(String code) {
        if (TextUtils.equals("hk",code))
            return HK;

        if (TextUtils.equals("us",code))
            return US;

        return null;
    }
}
