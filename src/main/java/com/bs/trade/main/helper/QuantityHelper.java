/*
 * Converts order quantities held as decimal strings into whole lots. roundQuantity snaps a share
 * count to a multiple of the lot size. adjustByStep moves a count by one lot and then snaps it,
 * calcAdjustedQuantity steps by one share, and floorToLot and ceilToLot divide by a size and
 * round. Blank, non-numeric, zero or negative input is usually answered with "0" (or "1" for
 * single-share steps) instead of an exception.
 */
package com.bs.trade.main.helper;

import java.math.BigDecimal;

import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.StringUtils;
import com.qiniu.format.PriceFormatter;

/**
 * 下单数量处理帮助类
 */
public class QuantityHelper {
    private static String getRemainderFlag(BigDecimal remainder, boolean increase) {
        // Step size for calcAdjustedQuantity: "1" in all cases except decreasing from exactly 1,
        // which gives "0", so the quantity cannot drop below 1.
        return remainder.compareTo(new BigDecimal("1")) == 0 ? (increase ? "1" : "0") : "1";
    }

    /**
     * 把单子的股数转换成一手的整数倍
     *
     * @param qty 下单数量
     * @param up  true 时舍去余数，false 时补足一手
     * @return 一手的整数倍
     */
    public static String roundQuantity(String qty, String lotSize, boolean up) {
        // A blank quantity or lot size, a lot size of "0", or any minus sign gives "0"; the check
        // on "0" also prevents division by zero.
        if (StringUtils.isBlank(qty) || StringUtils.isBlank(lotSize) || "0".equals(lotSize) || qty.contains("-")) {
            return "0";
        }
        BigDecimal[] results = BigDecimalUtils.divideAndRemainder2(qty, lotSize);
        int quotient = results[0].intValue();
        boolean hasRemainder = results[1].intValue() != 0;//是否有余数
        // With a remainder, up=true keeps the lower multiple and up=false moves to the next one.
        // For qty 250 and lot 100, true gives 200 and false gives 300; an exact 300 is returned
        // unchanged.
        if (hasRemainder) {
            if (!up) {
                quotient++;
            }
            return BigDecimalUtils.multiplyToString(lotSize, String.valueOf(quotient));//还原
        } else {
            return qty;
        }
    }

    /**
     * 数量加一或减一，数量为 1 时减少后仍为 1
     *
     * @param volume    现有的数量
     * @param buyOrSell true 为增加，false 为减少
     */
    public static String calcAdjustedQuantity(String volume, boolean buyOrSell) {
        // Blank, non-numeric, zero or negative input resets to 1.
        if (StringUtils.isBlank(volume) || !PriceFormatter.isNumeric(volume) || !BigDecimalUtils.isGreaterThan(volume, "0")) {
            return "1";
        }

        BigDecimal dividend = new BigDecimal(volume);
        BigDecimal ceil = new BigDecimal(String.valueOf(getRemainderFlag(dividend, buyOrSell)));
        BigDecimal res = buyOrSell ? BigDecimalUtils.add2(volume, ceil.toString()) : BigDecimalUtils.subtractStrings(volume, ceil.toString());
        // The result is truncated to an int, so a fractional volume such as 2.5 stepped up gives
        // 3.
        return String.valueOf(res.intValue());
    }

    /**
     * 把单子的股数转换成一手/最小买进量的整数倍
     *
     * @param qty     下单股数
     * @param up      true为向上转换。false为向下转换。
     * @param lotSize 轮次大小
     * @return 放入单子合法的一手整数倍
     */
    public static String adjustByStep(String qty, boolean up, int lotSize) {
        // 股数为空情况,直接返回股数为一轮次大小
        if (StringUtils.isBlank(qty) || !PriceFormatter.isNumeric(qty)) {
            // Blank or non-numeric input starts at one lot.
            return lotSize + "";
        }
        // 等价于正常情况,根据情况进行增加或减少
        BigDecimal dividend = new BigDecimal(qty);
        if (up) {
            dividend = BigDecimalUtils.add2(qty, lotSize + "");
        } else {
            if (dividend.compareTo(BigDecimal.ZERO) == 1) {
                // Only a positive quantity is reduced; zero or negative values are passed through
                // unchanged.
                dividend = BigDecimalUtils.subtractScaled(qty, lotSize + "", 0);
            }
        }

        // 取整到一手的整数倍
        return roundQuantity(dividend.toString(), lotSize + "", up);
    }

    /**
     * 数量除以 size 后向下取整
     */
    public static String floorToLot(String q, int size) {
        if (StringUtils.isBlank(q) || q.startsWith("-")) {
            return "0";
        }

        if (PriceFormatter.isNumeric(q)) {
            if (BigDecimalUtils.isEqual("0", q)) {
                return "0";
            }
            // The quotient is kept to 5 decimals and then floored, so this returns a count of
            // units, not shares. For 250 with size 100 the result is 2.
            BigDecimal numOfLots = BigDecimalUtils.divideScaled(q, String.valueOf(size), 5);
            numOfLots = new BigDecimal((int) Math.floor(Double.valueOf(numOfLots.toString())));
            return String.valueOf(numOfLots);
        } else {
            return "0";
        }
    }

    /**
     * 数量除以 size 后向上取整，再转换成 lotSize 的整数倍；不足 lotSize 时返回 0
     */
    public static String ceilToLot(String q, String lotSize, int size) {
        if (StringUtils.isBlank(lotSize) || !PriceFormatter.isNumeric(lotSize)) {
            return "0";
        }
        if (StringUtils.isBlank(q) || q.startsWith("-")) {
            return "0";
        }

        if (PriceFormatter.isNumeric(q)) {
            if (BigDecimalUtils.isEqual("0", q)) {
                return "0";
            }
            BigDecimal numOfLots = BigDecimalUtils.divideScaled(q, String.valueOf(size), 2);
            // The quotient is kept to 2 decimals and then rounded up. For 250 with size 100 it is
            // 2.50, which rounds up to 3.
            int ceiledLots = (int) Math.ceil(Double.valueOf(numOfLots.toString()));
            // If the lot size is larger than the unrounded quotient, the result is "0". For
            // lotSize 100 and quotient 2.50 it is "0"; for lotSize 1 the 3 is kept.
            if (BigDecimalUtils.isGreaterThan(lotSize, numOfLots.toString())) {
                return "0";
            }
            return roundQuantity(ceiledLots + "", lotSize, true);
        } else {
            return "0";
        }
    }
}
