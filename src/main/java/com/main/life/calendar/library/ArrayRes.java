/*
 * Holds five int identifiers for array entries, assigned in a static block, so they are not
 * constant variables and callers read them at run time.
 */
package com.main.life.calendar.library;

@SuppressWarnings("ALL")
public final class ArrayRes {
    public static final int lunar_month_day;

    public static final int lunar_year_month;

    public static final int month_dec;

    public static final int week_array;
    public static final int week_array_2;

    static {
        lunar_month_day = 2130903072;
        lunar_year_month = 2130903073;
        month_dec = 2130903077;
        week_array = 2130903094;
        week_array_2 = 2130903095;
    }
}
