/*
 * Turns a stock status code and the current clock into the trading-phase label shown for a market.
 * getMarketStatus picks the Hong Kong schedule or the default-market schedule, or reports closed
 * straight away. The Hong Kong path checks the stock's status code first and reads the clock only
 * for the normal code "0". Phase boundaries are built with DateUtils.getTimeOfDay in each market's
 * time zone and compared against the current time in milliseconds. A separate lookup maps a filter
 * position to a pipe-separated id list.
 */
package com.bs.trade.main.helper;

import android.content.Context;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.DateUtils;
import com.bs.trade.R;
import com.bs.trade.main.constant.MarketType;

import java.util.Date;
import java.util.TimeZone;

/**
 * 市场状态辅助类
 */

public class MarketStatusHelper {

    /**
     * Labels are read from the application context's string resources. Null input and any unlisted
     * code, such as "1", give an empty string, never null.
     */
    public static String getStockStatusText(String statusStr) {
        if (statusStr == null) return "";
        String statusText;
        Context context = ApplicationHolder.getApplication();
        switch (statusStr) {
            case "0":
                statusText =  context.getString(R.string.stock_status_normal);
                break;
            case "3":
                statusText =  context.getString(R.string.stock_status_halt);
                break;
            case "4":
                statusText =  context.getString(R.string.stock_status_delist);
                break;
            case "5":
                statusText =  context.getString(R.string.stock_status_ipo);
                break;
            case "7":
                statusText =  context.getString(R.string.stock_status_darking);
                break;
            default:
                statusText = "";
        }
        return statusText;
    }

    /**
     * Only exchange "1" goes on to a time check; any other value, including null, is reported as
     * closed. hkMarketSrvStatus is read only when marketType is HK.
     */
    public static String getMarketStatus(String exchange, MarketType marketType, String hkMarketSrvStatus) {

        String status;
        if ("1".equals(exchange)) {
            if (marketType == MarketType.HK) {
                status = getHkTradingStatus(hkMarketSrvStatus, new Date());
            } else {
                status = getAShareTradingStatus(new Date());
            }
        } else {
            status = "已收盘";
        }
        return status;
    }

    private static String getHkTradingStatus(String stockStatus, Date date) {
        String statusStr;
        // Any code other than "0" returns its status label without looking at the time; for
        // example "3" gives the halt text, and an unknown code gives "" rather than a phase.
        if (!"0".equals(stockStatus)) {
            statusStr = getStockStatusText(stockStatus);
        } else {
            TimeZone timeZone = DateUtils.getHkTimeZone();
            long date1 = date.getTime();
            long preTradeBegin = DateUtils.getTimeOfDay(timeZone, date1, 9, 0);
            long openingBegin = DateUtils.getTimeOfDay(timeZone, date1, 9, 30);
            long morningEnd = DateUtils.getTimeOfDay(timeZone, date1, 12, 0);
            long afternoonStart = DateUtils.getTimeOfDay(timeZone, date1, 13, 0);
            long marketEnd = DateUtils.getTimeOfDay(timeZone, date1, 16, 0);
            // Phases in Hong Kong time: 09:00 up to before 09:30 is auction, 09:30 through 12:00
            // inclusive is morning, after 12:00 up to before 13:00 is lunch break, and 13:00
            // through 16:00 inclusive is afternoon. Anything else, including before 09:00, is
            // closed. For example, 12:00:00.000 is morning and 12:00:00.001 is lunch break.
            if (date1 >= preTradeBegin && date1 < openingBegin) {
                statusStr = "集合竞价";
            } else if (date1 >= openingBegin && date1 <= morningEnd) {
                statusStr = "早盘";
            } else if (date1 > morningEnd && date1 < afternoonStart) {
                statusStr = "午休";
            } else if (date1 >= afternoonStart && date1 <= marketEnd) {
                statusStr = "午盘";
            } else {
                statusStr = "已收盘";
            }
        }
        return statusStr;
    }

    /**
     * The default market has no auction or lunch phase. afternoonStart holds 16:00 and serves as
     * the closing bound, so 09:30 up to before 12:00 is morning, 12:00 through 16:00 inclusive is
     * afternoon, and every other time is closed.
     */
    public static String getAShareTradingStatus(Date date) {
        TimeZone timeZone = DateUtils.getDefaultMarketTimeZone();
        long date1 = date.getTime();
        long openingBegin = DateUtils.getTimeOfDay(timeZone, date1, 9, 30);
        long morningEnd = DateUtils.getTimeOfDay(timeZone, date1, 12, 0);
        long afternoonStart = DateUtils.getTimeOfDay(timeZone, date1, 16, 0);
        if (date1 >= openingBegin && date1 < morningEnd) {
            return "早盘";
        } else if (date1 >= morningEnd && date1 <= afternoonStart) {
            return "午盘";
        } else {
            return "已收盘";
        }
    }

    /**
     * Returns a pipe-separated id list for a filter tab position. Positions not listed, such as 0
     * or 2, match no case and return "".
     */
    public static String getMarketFilterIds(int position) {
        String marketFilter = "";
        switch (position) {
            case 1:
                marketFilter = "0|1|2|3|4|5|6|7|8|9|10|15|36|37|38|39|40|42|49|70|78|81|82|83|84|85|86|87|88|89|90";
                break;
            case 9:
                marketFilter = "0|1|2|10|42|36|84|85|86|87|88|89|90";
                break;
            case 10:
                marketFilter = "0|1|2|6|9|10|15";
                break;
            case 3:
                marketFilter = "0|1|2|3|4|5|6|7|8|9|10|15|36|37|38|39|40|42|70|78|81|82|83|84|85|86|87|88|89|90";
                break;
            case 4:
                marketFilter = "0|1|2|3|4|5|6|7|8|9|10|15|36|37|42|70|71|72|73|74|75|76|77|78|79|80|83";
                break;
            case 5:
                marketFilter = "0|1|2|3|4|5|6|7|9|10|15|37|42|43|44|45|70";
                break;
            case 11:
                marketFilter = "0|1|2|9|10|36|77|82";
                break;
        }
        return marketFilter;
    }

}
