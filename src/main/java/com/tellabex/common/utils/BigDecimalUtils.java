/*
 * Performs decimal arithmetic and comparisons on numeric strings, returning a BigDecimal, a string
 * or a boolean. Most string methods treat an empty first operand as zero or false and an empty
 * second operand as leaving the first unchanged. Parse and arithmetic exceptions are logged and
 * turned into zero or false instead of being thrown. Comparisons subtract and then round the
 * difference through roundToScale at five places, and the division helpers all reach the
 * BigDecimal overload of divideWithRounding, which checks for a zero divisor.
 */
package com.tellabex.common.utils;

import java.math.BigDecimal;

/**
 * BigDecimal工具类
 */
public class BigDecimalUtils {
	

	/**
	 * startingPrice + step
	 */
	public static BigDecimal add2(String startingPrice, String step) {
		try{
			// An empty starting price yields 0 even when step is set, so add2("", "5") gives 0
			// while add2("3", "") gives 3.
			if(StringUtils.isEmpty(startingPrice)){
				return new BigDecimal("0");
			}else if(StringUtils.isEmpty(step)){
				return new BigDecimal(startingPrice);
			}else{
				return new BigDecimal(startingPrice).add(new BigDecimal(step));
			}
		}catch (Exception e) {
			LogUtils.log(e.getMessage());
			return new BigDecimal("0");
		}
	}

	/**
	 * Rounding happens only when both operands are present, so subtractScaled("5.678", "", 2)
	 * returns 5.678 while subtractScaled("5.678", "1", 2) gives 4.68.
	 */
	public static BigDecimal subtractScaled(String first, String second, int scale) {
		try{
			if(StringUtils.isEmpty(first)){
				return new BigDecimal("0");
			}else if(StringUtils.isEmpty(second)){
				return new BigDecimal(first);
			}else{
				String result = new BigDecimal(first).subtract(new BigDecimal(second)).toString();
				return roundToScale(result, scale);
			}
		}catch (Exception e) {
			LogUtils.log(e.getMessage());
			return new BigDecimal("0");
		}
	}
	
	public static BigDecimal subtractStrings(String first, String second) {
		// Both strings are parsed before subtract2's try block, so an empty, null or malformed
		// operand throws to the caller instead of yielding 0.
		return subtract2(new BigDecimal(first), new BigDecimal(second));
	}

	public static BigDecimal subtract2(BigDecimal first, BigDecimal second) {
		try{
			return first.subtract(second);
		}catch (Exception e) {
			LogUtils.log(e.getMessage());
			return new BigDecimal("0");
		}
	}

	public static String subtractToString(String first, String second) {
		try{
			if(StringUtils.isEmpty(first)){
				return "0";
			}else if(StringUtils.isEmpty(second)){
				return first;
			}else{
				return new BigDecimal(first).subtract(new BigDecimal(second)).toString();
			}
		}catch (Exception e) {
			LogUtils.log(e.getMessage());
			return "0";
		}
	}
	
	public static String subtractScaledToString(String first, String second, int scale) {
		try{
			if(StringUtils.isEmpty(first)){
				return "0";
			}else if(StringUtils.isEmpty(second)){
				return first;
			}else{
				String result = new BigDecimal(first).subtract(new BigDecimal(second)).toString();
				return roundToScale(result, scale).toString();
			}
		}catch (Exception e) {
			LogUtils.log(e.getMessage());
			return "0";
		}
	}
	
	public static boolean isGreaterOrEqual(String a, String b) {
		try{
			if(StringUtils.isEmpty(a)){
				return false;
			}else if(StringUtils.isEmpty(b)){
				return true;
			}else{
				// The difference is rounded HALF_UP to five places before the sign test, so gaps
				// below 0.000005 count as equal. For a="1.000004" and b="1" the difference becomes
				// 0.00000, which is true here and false from isGreaterThan.
				String result = new BigDecimal(a).subtract(new BigDecimal(b)).toString();
				return  roundToScale(result, 5).compareTo(new BigDecimal("0")) != -1;
			}
		}catch (Exception e) {
			LogUtils.log(e.getMessage());
			return false;
		}
	}
	
	public static boolean isGreaterThan(String a, String b) {
		try{
			if(StringUtils.isEmpty(a)){
				return false;
			}else if(StringUtils.isEmpty(b)){
				return true;
			}else{
				String result = new BigDecimal(a).subtract(new BigDecimal(b)).toString();
				return  roundToScale(result, 5).compareTo(new BigDecimal("0")) == 1;
			}
		}catch (Exception e) {
			LogUtils.log(e.getMessage());
			return false;
		}
	}

	public static boolean isLessThan(String a, String b) {
		// This is a plain negation, so an empty a or an unparsable operand, which makes
		// isGreaterOrEqual false, reports true here.
		return !isGreaterOrEqual(a, b);
	}

	public static boolean isLessOrEqual(String a, String b) {
		return !isGreaterThan(a, b);
	}
	
	public static boolean isEqual(String a, String b) {
		try{
			if(StringUtils.isEmpty(a)){
				// Unlike the ordering tests, an empty operand on either side gives false.
				return false;
			}else if(StringUtils.isEmpty(b)){
				return false;
			}else{
				String result = new BigDecimal(a).subtract(new BigDecimal(b)).toString();
				return  roundToScale(result, 5).compareTo(new BigDecimal("0")) == 0;
			}
		}catch (Exception e) {
			LogUtils.log(e.getMessage());
			return false;
		}
	}

	public static BigDecimal multiply2(String first, String second) {
		try{
			// The product is not rounded, so its scale is the sum of the operands' scales: "1.5"
			// times "2.25" gives 3.375.
			if(StringUtils.isEmpty(first)||StringUtils.isEmpty(second)){
				return new BigDecimal("0");
			}else{
				return new BigDecimal(first).multiply(new BigDecimal(second));
			}
		}catch (Exception e) {
			LogUtils.log(e.getMessage());
			return new BigDecimal("0");
		}
		
	}

	public static String multiplyToString(String first, String second) {
		try {
			if (StringUtils.isEmpty(first) || StringUtils.isEmpty(second)) {
				return "0";
			} else {
				return new BigDecimal(first).multiply(new BigDecimal(second)).toString();
			}
		} catch (Exception e) {
			LogUtils.log(e.getMessage());
			return "0";
		}

	}
	
	public static BigDecimal[] divideAndRemainder2(String a, String b) {
		try {
			BigDecimal bigDecimalB = new BigDecimal(b);
			BigDecimal bigDecimalA = new BigDecimal(a);
			// The quotient is the integer part and the remainder keeps the dividend's sign: ("7",
			// "2") gives {3, 1} and ("-7", "2") gives {-3, -1}. A zero divisor yields {0, 0}.
			return bigDecimalA.divideAndRemainder(bigDecimalB);
		} catch (Exception e) {
			LogUtils.log(e.getMessage());
			return new BigDecimal[] { new BigDecimal("0"), new BigDecimal("0") };
		}
	}
	public static BigDecimal divideScaled(String dividend, String divisor, int scale) {
		return divideWithRounding(dividend, divisor, scale, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal divide2(BigDecimal dividend, BigDecimal divisor, int scale) {
		return divideWithRounding(dividend, divisor, scale, BigDecimal.ROUND_HALF_UP);
	}

	public static BigDecimal divideWithRounding(String dividend, String divisor, int scale, int roundingMode) {
		try {
			return divideWithRounding(new BigDecimal(dividend), new BigDecimal(divisor), scale, roundingMode);
		} catch (Exception e) {
			LogUtils.log(e.getMessage());
			return new BigDecimal("0");
		}
	}

	public static BigDecimal divideWithRounding(BigDecimal dividend, BigDecimal divisor, int scale, int roundingMode) {
		try {
			// A zero divisor of any scale returns 0. Otherwise the result has exactly the given
			// scale, so divideScaled("10", "3", 2) gives 3.33.
			if(divisor.compareTo(new BigDecimal("0"))==0){
				return new BigDecimal("0");
			}
			return dividend.divide(divisor, scale, roundingMode);
		} catch (Exception e) {
			LogUtils.log(e.getMessage());
			return new BigDecimal("0");
		}
	}
	
	public static BigDecimal roundToScale(String a, int scale) {
		try{
			// Dividing by one at the given scale rounds HALF_UP: ("2.345", 2) gives 2.35.
			return new BigDecimal(a).divide(new BigDecimal(1), scale, BigDecimal.ROUND_HALF_UP);
		}catch (Exception e) {
			LogUtils.log(e.getMessage());
			return new BigDecimal("0");
		}
	}

	public static boolean isPositive(double doubleValue) {
		// Values within one millionth of zero are neither positive nor negative, so 0.0000005
		// gives false here and in isNegative.
		return (doubleValue - 0) > 0 && ((doubleValue - 0) > 0.000001);
	}

	public static boolean isNegative(double doubleValue) {
		return (doubleValue - 0) < 0 && ((doubleValue - 0) < -0.000001);
	}
}
