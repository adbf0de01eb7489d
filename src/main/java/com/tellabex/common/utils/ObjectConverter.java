/*
 * Converts arbitrary objects to strings and numbers through toString, returning "" or zero for
 * null, empty or unparsable values instead of throwing.
 */
package com.tellabex.common.utils;

public class ObjectConverter {

	public static String toStringSafe(Object o) {
		return o == null ? "" : o.toString();
	}

	public static long toLong(Object obj) {
		if (obj == null || "".equals(obj.toString())) {
			return 0l;
		}
		try {
			// There is no double fallback here, so "3.7" returns 0.
			return Long.parseLong(obj.toString());
		} catch (NumberFormatException e) {
			return 0l;
		}
	}

	public static int toInt(Object obj) {
		if (obj == null || "".equals(obj.toString())) {
			return 0;
		}
		try {
			// Decimal text falls back to a double that is truncated toward zero, so "3.7" gives 3
			// and "-3.7" gives -3. Values beyond the int range saturate at its limits.
			return Integer.parseInt(obj.toString());
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(obj.toString());
			} catch (NumberFormatException ex) {
				return 0;
			}
		}
	}

	public static String toStringOrZero(Object object) {
		if (object == null || "".equals(object.toString())) {
			return "0";
		} else {
			return object.toString();
		}
	}

	public static double toDouble(Object object) {
		if (object == null || "".equals(object.toString())) {
			return 0.0d;
		} else {
			try {
				return Double.parseDouble(object.toString());
			} catch (NumberFormatException e) {
				return 0.0d;
			}
		}
	}

	public static float toFloat(Object object) {
		if (object == null || "".equals(object.toString())) {
			return 0.0f;
		} else {
			try {
				return Float.parseFloat(object.toString());
			} catch (NumberFormatException e) {
				return 0.0f;
			}
		}
	}
}
