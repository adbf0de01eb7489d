/*
 * Formats the current time with a given pattern, e.g. "yyyy-MM-dd", using a new formatter on each
 * call and the device's time zone.
 */
package com.calmevex.certificateandroid_lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <br>日期格式化</br>
 */
public class DateFormatUtils {

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
