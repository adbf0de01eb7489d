package com.bs.trade.main.helper;

import android.text.TextUtils;

import com.bs.trade.main.constant.MarketType;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Order entry rules: codes, currency names and the quantity an order may take.
 */
public class TradeHelper {

    /** Display name of a currency code, e.g. "HKD" -> "港元". */
    public static String getMoneyName(String currencyCode) {
        return TradeFormatUtils.getCurrencyNameByCode(currencyCode);
    }

    /** The code of an asset id without its market suffix, e.g. "00700.HK" -> "700". */
    public static String assetId2StockCode(MarketType marketType, String assetId) {
        return TradeFormatUtils.getStockCode(marketType, assetId);
    }

    /**
     * The largest quantity up to amount that an order may take: a whole number of lots of buyUnit
     * shares (HK), or whole shares when there is no lot size (US).
     */
    public static String getValidAmount(MarketType marketType, String amount, String buyUnit) {
        BigDecimal value = NumberFormatter.toDecimal(amount);
        if (value == null || value.signum() <= 0) {
            return "0";
        }
        String whole = value.setScale(0, RoundingMode.DOWN).toPlainString();
        if (marketType == MarketType.US || TextUtils.isEmpty(buyUnit)) {
            return whole;
        }
        return QuantityHelper.roundQuantity(whole, buyUnit, true);
    }
}
