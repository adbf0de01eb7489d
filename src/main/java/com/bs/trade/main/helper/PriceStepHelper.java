/*
 * Computes price tick sizes for order-price input, then uses them to step a price up or down by
 * one tick, to test whether a price sits on the tick grid, and to round an off-grid price up onto
 * it. There are three tables: a banded one used for the HK market (getStepByPrice with
 * getFloorPriceLevel), a second banded one (getLowPriceStep with getLowPriceLevel), and a
 * code-based one for other markets (getStepByCode with getLevelByCode). Each grid starts at the
 * lower bound of the price's band and is spaced by that band's step. The alignment checks and
 * round-ups compute differences and remainders through BigDecimal helpers. formatPriceByMarket
 * picks the HK or code-based table and snaps an off-grid price onto its grid; all methods are
 * static and share no state.
 */
package com.bs.trade.main.helper;

import android.text.TextUtils;

import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.main.constant.MarketType;

import java.math.BigDecimal;

/**
 * 价格档位工具类
 *
 */
public class PriceStepHelper {

    /**
     * 根据该股票当前股价获取价格步长
     *
     * @param isIncrease true代表增加档位，false代表减少档位
     */
    public static String getStepByPrice(BigDecimal price, boolean isIncrease) {
        // Bands are open intervals between the boundary prices. A price exactly on a boundary
        // takes the step of the band above when increasing and the step of the band below when
        // decreasing, so one step from a boundary lands on the grid of the band it moves into.
        // Example: 10.00 up uses 0.020 and gives 10.02, while 10.00 down uses 0.010 and gives
        // 9.99. Testing against -1, 0 and 1 works because BigDecimal.compareTo returns only those
        // values. A null price throws NullPointerException.
        if (price.compareTo(new BigDecimal("0.25")) == -1) {
            return "0.001";
        } else if (price.compareTo(new BigDecimal("0.25")) == 0) {
            if (isIncrease) {
                return "0.005";
            } else {
                return "0.001";
            }
        } else if (price.compareTo(new BigDecimal("0.25")) == 1 && price.compareTo(new BigDecimal("0.50")) == -1) {
            return "0.005";
        } else if (price.compareTo(new BigDecimal("0.50")) == 0) {
            if (isIncrease) {
                return "0.010";
            } else {
                return "0.005";
            }
        } else if (price.compareTo(new BigDecimal("0.50")) == 1 && price.compareTo(new BigDecimal("10.00")) == -1) {
            return "0.010";
        } else if (price.compareTo(new BigDecimal("10.00")) == 0) {
            if (isIncrease) {
                return "0.020";
            } else {
                return "0.010";
            }
        } else if (price.compareTo(new BigDecimal("10.00")) == 1 && price.compareTo(new BigDecimal("20.00")) == -1) {
            return "0.020";
        } else if (price.compareTo(new BigDecimal("20.00")) == 0) {
            if (isIncrease) {
                return "0.050";
            } else {
                return "0.020";
            }
        } else if (price.compareTo(new BigDecimal("20.00")) == 1 && price.compareTo(new BigDecimal("100.00")) == -1) {
            return "0.050";
        } else if (price.compareTo(new BigDecimal("100.00")) == 0) {
            if (isIncrease) {
                return "0.100";
            } else {
                return "0.050";
            }
        } else if (price.compareTo(new BigDecimal("100.00")) == 1 && price.compareTo(new BigDecimal("200.00")) == -1) {
            return "0.100";
        } else if (price.compareTo(new BigDecimal("200.00")) == 0) {
            if (isIncrease) {
                return "0.200";
            } else {
                return "0.100";
            }
        } else if (price.compareTo(new BigDecimal("200.00")) == 1 && price.compareTo(new BigDecimal("500.00")) == -1) {
            return "0.200";
        } else if (price.compareTo(new BigDecimal("500.00")) == 0) {
            if (isIncrease) {
                return "0.500";
            } else {
                return "0.200";
            }
        } else if (price.compareTo(new BigDecimal("500.00")) == 1 && price.compareTo(new BigDecimal("1000.00")) == -1) {
            return "0.500";
        } else if (price.compareTo(new BigDecimal("1000.00")) == 0) {
            if (isIncrease) {
                return "1.000";
            } else {
                return "0.500";
            }
        } else if (price.compareTo(new BigDecimal("1000.00")) == 1 && price.compareTo(new BigDecimal("2000.00")) == -1) {
            return "1.000";
        } else if (price.compareTo(new BigDecimal("2000.00")) == 0) {
            if (isIncrease) {
                return "2.000";
            } else {
                return "1.000";
            }
        } else if (price.compareTo(new BigDecimal("2000.00")) == 1 && price.compareTo(new BigDecimal("5000.00")) == -1) {
            return "2.000";
        } else if (price.compareTo(new BigDecimal("5000.00")) == 0) {
            if (isIncrease) {
                return "5.000";
            } else {
                return "2.000";
            }
        } else if (price.compareTo(new BigDecimal("5000.00")) == 1) {
            return "5.000";
        }
        return "5.000";
    }

    /**
     * 获取市场最小步进
     *
     * @return 市场最小步进(0.001/0.0001)
     */
    public static String getMarketMinStep(MarketType market) {
        // HK gets the three-decimal minimum step; every other market value, including null, gets
        // 0.0001.
        return MarketType.HK == market ? "0.001" : "0.0001";
    }

    /**
     * Returns the lower bound of the band that getStepByPrice uses for the same price, which is
     * the origin of the tick grid. A price exactly on a boundary gets that boundary, which matches
     * the increasing step from getStepByPrice. Below 0.25 the origin is 0.01, not zero. Example:
     * 15.37 gives origin 10.00 and, with step 0.02, grid points 10.00, 10.02, 10.04 and so on.
     */
    private static String getFloorPriceLevel(BigDecimal price) {

        if (price.compareTo(new BigDecimal("0.25")) == -1) {
            return "0.01";
        } else if (price.compareTo(new BigDecimal("0.25")) == 0) {
            return "0.25";
        } else if (price.compareTo(new BigDecimal("0.25")) == 1 && price.compareTo(new BigDecimal("0.50")) == -1) {
            return "0.25";
        } else if (price.compareTo(new BigDecimal("0.50")) == 0) {
            return "0.50";
        } else if (price.compareTo(new BigDecimal("0.50")) == 1 && price.compareTo(new BigDecimal("10.00")) == -1) {
            return "0.50";
        } else if (price.compareTo(new BigDecimal("10.00")) == 0) {
            return "10.00";
        } else if (price.compareTo(new BigDecimal("10.00")) == 1 && price.compareTo(new BigDecimal("20.00")) == -1) {
            return "10.00";
        } else if (price.compareTo(new BigDecimal("20.00")) == 0) {
            return "20.00";
        } else if (price.compareTo(new BigDecimal("20.00")) == 1 && price.compareTo(new BigDecimal("100.00")) == -1) {
            return "20.00";
        } else if (price.compareTo(new BigDecimal("100.00")) == 0) {
            return "100.00";
        } else if (price.compareTo(new BigDecimal("100.00")) == 1 && price.compareTo(new BigDecimal("200.00")) == -1) {
            return "100.00";
        } else if (price.compareTo(new BigDecimal("200.00")) == 0) {
            return "200.00";
        } else if (price.compareTo(new BigDecimal("200.00")) == 1 && price.compareTo(new BigDecimal("500.00")) == -1) {
            return "200.00";
        } else if (price.compareTo(new BigDecimal("500.00")) == 0) {
            return "500.00";
        } else if (price.compareTo(new BigDecimal("500.00")) == 1 && price.compareTo(new BigDecimal("1000.00")) == -1) {
            return "500.00";
        } else if (price.compareTo(new BigDecimal("1000.00")) == 0) {
            return "1000.00";
        } else if (price.compareTo(new BigDecimal("1000.00")) == 1 && price.compareTo(new BigDecimal("2000.00")) == -1) {
            return "1000.00";
        } else if (price.compareTo(new BigDecimal("2000.00")) == 0) {
            return "2000.00";
        } else if (price.compareTo(new BigDecimal("2000.00")) == 1 && price.compareTo(new BigDecimal("5000.00")) == -1) {
            return "2000.00";
        } else if (price.compareTo(new BigDecimal("5000.00")) == 0) {
            return "5000.00";
        } else if (price.compareTo(new BigDecimal("5000.00")) == 1) {
            return "5000.00";
        }
        return "5000.00";
    }

    /**
     * 根据该股票当前股价将价格向上对齐到档位
     */
    public static double alignToTickUp(String price) {
        double tick = 0; //最小步进
        double priceFloor = 0; //价格下限

        // An empty or null string returns 0 without parsing. A non-empty string that is not a
        // number makes new BigDecimal throw NumberFormatException, which this method does not
        // catch.
        if (TextUtils.isEmpty(price)) {
            return tick;
        }
        // The BigDecimal only selects the band; the grid arithmetic below uses the double parse of
        // the same string.
        BigDecimal inputPrice = new BigDecimal(price);
        // The increasing step is used so that a boundary price pairs with the band that starts
        // there, the same pairing isPriceAligned uses.
        tick = Double.parseDouble(PriceStepHelper.getStepByPrice(inputPrice, true));
        priceFloor = Double.parseDouble(PriceStepHelper.getFloorPriceLevel(inputPrice));
        // For an off-grid price, the distance from the origin is divided by the tick, rounded up,
        // multiplied back and added to the origin. Example: 10.013 has tick 0.02 and origin 10.00;
        // 0.013 / 0.02 = 0.65 rounds up to 1, giving 10.02. 19.99 gives ceil(9.99 / 0.02) = 500
        // and lands on 20.00, the next band's bound. On-grid prices come back as their parsed
        // value.
        double input = Double.parseDouble(price);
        //先判断当前输入的价格是不是精度的整数倍
        if (!isOnTickGrid(input, tick, priceFloor)) {
            // 向上取整到下一个档位
            return priceFloor + multiplyPrecise(Math.ceil((input - priceFloor) / tick), tick);
        }
        return input;
    }

    /**
     * 根据该股票当前股价加减一档
     *
     * @param isIncrease 是否是加档
     */
    public static String formatPrice(String price, boolean isIncrease) {
        // Unlike alignToTickUp, this moves the value by one step in the chosen direction and does
        // not check alignment first.
        BigDecimal bigDecimal = new BigDecimal(ObjectConverter.toStringOrZero(price));

        // 1.将股票的当前价格转换成对应的步进
        String spreadDigital = getStepByPrice(bigDecimal, isIncrease);
        // 2.计算价格
        if (isIncrease) {
            // Increasing adds the step chosen with isIncrease true, so 0.25 becomes 0.255.
            price = BigDecimalUtils.add2(bigDecimal.toString(), spreadDigital).toString();
        } else {
            // Decreasing applies only to a positive price, and the difference rounded to three
            // decimals is used only when it is still positive. Otherwise price keeps the string
            // the caller passed: 0.001 minus 0.001 is 0, so "0.001" stays. A zero or negative
            // price becomes "0".
            if (bigDecimal.compareTo(BigDecimal.ZERO) == 1) {
                BigDecimal subResult = BigDecimalUtils.subtractScaled(ObjectConverter.toStringSafe(bigDecimal), spreadDigital, 3);
                if (subResult.compareTo(BigDecimal.ZERO) == 1) {
                    price = subResult.toString();
                }
            } else {
                price = "0";
            }
        }
        // Every branch, including the one that keeps the input string, passes through the
        // three-decimal formatter before returning.
        price = NumberFormatter.formatThreeDecimals(price);
        return price;
    }

    /**
     * 根据股价检查当前输入的价格是否是价格档位限制价格(如：填写0.1565,返回false.填写0.155,返回true)
     *
     * @param price 当前输入的股价
     * @return true，填写的股票是该股票的档位价格，否则false
     */
    public static boolean isPriceAligned(String price) {
        double tick; //最小步进
        double priceFloor; //价格下限

        // Empty or null input counts as not aligned. Any exception during parsing or lookup is
        // caught and reported as false instead of being thrown.
        if (!TextUtils.isEmpty(price)) {
            try {
                //当前输入的股票价格
                BigDecimal inputPrice = new BigDecimal(price);
                // 1.将股票的当前价格转换成对应的步进
                tick = Double.parseDouble(PriceStepHelper.getStepByPrice(inputPrice, true));
                priceFloor = Double.parseDouble(PriceStepHelper.getFloorPriceLevel(inputPrice));
                double input = Double.parseDouble(price);
                // Traced from the javadoc: 0.155 has tick 0.001 and origin 0.01, and 0.145 leaves
                // remainder 0 by 0.001, so the result is true. 0.1565 leaves 0.0005, so the result
                // is false.
                return isOnTickGrid(input, tick, priceFloor);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 根据该股票当前股价获取价格步长
     *
     * @param isIncrease 是否是加档
     */
    public static String getLowPriceStep(BigDecimal price, boolean isIncrease) {
        // Uses the same boundary rule as getStepByPrice, but with its own bands starting at 1.00
        // and a step of 0.001 below 1.00; above 2000.00 every price gets 1.000. Example: 5.00
        // increases by 0.005 and decreases by 0.002.
        if (price.compareTo(new BigDecimal("1.00")) == -1) {
            return "0.001";
        } else if (price.compareTo(new BigDecimal("1.00")) == 0) {
            if (isIncrease) {
                return "0.002";
            } else {
                return "0.001";
            }
        } else if (price.compareTo(new BigDecimal("1.00")) == 1 && price.compareTo(new BigDecimal("5.00")) == -1) {
            return "0.002";
        } else if (price.compareTo(new BigDecimal("5.00")) == 0) {
            if (isIncrease) {
                return "0.005";
            } else {
                return "0.002";
            }
        } else if (price.compareTo(new BigDecimal("5.00")) == 1 && price.compareTo(new BigDecimal("10.00")) == -1) {
            return "0.005";
        } else if (price.compareTo(new BigDecimal("10.00")) == 0) {
            if (isIncrease) {
                return "0.010";
            } else {
                return "0.005";
            }
        } else if (price.compareTo(new BigDecimal("10.00")) == 1 && price.compareTo(new BigDecimal("20.00")) == -1) {
            return "0.010";
        } else if (price.compareTo(new BigDecimal("20.00")) == 0) {
            if (isIncrease) {
                return "0.020";
            } else {
                return "0.010";
            }
        } else if (price.compareTo(new BigDecimal("20.00")) == 1 && price.compareTo(new BigDecimal("100.00")) == -1) {
            return "0.020";
        } else if (price.compareTo(new BigDecimal("100.00")) == 0) {
            if (isIncrease) {
                return "0.050";
            } else {
                return "0.020";
            }
        } else if (price.compareTo(new BigDecimal("100.00")) == 1 && price.compareTo(new BigDecimal("200.00")) == -1) {
            return "0.050";
        } else if (price.compareTo(new BigDecimal("200.00")) == 0) {
            if (isIncrease) {
                return "0.100";
            } else {
                return "0.050";
            }
        } else if (price.compareTo(new BigDecimal("200.00")) == 1 && price.compareTo(new BigDecimal("500.00")) == -1) {
            return "0.100";
        } else if (price.compareTo(new BigDecimal("500.00")) == 0) {
            if (isIncrease) {
                return "0.200";
            } else {
                return "0.100";
            }
        } else if (price.compareTo(new BigDecimal("500.00")) == 1 && price.compareTo(new BigDecimal("1000.00")) == -1) {
            return "0.200";
        } else if (price.compareTo(new BigDecimal("1000.00")) == 0) {
            if (isIncrease) {
                return "0.500";
            } else {
                return "0.200";
            }
        } else if (price.compareTo(new BigDecimal("1000.00")) == 1 && price.compareTo(new BigDecimal("2000.00")) == -1) {
            return "0.500";
        } else if (price.compareTo(new BigDecimal("2000.00")) == 0) {
            if (isIncrease) {
                return "1.000";
            } else {
                return "0.500";
            }
        } else if (price.compareTo(new BigDecimal("2000.00")) == 1) {
            return "1.000";
        }
        return "1.000";
    }

    /**
     * Origin table paired with getLowPriceStep: the lower bound of the price's band, or 0.01 below
     * 1.00. Its bands continue to 9999.00 while the step stays 1.000 above 2000.00, so a price of
     * 10500 has origin 9999.00 and grid 9999, 10000, 10001 and so on.
     */
    private static String getLowPriceLevel(BigDecimal price) {
        if (price.compareTo(new BigDecimal("1.00")) == -1) {
            return "0.01";
        } else if (price.compareTo(new BigDecimal("1.00")) == 0) {
            return "1.00";
        } else if (price.compareTo(new BigDecimal("1.00")) == 1 && price.compareTo(new BigDecimal("5.00")) == -1) {
            return "1.00";
        } else if (price.compareTo(new BigDecimal("5.00")) == 0) {
            return "5.00";
        } else if (price.compareTo(new BigDecimal("5.00")) == 1 && price.compareTo(new BigDecimal("10.00")) == -1) {
            return "5.00";
        } else if (price.compareTo(new BigDecimal("10.00")) == 0) {
            return "10.00";
        } else if (price.compareTo(new BigDecimal("10.00")) == 1 && price.compareTo(new BigDecimal("20.00")) == -1) {
            return "10.00";
        } else if (price.compareTo(new BigDecimal("20.00")) == 0) {
            return "20.00";
        } else if (price.compareTo(new BigDecimal("20.00")) == 1 && price.compareTo(new BigDecimal("100.00")) == -1) {
            return "20.00";
        } else if (price.compareTo(new BigDecimal("100.00")) == 0) {
            return "100.00";
        } else if (price.compareTo(new BigDecimal("100.00")) == 1 && price.compareTo(new BigDecimal("200.00")) == -1) {
            return "100.00";
        } else if (price.compareTo(new BigDecimal("200.00")) == 0) {
            return "200.00";
        } else if (price.compareTo(new BigDecimal("200.00")) == 1 && price.compareTo(new BigDecimal("500.00")) == -1) {
            return "200.00";
        } else if (price.compareTo(new BigDecimal("500.00")) == 0) {
            return "500.00";
        } else if (price.compareTo(new BigDecimal("500.00")) == 1 && price.compareTo(new BigDecimal("1000.00")) == -1) {
            return "500.00";
        } else if (price.compareTo(new BigDecimal("1000.00")) == 0) {
            return "1000.00";
        } else if (price.compareTo(new BigDecimal("1000.00")) == 1 && price.compareTo(new BigDecimal("2000.00")) == -1) {
            return "1000.00";
        } else if (price.compareTo(new BigDecimal("2000.00")) == 0) {
            return "2000.00";
        } else if (price.compareTo(new BigDecimal("2000.00")) == 1 && price.compareTo(new BigDecimal("9999.00")) == -1) {
            return "2000.00";
        } else if (price.compareTo(new BigDecimal("9999.00")) == 0) {
            return "9999.00";
        } else if (price.compareTo(new BigDecimal("9999.00")) == 1) {
            return "9999.00";
        }
        return "9999.00";
    }

    /**
     * 根据该股票当前股价将价格向上对齐到档位
     */
    public static double alignToLowTickUp(String price) {
        double tick = 0; //最小步进
        double priceFloor = 0; //价格下限

        if (TextUtils.isEmpty(price)) {
            return tick;
        }
        BigDecimal inputPrice = new BigDecimal(price);
        // Same flow as alignToTickUp with the second table. Example: 3.003 has tick 0.002 and
        // origin 1.00; 2.003 / 0.002 = 1001.5 rounds up to 1002, giving 1.00 + 2.004 = 3.004.
        tick = Double.parseDouble(PriceStepHelper.getLowPriceStep(inputPrice, true));
        priceFloor = Double.parseDouble(PriceStepHelper.getLowPriceLevel(inputPrice));
        double input = Double.parseDouble(price);
        //先判断当前输入的价格是不是精度的整数倍
        if (!isOnTickGrid(input, tick, priceFloor)) {
            // 向上取整到下一个档位
            return priceFloor + multiplyPrecise(Math.ceil((input - priceFloor) / tick), tick);
        }
        return input;
    }

    /**
     * 根据该股票当前股价加减一档
     *
     * @param isIncrease 是否是加档
     */
    public static String formatLowPrice(String price, boolean isIncrease) {
        // Same stepping logic as formatPrice, using getLowPriceStep. Example: 1.00 down uses 0.001
        // and gives 0.999; 1.00 up uses 0.002 and gives 1.002.
        BigDecimal bigDecimal = new BigDecimal(ObjectConverter.toStringOrZero(price));

        // 1.将股票的当前价格转换成对应的步进
        String spreadDigital = getLowPriceStep(bigDecimal, isIncrease);
        // 2.计算价格
        if (isIncrease) {
            price = BigDecimalUtils.add2(bigDecimal.toString(), spreadDigital).toString();
        } else {
            if (bigDecimal.compareTo(BigDecimal.ZERO) == 1) {
                BigDecimal subResult = BigDecimalUtils.subtractScaled(ObjectConverter.toStringSafe(bigDecimal), spreadDigital, 3);
                if (subResult.compareTo(BigDecimal.ZERO) == 1) {
                    price = subResult.toString();
                }
            } else {
                price = "0";
            }
        }
        price = NumberFormatter.formatThreeDecimals(price);
        return price;
    }

    /**
     * 根据股价检查当前输入的价格是否是价格档位限制价格
     *
     * @param price 当前输入的股价
     * @return true，填写的股票是该股票的档位价格，否则false
     */
    public static boolean isLowPriceAligned(String price) {
        double tick; //最小步进
        double priceFloor; //价格下限

        // Same checks as isPriceAligned against the second table. For instance, 3.003 leaves
        // remainder 0.001 from origin 1.00 with step 0.002, so it returns false.
        if (!TextUtils.isEmpty(price)) {
            try {
                //当前输入的股票价格
                BigDecimal inputPrice = new BigDecimal(price);
                // 1.将股票的当前价格转换成对应的步进
                tick = Double.parseDouble(PriceStepHelper.getLowPriceStep(inputPrice, true));
                priceFloor = Double.parseDouble(PriceStepHelper.getLowPriceLevel(inputPrice));
                double input = Double.parseDouble(price);
                return isOnTickGrid(input, tick, priceFloor);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static String getUnitPriceStep(BigDecimal price, boolean isIncrease) {
        // Two bands split at 1: below it the step is 0.0001 and above it 0.01. Exactly 1 takes
        // 0.01 when increasing and 0.0001 when decreasing, so 1 steps to 1.01 or to 0.9999.
        if (price.compareTo(new BigDecimal("1")) == -1) {
            return "0.0001";
        } else if (price.compareTo(new BigDecimal("1")) == 1) {
            return "0.01";
        }
        if (isIncrease) {
            return "0.01";
        } else {
            return "0.0001";
        }
    }

    /**
     * @param security  类别标识，为 "B" 时使用默认步长
     * @param inputImic 当前价格
     * @return 返回步长
     */
    public static String getStepByCode(String security, BigDecimal inputImic, boolean isIncrease) {
        // For "B" the step is the fixed default whatever the price or direction. Any other value,
        // including null, uses the price-dependent unit step.
        if (TextUtils.equals("B", security)) {
            return getDefaultStep();
        } else {
            return getUnitPriceStep(inputImic, isIncrease);
        }
    }

    /**
     * @param security  类别标识
     * @param inputImic 当前价格
     * @return 返回价格阶梯
     */
    private static String getLevelByCode(String security, BigDecimal inputImic) {
        // Grid origin paired with getStepByCode: 0 for "B" and for prices below 1, and 1 for
        // prices at or above 1, where the step becomes 0.01. Example: "B" at 2.03 has origin 0 and
        // step 0.05.
        if (TextUtils.equals("B", security)) {
            return "0.0";
        } else {
            if (inputImic.compareTo(new BigDecimal("1")) == -1) {
                return "0.0";
            } else {
                return "1.0";
            }
        }
    }

    /**
     * 根据当前价格加减一档
     *
     * @param code       类别标识
     * @param price      当前价格
     * @param isIncrease 是否是加档
     */
    public static String formatPriceByCode(String code, String price, boolean isIncrease) {
        // Same stepping logic as formatPrice, but with getStepByCode, subtraction at four decimals
        // and the US price formatter on the result. Example: a non-"B" code at 1 goes up to 1.01
        // and down to 0.9999; "B" at 2.00 goes up to 2.05.
        BigDecimal bigDecimal = new BigDecimal(ObjectConverter.toStringOrZero(price));

        // 1.将当前价格转换成对应的步进
        String spreadDigital = getStepByCode(code, bigDecimal, isIncrease);
        // 2.计算价格
        if (isIncrease) {
            price = BigDecimalUtils.add2(bigDecimal.toString(), spreadDigital).toString();
        } else {
            if (bigDecimal.compareTo(BigDecimal.ZERO) == 1) {
                BigDecimal subResult = BigDecimalUtils.subtractScaled(ObjectConverter.toStringSafe(bigDecimal), spreadDigital, 4);
                if (subResult.compareTo(BigDecimal.ZERO) == 1) {
                    price = subResult.toString();
                }
            } else {
                price = "0";
            }
        }
        price = NumberFormatter.formatUsPrice(price);
        return price;
    }

    /**
     * 根据当前价格将价格向上对齐到档位
     */
    public static double alignPriceUpByCode(String code, String price) {
        double tick = 0; //最小步进
        double priceFloor = 0; //价格下限

        if (TextUtils.isEmpty(price)) {
            return tick;
        }
        // A non-empty price that cannot be parsed throws NumberFormatException here. Example: "B"
        // at 2.03 has step 0.05 and origin 0; the remainder 0.03 is off the grid, ceil(40.6) = 41,
        // and 41 × 0.05 gives 2.05.
        BigDecimal inputPrice = new BigDecimal(price);
        tick = Double.parseDouble(PriceStepHelper.getStepByCode(code, inputPrice, true));
        priceFloor = Double.parseDouble(PriceStepHelper.getLevelByCode(code, inputPrice));
        double input = Double.parseDouble(price);
        //先判断当前输入的价格是不是精度的整数倍
        if (!isOnTickGrid(input, tick, priceFloor)) {
            // 向上取整到下一个档位
            return priceFloor + multiplyPrecise(Math.ceil((input - priceFloor) / tick), tick);
        }
        return input;
    }

    /**
     * 根据股价检查当前输入的价格是否是价格档位限制价格
     *
     * @param code  类别标识
     * @param price 当前输入的股价
     * @return true，填写的股票是该股票的档位价格，否则false
     */
    public static boolean isPriceAlignedByCode(String code, String price) {
        double tick; //最小步进
        double priceFloor; //价格下限

        // Empty, null or unparseable input returns false. Example with a non-"B" code: 1.005 has
        // step 0.01 from origin 1.0 and leaves 0.005, so it is not aligned; 0.995 has step 0.0001
        // from origin 0 and is aligned.
        if (!TextUtils.isEmpty(price)) {
            try {
                //当前输入的股票价格
                BigDecimal inputPrice = new BigDecimal(price);
                // 1.将当前价格转换成对应的步进
                tick = Double.parseDouble(PriceStepHelper.getStepByCode(code, inputPrice, true));
                priceFloor = Double.parseDouble(PriceStepHelper.getLevelByCode(code, inputPrice));
                double input = Double.parseDouble(price);
                return isOnTickGrid(input, tick, priceFloor);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 根据现价、步长、底部阶段计算一个价格是否在当前阶段(步长)刻度里
     *
     * @param price 当前价格
     * @param step  步长
     * @param lever 底部阶段
     * @return {@code true} 当前价格在正确刻度里
     */
    private static boolean isOnTickGrid(double price, double step, double lever) {
        // A price is on the grid when (price − lever) divided by step leaves no positive
        // remainder. The remainder takes the sign of the dividend, so a price below lever gives a
        // zero or negative remainder and counts as on the grid. For example, 0.0055 with origin
        // 0.01 and step 0.001 leaves −0.0005 and returns true.
        return !(remainderPrecise(subtractPrecise(price, lever), step) > 0);
    }

    /**
     * 两个Double数相乘
     */
    private static double multiplyPrecise(double value1, double value2) {
        // Each double goes through Double.toString, so the BigDecimal holds the short decimal form
        // (for example 41.0 and 0.05) rather than the full binary expansion. The product is
        // computed in decimal before a single conversion back to double.
        BigDecimal bd1 = new BigDecimal(Double.toString(value1));
        BigDecimal bd2 = new BigDecimal(Double.toString(value2));
        return bd1.multiply(bd2).doubleValue();
    }

    /**
     * 取余
     */
    private static double remainderPrecise(double dividend, double divisor) {
        // BigDecimal.valueOf also goes through Double.toString. divideAndRemainder returns the
        // integer quotient at index 0 and the remainder at index 1, and only the remainder is
        // used.
        BigDecimal bigDecimal = BigDecimal.valueOf(divisor);
        return BigDecimal.valueOf(dividend).divideAndRemainder(bigDecimal)[1].doubleValue();
    }

    /**
     * 两个Double数相减
     */
    private static double subtractPrecise(double value1, double value2) {
        // Uses the same string-based conversion as multiplyPrecise, so 0.155 − 0.01 is computed as
        // the decimal 0.145 before it is divided by the step.
        BigDecimal bd1 = new BigDecimal(Double.toString(value1));
        BigDecimal bd2 = new BigDecimal(Double.toString(value2));
        return bd1.subtract(bd2).doubleValue();
    }

    /**
     * @param code       类别标识
     * @param market     市场
     * @param showPrice  当前价格
     * @param isIncrease 是否加档
     * @return 步长
     */
    public static String getStepByMarket(String code, MarketType market, BigDecimal showPrice, boolean isIncrease) {
        // HK uses the price-banded table and ignores code; every other market, including null,
        // uses the code-based table.
        if (market == MarketType.HK) {
            return getStepByPrice(showPrice, isIncrease);
        } else {
            return getStepByCode(code, showPrice, isIncrease);
        }
    }

    /**
     * 把价格修正成正确阶梯的价格
     *
     * @param code         类别标识
     * @param market       市场
     * @param showPrice    当前界面价格
     * @param isIncreasing 是否加档位
     * @return 修正后的价格
     */
    public static String formatPriceByMarket(String code, MarketType market, String showPrice, boolean isIncreasing) {
        // Only off-grid prices are changed, so this snaps a price onto the grid rather than
        // stepping it. An off-grid price that is increasing is rounded up to the next grid price.
        if (MarketType.HK == market) {
            if (!isPriceAligned(showPrice)) {
                // Decreasing subtracts one step and then aligns up, so the result is the nearest
                // grid price at or above price minus step. Example: 10.013 down has step 0.02,
                // which gives 9.993. That falls in the 0.50 band with tick 0.01: ceil(9.493 /
                // 0.01) = 950, so the result is 0.50 + 9.50 = 10.00. With an empty price,
                // increasing returns "0.0". With an empty or unreadable price, decreasing also
                // returns "0.0".
                if (isIncreasing) {
                    return String.valueOf(alignToTickUp(showPrice));
                }
                try {
                    // The code passed here is empty because getStepByMarket ignores it for HK.
                    return String.valueOf((alignToTickUp(BigDecimalUtils.subtractToString(showPrice, getStepByMarket("", market, new BigDecimal(showPrice), isIncreasing)))));
                } catch (NumberFormatException e) {
                    return String.valueOf(0d);
                }
            }
        } else {
            // Same flow with the code-based table. Example with a non-"B" code: 1.005 increasing
            // rounds up to 1.01. Decreasing subtracts 0.01 to give 0.995, which is on the 0.0001
            // grid below 1 and is returned as it is.
            if (!isPriceAlignedByCode(code, showPrice)) {
                if (isIncreasing) {
                    return String.valueOf(alignPriceUpByCode(code, showPrice));
                }
                try {
                    return String.valueOf((alignPriceUpByCode(code, BigDecimalUtils.subtractToString(showPrice, getStepByMarket(code, market, new BigDecimal(showPrice), isIncreasing)))));
                } catch (NumberFormatException e) {
                    return String.valueOf(0d);
                }
            }
        }
        // Reached only when the price passed the alignment check, and the caller's string comes
        // back without reformatting.
        return showPrice;
    }

    /**
     * @return 默认步长
     */
    public static String getDefaultStep() {
        // Fixed step used for code "B", independent of price.
        return "0.05";
    }
}
