/*
 * Formats, parses and compares times against fixed Hong Kong, Shanghai and New York zones. Every
 * formatting path ends in formatter, which builds a fresh SimpleDateFormat; a null zone there
 * leaves the device zone in place, and parsing always uses that device zone. Most same-bodied
 * methods are aliases of format, formatDate, parseDate and getTimeOfDay. Day arithmetic in
 * isSameDay, daysBetween and isAfterToday works on midnights in the device zone, while
 * getTimeOfDay places a clock time on the day as seen in a named zone.
 */
package com.tellabex.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting, parsing and market time helpers. Timestamps are shown in Hong Kong time unless
 * a method names another zone; Date values are formatted in the device zone.
 */
public class DateUtils {
    private static final TimeZone HK = TimeZone.getTimeZone("Asia/Hong_Kong");
    private static final TimeZone CN = TimeZone.getTimeZone("Asia/Shanghai");
    private static final TimeZone US = TimeZone.getTimeZone("America/New_York");

    // ------------------------------------------------------------------ time zones

    public static TimeZone getHkTimeZone() {
        return HK;
    }

    public static TimeZone getCnTimeZone() {
        return CN;
    }

    public static TimeZone getUsTimeZone() {
        return US;
    }

    /** The broker's home zone (Hong Kong). */
    public static TimeZone getDefaultTimeZone() {
        return HK;
    }

    public static TimeZone getDefaultZone() {
        return HK;
    }

    public static TimeZone getDefaultMarketTimeZone() {
        return HK;
    }

    /** The US exchange zone, used for pre-market, regular and after-hours sessions. */
    public static TimeZone getMarketTimeZone() {
        return US;
    }

    public static TimeZone getMarketZone() {
        return US;
    }

    public static TimeZone getExchangeTimeZone() {
        return US;
    }

    public static TimeZone getTimeZone() {
        return US;
    }

    /**
     * Whether Hong Kong stocks are listed before US ones: during Hong Kong daytime (08:00 to
     * 20:00 Hong Kong time), when the Hong Kong market is the active one.
     */
    public static boolean isHkFirst() {
        // HOUR_OF_DAY is read in Hong Kong time whatever the device zone: 07:59 gives false, 08:00
        // true, 19:59 true and 20:00 false.
        int hour = Calendar.getInstance(HK).get(Calendar.HOUR_OF_DAY);
        return hour >= 8 && hour < 20;
    }

    // ------------------------------------------------------------------ formatting

    private static SimpleDateFormat formatter(String pattern, TimeZone zone) {
        // SimpleDateFormat keeps mutable state, so building one per call keeps threads from
        // sharing an instance; the default locale decides month and day names, so "MMM" prints
        // differently per device language.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        if (zone != null) sdf.setTimeZone(zone);
        return sdf;
    }

    public static String format(Date date, String pattern) {
        if (date == null) return "";
        return formatter(pattern, null).format(date);
    }

    public static String format(TimeZone zone, Date date, String pattern) {
        if (date == null) return "";
        return formatter(pattern, zone).format(date);
    }

    /** The current time in the given zone. */
    public static String format(TimeZone zone, String pattern) {
        return format(zone, new Date(), pattern);
    }

    /**
     * Millisecond overloads without a zone use Hong Kong time, so 0L with "HH:mm" gives "08:00",
     * as Hong Kong is eight hours ahead of UTC.
     */
    public static String format(long millis, String pattern) {
        return format(HK, new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(TimeZone zone, String pattern) {
        return format(zone, pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return format(HK, new Date(millis), pattern);
    }

    /** Formats date; now is the current date it is shown against. */
    public static String formatDate(Date now, Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * Rewrites a date text from one pattern into another; returns "" for empty input and the
     * input itself when it does not match fromPattern.
     */
    public static String formatDate(String text, String fromPattern, String toPattern) {
        // Empty text returns "" before parseDate is reached, so null and "" both give ""; text
        // that does not parse comes back unchanged.
        if (TextUtils.isEmpty(text)) return "";
        Date date = parseDate(text, fromPattern);
        // The parse and the format both use the device zone, so the clock time carries over
        // unshifted: "0930" from "HHmm" to "HH:mm" gives "09:30".
        return date == null ? text : format(date, toPattern);
    }

    /** US timestamps in the US exchange zone. */
    public static String formatDateAlt(long millis, String pattern) {
        // This and the other New York overloads follow daylight saving, so the offset from UTC
        // moves between -5 and -4 hours over the year.
        return format(US, new Date(millis), pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return format(HK, new Date(millis), pattern);
    }

    public static String formatTime(TimeZone zone, long millis, String pattern) {
        return format(zone, new Date(millis), pattern);
    }

    public static String formatTimestamp(TimeZone zone, long millis, String pattern) {
        return format(zone, new Date(millis), pattern);
    }

    public static String formatUsTime(long millis, String pattern) {
        return format(US, new Date(millis), pattern);
    }

    public static String formatTimeInMarketZone(long millis, String pattern) {
        return format(US, new Date(millis), pattern);
    }

    public static String date2Str(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String str2Str(String text, String fromPattern, String toPattern) {
        return formatDate(text, fromPattern, toPattern);
    }

    public static String convertFormat(String text, String fromPattern, String toPattern) {
        return formatDate(text, fromPattern, toPattern);
    }

    public static String convertDateFormat(String text, String fromPattern, String toPattern) {
        return formatDate(text, fromPattern, toPattern);
    }

    public static String convertTime(String text, String fromPattern, String toPattern) {
        return formatDate(text, fromPattern, toPattern);
    }

    public static String reformat(String text, String fromPattern, String toPattern) {
        return formatDate(text, fromPattern, toPattern);
    }

    public static String reformatDate(String text, String fromPattern, String toPattern) {
        return formatDate(text, fromPattern, toPattern);
    }

    /** Like formatDate(String, String, String), but null when the text is empty or does not parse. */
    public static String convertDate(String text, String fromPattern, String toPattern) {
        // Empty text needs no separate check here because parseDate already returns null for it.
        Date date = parseDate(text, fromPattern);
        return date == null ? null : format(date, toPattern);
    }

    // ------------------------------------------------------------------ parsing

    /** @return the parsed date, or null for empty text or text not in the pattern */
    public static Date parseDate(String text, String pattern) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            // DateFormat.parse reads from the start of the text and may stop before its end, so
            // "09:30xyz" parses with "HH:mm"; the default lenient calendar rolls "25:00" over to
            // 01:00 the next day.
            return formatter(pattern, null).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parse(String text, String pattern) {
        return parseDate(text, pattern);
    }

    /** @return the time in milliseconds, or 0 when the text does not parse */
    public static long parseToMillis(String text, String pattern) {
        Date date = parseDate(text, pattern);
        // 0 is also the epoch, so a failed parse looks the same as text that names the epoch
        // itself.
        return date == null ? 0L : date.getTime();
    }

    // ------------------------------------------------------------------ days

    public static Date getCurrentDate() {
        return new Date();
    }

    public static Date getDateBefore(int days) {
        // The device zone and the current time of day are kept, so getDateBefore(1) at 15:00 gives
        // 15:00 on the previous day; a negative days moves forward.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    public static Date getYesterday() {
        return getDateBefore(1);
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) return false;
        // Both calendars use the device zone, so two instants on the same Hong Kong day can still
        // compare as different days when the device is elsewhere.
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Date date) {
        return isSameDay(new Date(), date);
    }

    /** Whether date falls on a day after today. */
    public static boolean isAfterToday(Date date) {
        if (date == null) return false;
        // Comparing midnights instead of raw times means a later time today still does not count
        // as after today.
        return startOfDay(date.getTime()) > startOfDay(System.currentTimeMillis());
    }

    /**
     * Whole calendar days from start to end (negative when end is earlier); 0 when either is null.
     */
    public static int daysBetween(Date start, Date end) {
        if (start == null || end == null) return 0;
        return daysBetween(start.getTime(), end.getTime());
    }

    public static int daysBetween(long start, long end) {
        // Times of day are dropped first, so 23:00 to 01:00 the next morning is 1 and 01:00 to
        // 23:00 the same day is 0. Rounding absorbs daylight-saving days of 23 or 25 hours: 23
        // hours is 0.958 days, which rounds to 1.
        return (int) Math.round((startOfDay(end) - startOfDay(start)) / 86400000d);
    }

    private static long startOfDay(long millis) {
        // Midnight in the device zone, unlike getTimeOfDay, which takes its zone as a parameter.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ------------------------------------------------------------------ market times

    /**
     * The instant at hour:minute in the given zone on the day (in that zone) containing millis.
     */
    public static long getTimeOfDay(TimeZone zone, long millis, int hour, int minute) {
        // The calendar in zone decides which day millis falls on, so one instant can land on
        // different days in different zones. With New York, 9 and 30, any millis during that New
        // York day gives the instant that is 09:30 there; the lenient calendar rolls hour 24 or
        // minute 60 forward.
        Calendar c = Calendar.getInstance(zone);
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static long getTimeAt(TimeZone zone, long millis, int hour, int minute) {
        return getTimeOfDay(zone, millis, hour, minute);
    }

    public static long getMillisAt(TimeZone zone, long millis, int hour, int minute) {
        return getTimeOfDay(zone, millis, hour, minute);
    }

    public static long timeOfDayMillis(TimeZone zone, long millis, int hour, int minute) {
        return getTimeOfDay(zone, millis, hour, minute);
    }

    public static long getDayTimeMillis(TimeZone zone, long millis, int hour, int minute) {
        return getTimeOfDay(zone, millis, hour, minute);
    }
}
