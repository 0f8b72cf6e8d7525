/*
 * Date helpers on java.util.Calendar in the default time zone: cutting a date to midnight, day and
 * week bounds, month and year ranges, and parsing dashed date strings. copyDate is the shared step
 * that drops the time of day, and calendarOf and today both rely on it. startOfWeek and endOfWeek
 * move the Calendar passed to them, so a caller that needs the original must clone it first.
 */
package com.main.life.calendar.library;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Date;

public class CalendarTimeUtils {
    public static Calendar calendarOf(@Nullable Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // With one object as both source and target, the date stays and hours, minutes, seconds
        // and millis become zero; a null date gives today's midnight.
        copyDate(calendar, calendar);
        return calendar;
    }

    @NonNull
    public static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        copyDate(calendar, calendar);
        return calendar;
    }

    public static void copyDate(Calendar src, Calendar dest) {
        int year = getYear(src);
        int month = getMonth(src);
        int day = getDayOfMonth(src);
        // The fields are read before clear() wipes them, and set then leaves the time fields
        // unset, which means midnight.
        dest.clear();
        dest.set(year, month, day);
        // Forces the time to be computed from the fields just set, so later reads see a normalized
        // date.
        dest.getTimeInMillis();
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Copies only the instant; the clone uses the default zone and week settings, not those of
     * src.
     */
    public static Calendar cloneDate(Calendar src) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(src.getTimeInMillis());
        return calendar;
    }

    /**
     * Milliseconds are kept from src, so input from today() gives exact midnight but other inputs
     * keep their millis.
     */
    public static long startOfDay(Calendar src) {
        Calendar calendar = cloneDate(src);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The actual maxima are 23, 59 and 59, and millis are kept, so a midnight input ends at
     * 23:59:59.000.
     */
    public static long endOfDay(Calendar src) {
        Calendar calendar = cloneDate(src);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
        return calendar.getTimeInMillis();
    }

    /**
     * src itself moves 6 days ahead, so a week's Sunday yields the end of the following Saturday.
     */
    public static long endOfWeek(Calendar src) {
        src.add(Calendar.DATE, 6);
        return endOfDay(src);
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7, so weeks start on Sunday whatever the locale: a
     * Wednesday (4) moves back 3 days, and a Sunday stays.
     */
    public static long startOfWeek(Calendar src) {
        int dayOfWeek = src.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek - 1 > 0) {
            src.add(Calendar.DATE, 1 - dayOfWeek);
        }
        return startOfDay(src);
    }

    /**
     * True only for 00:00 to 23:59 on a single date; seconds and millis are not checked.
     */
    public static boolean isFullDayRange(long start, long end) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.clear();
        startCalendar.setTimeInMillis(start);
        final int startYear = startCalendar.get(Calendar.YEAR);
        final int startMonth = startCalendar.get(Calendar.MONTH);
        final int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        final int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        final int startMinute = startCalendar.get(Calendar.MINUTE);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.clear();
        endCalendar.setTimeInMillis(end);
        final int endYear = endCalendar.get(Calendar.YEAR);
        final int endMonth = endCalendar.get(Calendar.MONTH);
        final int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        final int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        final int endMinute = endCalendar.get(Calendar.MINUTE);

        return startHour == 0 && startMinute == 0 && endHour == 23 && endMinute == 59
                && startDay == endDay
                && startMonth == endMonth
                && startYear == endYear;
    }

    /**
     * Expects year-month-day with a 1-based month; empty input or a non-numeric part gives 0. The
     * Calendar is not cleared, so the result carries the current time of day.
     */
    public static long parseDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) return 0;
        String[] dateUnits = TextUtils.split(dateStr, "-");
        Calendar calendar = Calendar.getInstance();
        try {
            int year = Integer.valueOf(dateUnits[0]);
            int month = Integer.valueOf(dateUnits[1]);
            int day = Integer.valueOf(dateUnits[2]);
            // month - 1: month 3 becomes Calendar month 2, March.
            calendar.set(year, month - 1, day);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        return calendar.getTimeInMillis();
    }

    public static long[] yearBounds(int year) {
        long[] bounds = new long[2];
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() zeroed the millis, so the end bound is 23:59:59.000, not .999 as in
        // getMonthRange.
        calendar.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        bounds[0] = calendar.getTimeInMillis();
        calendar.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        bounds[1] = calendar.getTimeInMillis();
        return bounds;
    }

    /**
     * Bounds of a month given as CalendarDay.getMonthIndex() (year * 12 + zero-based month): from
     * 00:00:00.000 on its first day to 23:59:59.999 on its last.
     */
    public static long[] getMonthRange(int monthIndex) {
        long[] bounds = new long[2];
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Splits the index back, e.g. 25 gives year 2 and month 1, February.
        calendar.set(monthIndex / 12, monthIndex % 12, 1);
        bounds[0] = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        // add rolls December over into January of the next year.
        bounds[1] = calendar.getTimeInMillis() - 1;
        return bounds;
    }
}
