/*
 * Formats trading data for display. It converts stock codes between bare and market-suffixed forms
 * (HK codes are zero-padded to five digits or stripped of leading zeros), and it maps
 * single-character account, order, currency and risk codes to localized strings, icons and colors.
 * It also provides small numeric checks on price difference, ratio and date recency, and rounds HK
 * quantities down to whole lots. All methods are static and keep no state; string lookups go
 * through ResUtils, except getOrderActionText, which uses the given Context.
 */
package com.bs.trade.main.helper;

import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.main.constant.MarketType;
import com.qiniu.format.PriceFormatter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 订单展示辅助类
 */
public class TradeFormatUtils {
    
    /**
     * 获取去除交易所后缀的股票代码
     *
     * @param marketType 市场类型
     * @param stockCode  代码
     */
    public static String getStockCode(MarketType marketType, String stockCode) {
        // Returns "" for empty input and also when there is no dot. Example: (HK, "00700.HK") cuts
        // to "00700", and because that is numeric it becomes "700"; (US, "AAPL.US") gives "AAPL".
        if (TextUtils.isEmpty(stockCode)) return "";


        String numberCode = "";
        // lastIndexOf means only the final suffix is removed, so "BRK.B.US" keeps "BRK.B".
        int markerIndex = stockCode.lastIndexOf(".");
        if (markerIndex != -1) {
            numberCode = stockCode.substring(0, markerIndex);
            // 如果是港股，去除前导零
            if (marketType == MarketType.HK && PriceFormatter.isNumeric(numberCode)) {
                numberCode = removeLeadingZeros(numberCode);
            }
        }

        return numberCode;
    }

    /**
     * 在股票代码后面添加市场后缀
     *
     * @param marketType 市场类型
     * @param stockCode  代码
     */
    public static String appendMarketSuffix(MarketType marketType, String stockCode) {
        final String MARKET_HK = ".HK";
        final String MARKET_US = ".US";

        // 如果是港股，且为数字，则需要补足前导零
        if (marketType == MarketType.HK) {
            // Numeric HK codes are padded to five digits, e.g. "700" becomes "00700.HK". Codes of
            // five or more digits are not padded, and non-numeric codes get only the suffix.
            if (PriceFormatter.isNumeric(stockCode)) {
                return padWithZeros(stockCode, 5) + MARKET_HK;
            } else {
                return stockCode + MARKET_HK;
            }
        } else {
            // 美股直接在代码后面添加美股后缀 .US
            return stockCode + MARKET_US;
        }
    }

    /**
     * 根据交易所编码（K/P）识别市场并获取代码
     *
     * @param marketType 市场类型
     * @param stockCode  代码
     */
    public static String formatMarketCode(String marketType, String stockCode) {
        // "K" maps to the HK suffix and "P" to the US suffix; any other value, including null,
        // returns the code unchanged.
        if ("K".equals(marketType)) {
            return appendMarketSuffix(MarketType.HK, stockCode);
        } else if ("P".equals(marketType)) {
            return appendMarketSuffix(MarketType.US, stockCode);
        } else {
            return stockCode;
        }
    }

    private static String removeLeadingZeros(String value) {
        // Parsing through int drops the zeros: "00700" becomes 700, then "700".
        int intValue = Integer.valueOf(value);
        return String.valueOf(intValue);

    }

    private static String padWithZeros(String value, int totalLength) {
        // A negative count, from a value longer than totalLength, skips the loop and leaves the
        // value as is.
        int zerosToAdd = totalLength - value.length();
        for (int i = 0; i < zerosToAdd; i++) {
            value = "0" + value;
        }
        return value;
    }

    public static String getAccountTypeName(String accountType) {
        // accountType must be non-null, because a switch on a null String throws
        // NullPointerException. Unknown codes give "".
        switch (accountType) {
            case "0":
                return ResUtils.getString(R.string.account_cash);

            case "M":
                return ResUtils.getString(R.string.account_margin_1);

            case "S":
                return ResUtils.getString(R.string.account_margin_2);

            default:
                return "";
        }
    }

    public static String getOrderTypeName(String orderType) {
        String orderTypeText = "";

        // "e" and "0" both mean a limit order. Unknown codes give "", and null throws
        // NullPointerException, as in any String switch.
        switch (orderType) {
            // 限价单类型
            case "e":
            case "0":
                orderTypeText = ResUtils.getString(R.string.trade_order_type_limit);
                break;
            // 竞价
            case "d":
                orderTypeText = ResUtils.getString(R.string.trade_order_type_bidding);
                break;
            // 竞价限价单
            case "g":
                orderTypeText = ResUtils.getString(R.string.trade_order_type_bidding_limit);
                break;
            default:
                break;
        }

        return orderTypeText;
    }

    public static boolean isRecentDate(String dateStr) {
        Date nowDate = new Date();
        try {
            // The date text must match "yyyy.MM.dd". It is read in the app's default time zone, so
            // the day count is not affected by the device zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
            sdf.setTimeZone(getTimeZone());
            Date date = sdf.parse(dateStr);
            // True when DateUtils.daysBetween(now, date) is at most 10. Parse failures or a null
            // input are caught and give false.
            return DateUtils.daysBetween(nowDate, date) <= 10;

        } catch (Exception e) {
            LogUtils.printError(e, e.getMessage());
        }

        return false;
    }

    /**
     * 取值不超过2%
     */
    public static boolean isSmallPriceDiff(String newStr, String oldStr) {
        try {
            // The absolute difference between old and new is taken at scale 3 by stripping the
            // minus sign, then divided by the old price at scale 4.
            String percent = BigDecimalUtils.subtractScaledToString(oldStr, newStr, 3).replace("-", "");
            BigDecimal rate = BigDecimalUtils.divideScaled(percent, oldStr, 4);
            // compareTo ignores scale and returns -1, 0 or 1, so "!= 1" means the rate is at most
            // 0.02. A rate of 0.0200 therefore still counts as small. Any parse or division
            // failure gives false.
            if (rate.compareTo(new BigDecimal("0.02")) != 1) { //如果rate小于或者等于2%
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.printError(e, e.getMessage());
        }
        return false;
    }

    public static boolean isRateAboveThreshold(String divisor, String dividend) {
        try {
            // The dividend is divided by the divisor at scale 3. "!= -1" accepts any ratio of at
            // least 0.2, and 0.200 passes because compareTo ignores scale.
            BigDecimal marginPercent = BigDecimalUtils.divideScaled(dividend, divisor, 3);
            if (marginPercent.compareTo(new BigDecimal("0.2")) != -1) { //如果rate大于或者等于20%
                return true;
            }
        } catch (Exception e) {
            LogUtils.printError(e, e.getMessage());
        }
        return false;
    }

    /**
     * 获取时区
     */
    public static TimeZone getTimeZone() {
        return DateUtils.getDefaultTimeZone();//默认时区
    }

    /**
     * 获取格式化之后的港股买入/持仓数量(美股不变)
     *
     * @param marketType 市场类型
     * @param stockNum   订单上的交易数量
     * @param lot        港股每手的数量
     */
    public static String getFormattedQuantity(MarketType marketType, String stockNum, String lot) {
        try {
            // Fractional quantities are truncated toward zero, e.g. "1250.7" becomes 1250.
            int stock = Float.valueOf(stockNum).intValue();
            if (marketType == MarketType.HK) { //港股
                if (TextUtils.isEmpty(lot)) return "0";
                int stockLot = Float.valueOf(lot).intValue();
                // HK buy quantity is rounded down to a whole number of lots. Example: stock 1250
                // with lot "500" gives a remainder of 250 and a result of "1000". A lot of "0"
                // throws ArithmeticException and yields "0" through the catch.
                int leftNum = stock % stockLot;
                int buyNumber = stock - leftNum;
                return String.valueOf(buyNumber);
            } else { //美股
                return String.valueOf(stock);
            }
        } catch (Exception e) {
            return "0";
        }
    }


    /**
     * 风险等级
     */
    public static String getFundRiskRateText (int risk) {
        // Starts with the not-evaluated text, so any risk value outside 1 to 3 keeps it.
        String text = ResUtils.getString(R.string.fund_risk_rate_not_evaluation);

        switch (risk) {
            case 1:
                text = ResUtils.getString(R.string.fund_risk_rate_low);
                break;
            case 2:
                text = ResUtils.getString(R.string.fund_risk_rate_mid);
                break;
            case 3:
                text = ResUtils.getString(R.string.fund_risk_rate_high);
                break;
            default:
        }

        return text;
    }


    /**
     * 买入/卖出
     */
    public static String getOrderActionText(String action, Context context) {
        if (TextUtils.isEmpty(action)) return "";
        // Besides buy and sell, "revert" maps to the cancel-order text; any other action gives "".
        switch (action) {
            case "buy":
                return context.getString(R.string.normal_buy);
            case "sell":
                return context.getString(R.string.normal_sell);
            case "revert":
                return context.getString(R.string.cancel_order);
            default:
                return "";
        }
    }

    /**
     * 根据货币名称获取货币类型
     *
     * @param name 货币名称可以是: CNY USD HKD 等货币名称
     * @return 不支持的货币名称返回空字符串
     */
    public static String currencyNameToType(String name) {
        if(name == null) return "";
        // Inverse of currencyTypeToName: each ISO name here maps to the one-character code that
        // currencyTypeToName turns back into the same name. Null, empty and unknown names all give
        // "".
        switch (name) {
            case "CNY":
                return "0";
            case "USD":
                return "1";
            case "HKD":
                return "2";
            case "GBP":
                /***英镑**/
                return "Q";
            case "CHF":
                /***瑞士法郎**/
                return "F";
            case "EUR":
                /***欧元**/
                return "M";
            case "AUD":
                /***澳大利亚元**/
                return "6";
            case "JPY":
                /***日元**/
                return "W";
            case "SGD":
                /***新加坡元**/
                return "t";
            case "":
                return "";
            default:
                return "";
        }
    }

    /**
     * 根据货币类型获取货币名称
     *
     * @param type 货币类型, 可以是: 0 1 2 等字符
     * @return 不支持的货币类型会返回空字符串
     */
    public static String currencyTypeToName(String type) {
        if (type == null) return "";
        switch (type) {
            case "0":
                return "CNY";
            case "1":
                return "USD";
            case "2":
                return "HKD";
            case "Q": //英镑
                return "GBP";
            case "F": //瑞士法郎
                return "CHF";
            case "M": //欧元
                return "EUR";
            case "6": //澳大利亚元
                return "AUD";
            case "W": //日元
                return "JPY";
            case "t": //新加坡元
                return "SGD";
            case "":
                return "";
            default:
                return "";
        }
    }

    public static int getCurrencyIcon(String currency) {
        int res = 0;

        if (!TextUtils.isEmpty(currency)) {
            // Empty input gives 0 (no icon). "2" and "1" pick the HKD and USD icons, and any other
            // non-empty code falls back to the CNY icon.
            if ("2".equals(currency)) {
                res = R.drawable.ic_currency_hkd;
            } else if ("1".equals(currency)) {
                res = R.drawable.ic_currency_usd;
            } else {
                res = R.drawable.currency_cny;
            }
        }

        return res;
    }

    public static int getCurrencyColor(String currency) {
        int res = 0;

        // currency must be non-null, because a switch on a null String throws
        // NullPointerException. Unknown codes get the "all" color.
        switch (currency) {
            case "0":
                res = ResUtils.getColor(R.color.mine_asset_item_rmb);
                break;
            case "1":
                res = ResUtils.getColor(R.color.mine_asset_item_usd);
                break;
            case "2":
                res = ResUtils.getColor(R.color.mine_asset_item_hkd);
                break;
            default:
                res = ResUtils.getColor(R.color.mine_asset_item_all);
                break;
        }

        return res;
    }

    public static String getCurrencyDisplayName(String currency) {
        // The placeholder string is returned for null and for any code not listed below. An empty
        // code means all currencies.
        String res = ResUtils.getString(R.string.place_holder);
        if (currency == null) {
            return res;
        }
        switch (currency) {
            case "0"://人民币
                res = "人民币";
                break;
            case "2"://港元
                res = "港元";
                break;
            case "1"://美元
                res = "美元";
                break;
            case "6": //澳大利亚元
                res = "澳大利亚元";
                break;
            case "M": //欧元
                res = "欧元";
                break;
            case "W": //日元
                res = "日元";
                break;
            case "F": //瑞士法郎
                res = "瑞士法郎";
                break;
            case "Q": //英镑
                res = "英镑";
                break;
            case "t": //新加坡元
                res = "新加坡元";
                break;
            case "":                        //全部
                res = "全部";
                break;
        }

        return res;
    }

    public static String getCurrencyNameByCode(String code) {
        // Takes ISO names such as "USD" rather than the one-character codes; null, empty or
        // unknown names give "".
        if (TextUtils.isEmpty(code)){
            return "";
        }
        String name = "";
        switch (code) {
            case "USD":
                name = "美元";
                break;
            case "HKD":
                name = "港元";
                break;
            case "CNY":
                name = "人民币";
                break;
            case "AUD":
                name = "澳大利亚元";
                break;
            case "GBP":
                name = "英镑";
                break;
            case "CHF":
                name = "瑞士法郎";
                break;
            case "EUR":
                name = "欧元";
                break;
            case "JPY":
                name = "日元";
                break;
            case "SGD":
                name = "新加坡元";
                break;
        }

        return name;
    }
}
