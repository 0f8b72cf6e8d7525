/*
 * Turns lunar month numbers, lunar day numbers and solar-term indexes into display strings. Month
 * and day names come from string-array resources and are held through WeakReferences, so each
 * array is loaded again from the Context once the garbage collector has cleared it. The title
 * helpers put "农历" before the month name, and add the day name only when the date falls in the
 * current month or the current week of the year.
 */
package com.main.life.calendar.library;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class LunarFormatter {
    /**
     * Weak references let the arrays be reclaimed under memory pressure, at the cost of reloading
     * them later.
     */
    private static WeakReference<String[]> monthNamesCache;
    private static WeakReference<String[]> dayNamesCache;

    public static String getLunarDayName(Context context, int day) {
        String[] dayNames;
        if (dayNamesCache != null && dayNamesCache.get() != null) {
            dayNames = dayNamesCache.get();
        } else {
            dayNames = context.getResources().getStringArray(ArrayRes.lunar_month_day);
            dayNamesCache = new WeakReference<>(dayNames);
        }
        // get() is called twice above, and the referent can be cleared between the two calls; this
        // null check reloads the array in that case.
        if (dayNames == null) {
            dayNames = context.getResources().getStringArray(ArrayRes.lunar_month_day);
            dayNamesCache = new WeakReference<>(dayNames);
        }

        // Clamps day into 1..length. With 30 names, day 0 gives index 0 and day 35 gives index 29.
        if (day < 1) day = 1;
        return dayNames[(day > dayNames.length ? dayNames.length : day) - 1];
    }

    public static String getLunarDayLabel(Context context, int month) {
        return getLunarMonthName(context, month, false);
    }

    public static String getLunarMonthName(Context context, int month, boolean leap) {
        String[] monthNames;
        if (monthNamesCache != null && monthNamesCache.get() != null) {
            monthNames = monthNamesCache.get();
        } else {
            monthNames = context.getResources().getStringArray(ArrayRes.lunar_year_month);
            monthNamesCache = new WeakReference<>(monthNames);
        }
        if (monthNames == null) {
            monthNames = context.getResources().getStringArray(ArrayRes.lunar_year_month);
            monthNamesCache = new WeakReference<>(monthNames);
        }

        // month is not clamped: it must lie between 1 and the array length, or the indexing
        // throws. A leap month gets "闰" in front of its name.
        return leap ? "闰" + monthNames[month - 1] : monthNames[month - 1];
    }

    public static String getLunarFullName(Context context, CalendarDay date) {
        return "农历" + getLunarMonthName(context, date.getLunarMonth(), date.isLeapMonth()) + getLunarDayName(context, date.getLunarDay());
    }

    public static String getLunarMonthTitle(Context context, CalendarDay date, int month, int view) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 before it is compared with month.
        int selectedMonth = calendar.get(Calendar.MONTH) + 1;

        return selectedMonth == month ?
                "农历" + getLunarMonthName(context, date.getLunarMonth(), date.isLeapMonth()) + getLunarDayName(context, date.getLunarDay()) :
                "农历" + getLunarMonthName(context, date.getLunarMonth(), date.isLeapMonth());
    }

    public static String getLunarWeekTitle(Context context, CalendarDay date, int view, int month) {
        int currentWeek = CalendarDay.today().toCalendar().get(Calendar.WEEK_OF_YEAR);
        int weekOfYear = date.toCalendar().get(Calendar.WEEK_OF_YEAR);

        return currentWeek == weekOfYear ?
                "农历" + getLunarMonthName(context, date.getLunarMonth(), date.isLeapMonth()) + getLunarDayName(context, date.getLunarDay()) :
                "农历" + getLunarMonthName(context, date.getLunarMonth(), date.isLeapMonth());
    }

    private static final String[] SOLAR_TERMS = {
            "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};

    /** The name of a solar term as CalendarDay.getSolarTerm gives it; "" for 0 or no term. */
    public static String formatSolarTerm(Context context, int term) {
        // For example, term 1 gives SOLAR_TERMS[0], term 24 gives the last entry, and term 25
        // gives "".
        return term >= 1 && term <= SOLAR_TERMS.length ? SOLAR_TERMS[term - 1] : "";
    }
}
