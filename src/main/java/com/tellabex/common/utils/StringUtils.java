/*
 * Provides null and blank checks, full-width to half-width conversion, and whitespace removal for
 * strings.
 */
package com.tellabex.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符处理相关的工具类
 * 
 * 
 */
public class StringUtils {

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static boolean isEmpty(CharSequence str) {
		if (str == null || str.length() == 0)
			return true;
		else
			return false;
	}

	public static String toNonNullString(Object o) {
		return o == null ? "" : (o instanceof String ? (String) o : o.toString());
	}

	/**
	 * 全角转半角
	 * 
	 */
	public static String toHalfWidth(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) // 全角空格
			{
				c[i] = (char) 32;

				continue;
			}
			// Full-width characters from U+FF01 to U+FF5E become ASCII 0x21 to 0x7E by subtracting
			// 65248, so 'Ａ' (65313) becomes 'A' (65). A null input throws at toCharArray.
			if (c[i] > 65280 && c[i] < 65375) // 其他全角字符
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	public static String toHalfWidthString(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) // 全角空格
			{
				c[i] = (char) 32;

				continue;
			}
			if (c[i] > 65280 && c[i] < 65375) // 其他全角字符
				c[i] = (char) (c[i] - 65248);
		}
		return String.valueOf(c);
	}

	public static String removeWhitespace(String str) {
		if (str == null || "".equals(str)) {
			return str;
		}
		// The pattern also matches empty strings, but replacing those removes nothing, so every
		// whitespace character is deleted and " a b\n" becomes "ab".
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(str);
		String result = m.replaceAll("");
		return result;

	}
}
