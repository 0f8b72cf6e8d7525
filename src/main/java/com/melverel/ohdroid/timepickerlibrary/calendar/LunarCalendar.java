package com.melverel.ohdroid.timepickerlibrary.calendar;

import android.content.Context;

import com.melverel.ohdroid.timepickerlibrary.StringResources;
import com.melverel.ohdroid.timepickerlibrary.lunar.LunarConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month and day lists of the time picker. Lunar years are given as indices from 1931, the first
 * year of the picker; a leap month stands right after the month it repeats, named with a leading
 * "闰".
 */
public class LunarCalendar {
    private static final int BASE_YEAR = 1931;
    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_NAMES = {"初一", "初二", "初三", "初四", "初五", "初六", "初七",
            "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九",
            "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static LunarCalendar instance;

    public static synchronized LunarCalendar getInstance() {
        if (instance == null) {
            instance = new LunarCalendar();
        }
        return instance;
    }

    /**
     * True when the date [year, month, day, lunar flag, hour, minute] (solar, month from 1) is
     * later than now.
     */
    public static boolean isTimeOver(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(date[0], date[1] - 1, date[2], date[4], date[5], 0);
        return calendar.getTimeInMillis() > System.currentTimeMillis();
    }

    /**
     * Days of a solar month as two-digit numbers, "01" to "28".."31".
     */
    public static List<String> getSolarDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            days.add(String.format("%02d", i));
        }
        return days;
    }

    /**
     * The leap month of the year, or 0 when it has none.
     */
    public int getLeapMonth(int yearIndex) {
        int leap = LunarConverter.getLeapMonthOfYear(BASE_YEAR + yearIndex);
        return leap == Integer.MIN_VALUE ? 0 : leap;
    }

    /**
     * True when the month (counted from 0) comes after the leap month of the year, so that its row
     * in the month list is one further down.
     */
    public boolean isAfterLeapMonth(int yearIndex, int month) {
        int leap = getLeapMonth(yearIndex);
        return leap > 0 && month >= leap;
    }

    public List<String> getLunarMonths(int yearIndex) {
        int leap = getLeapMonth(yearIndex);
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(MONTH_NAMES[i - 1]);
            if (i == leap) {
                months.add("闰" + MONTH_NAMES[i - 1]);
            }
        }
        return months;
    }

    /**
     * Day names of the lunar month (counted from 1), or of its leap month.
     */
    public List<String> getLunarDays(int yearIndex, int month, boolean isLeapMonth) {
        int year = BASE_YEAR + yearIndex;
        int count = isLeapMonth ? LunarConverter.getLeapMonthDays(year) : LunarConverter.getLunarMonthDays(month, year);
        if (count == Integer.MIN_VALUE) {
            count = LunarConverter.getLunarMonthDays(Math.max(1, Math.min(12, month)), year);
        }
        List<String> days = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            days.add(DAY_NAMES[i]);
        }
        return days;
    }

    /**
     * Name of the weekday of the date [year, month (from 1), day, ...] (solar).
     */
    public static String getWeekText(int[] date, Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2]);
        int[] names = {StringResources.week_sun, StringResources.week_mon, StringResources.week_tue,
                StringResources.week_wed, StringResources.week_thu, StringResources.week_fri, StringResources.week_sat};
        return context.getString(names[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    /**
     * Hour and minute of the date [.., .., .., .., hour, minute] as "HH:mm".
     */
    public static String getSolarTimeText(int[] date, Context context) {
        return String.format("%02d:%02d", date[4], date[5]);
    }

    /**
     * The solar date [year, month (from 1), day, lunar flag, hour, minute] told as a lunar date:
     * year, lunar month name, lunar day name and the time.
     */
    public static String getLunarDateText(int[] date, Context context) {
        int[] lunar = LunarConverter.solarToLunar(date[2], date[1], date[0]);
        String month = (lunar.length > 3 && lunar[3] == 1 ? "闰" : "") + MONTH_NAMES[lunar[1] - 1];
        return lunar[2] + context.getString(StringResources.year) + month + DAY_NAMES[lunar[0] - 1]
                + " " + getSolarTimeText(date, context);
    }
}
