package com.main.world.message.chat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for lists and logs.
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** All-digit dates such as 20240131. */
    private static final String COMPACT_PATTERN = "yyyyMMdd";

    /** Formats with the pattern; an empty pattern means "yyyy-MM-dd HH:mm". */
    public static String formatDate(Date date, String pattern) {
        if (pattern == null || pattern.length() == 0) {
            pattern = DEFAULT_PATTERN;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, DATE_TIME_PATTERN);
    }

    public static String formatDateTime(long millis) {
        return formatDate(new Date(millis), DATE_TIME_PATTERN);
    }

    /** Re-formats an all-digit date (yyyyMMdd) with the given pattern. */
    public static String formatDateLocale(String compactDate, String pattern) throws ParseException {
        return formatDate(parseCompact(compactDate), pattern);
    }

    /** Whether an all-digit date (yyyyMMdd) falls in the current year. */
    public static boolean isInCurrentYear(String compactDate) throws ParseException {
        Calendar date = Calendar.getInstance();
        date.setTime(parseCompact(compactDate));
        return date.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Whether the time in milliseconds falls in the current month of the current year. */
    public static boolean isInCurrentMonth(long millis) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        return date.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && date.get(Calendar.MONTH) == now.get(Calendar.MONTH);
    }

    /** Time in milliseconds of a date text in the pattern; an empty pattern means "yyyy-MM-dd HH:mm". */
    public static long parseTime(String text, String pattern) throws ParseException {
        if (pattern == null || pattern.length() == 0) {
            pattern = DEFAULT_PATTERN;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
    }

    private static Date parseCompact(String compactDate) throws ParseException {
        return new SimpleDateFormat(COMPACT_PATTERN, Locale.getDefault()).parse(compactDate);
    }
}
