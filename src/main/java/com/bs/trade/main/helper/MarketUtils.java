/*
 * Maps stock codes and integer market types to other codes, flags and formatted price strings. A
 * code's ".HK" or ".US" suffix classifies the stock, and the code's first character picks a market
 * type. The market type then selects a flag, a business code, a category or the decimal format
 * applied through NumberFormatter. The methods are static and share no state, except that
 * getMarketFlag relies on isValidMarket.
 */
package com.bs.trade.main.helper;

import android.text.TextUtils;

import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.main.constant.MarketType;

public class MarketUtils {

    public static boolean isHkStock(String code) {
        return code != null && code.endsWith(".HK");
    }

    public static boolean isUsStock(String code) {
        return code != null && code.endsWith(".US");
    }

    /**
     * Only the first character counts: "300123" gives 3, "600000" gives 5, "4..." gives 4, and any
     * other non-empty code, such as "00700.HK", falls back to 1; a null or empty code gives -1.
     */
    public static int getMarketTypeByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return -1;
        }
        if (code.startsWith("2") || code.startsWith("3")) {
            return 3;
        }


        if (code.startsWith("4")) {
            return 4;
        }

        if (code.startsWith("5") || code.startsWith("6")) {
            return 5;
        }
        return 1;
    }

    /**
     * Market type 5 takes priority over the code suffix; when the type is not 5 and the code ends
     * in neither ".HK" nor ".US", no branch runs and the empty string is returned.
     */
    public static String formatStockValue(String value, String code, int marketType) {
        String formatValue = ObjectConverter.toStringOrZero(value);
        String result = "";
        // Any "-" anywhere in the value, such as a leading minus sign, makes the value come back
        // exactly as given, unformatted.
        if (formatValue.contains("-")) {
            result = formatValue;
        } else {
            if (marketType == 5) {
                result = NumberFormatter.formatTwoDecimalsSafe(formatValue);
            } else if (isHkStock(code)) {
                result = NumberFormatter.formatThreeDecimals(formatValue);
            } else if (isUsStock(code)) {
                result = NumberFormatter.formatUsPrice(formatValue);
            }
        }

        return result;
    }

    /**
     * Types 1, 3 and 4 give "0", 5 gives "1", 8 gives "3", and everything else, including -1,
     * gives "2".
     */
    public static String getMarketFlag(int marketType) {
        if (isValidMarket(marketType)) {
            return "0";
        } else if (marketType == 5) {
            return "1";
        } else {
            if (marketType == 8) {
                return "3";
            } else {
                return "2";
            }
        }
    }

    /**
     * Types 1 and 3 share the same tab-dependent mapping, type 4 ignores the tab, and type 5 has
     * its own pair; any other type, such as -1 from an empty code, returns -1.
     */
    public static int getTradeTypeCode(int currentMarket, MarketType tabType) {
        switch (currentMarket) {
            case 3:
                return tabType == MarketType.HK
                        ? 56
                        : 57;
            case 1:
                return tabType == MarketType.HK
                        ? 56
                        : 57;
            case 4:
                return 56;
            case 5:
                return tabType == MarketType.HK
                        ? 58
                        : 59;
        }
        return -1;
    }

    /**
     * Unlike formatStockValue, this chooses the format from the tab rather than the code suffix,
     * so every non-HK tab gets the US price format; a null or empty value shows "--".
     */
    public static String formatDisplayValue(MarketType tab, int currentMarketType, String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }

        if (currentMarketType == 5) {
            return NumberFormatter.formatTwoDecimalsSafe(value);
        } else if (tab == MarketType.HK) {
            return NumberFormatter.formatThreeDecimals(value);
        } else {
            return NumberFormatter.formatUsPrice(value);
        }
    }

    /**
     * Type 1 and every unlisted type, including -1, keep the default "101".
     */
    public static String getBizCode(int currentMarketType) {
        String bizCode = "101";
        if (5 == currentMarketType) {
            bizCode = "501";
        } else if (4 == currentMarketType) {
            bizCode = "401";
        } else if (3 == currentMarketType) {
            bizCode = "302";
        }
        return bizCode;
    }

    public static boolean isValidMarket(int marketType) {
        switch (marketType) {
            case 1:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }

    /**
     * Groups types 1, 3 and 4 as category 1, type 5 as category 2, and every other value as
     * category 3.
     */
    public static int getMarketCategory(int marketType) {
        if (marketType == 1
                || marketType == 3
                || marketType == 4) {
            return 1;
        } else if (marketType == 5) {
            return 2;
        }
        return 3;
    }

    public static boolean isMarketFive(int type) {
        return type == 5;
    }


}
