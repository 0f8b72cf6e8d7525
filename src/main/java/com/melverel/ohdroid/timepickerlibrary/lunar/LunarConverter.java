/*
 * Public entry points on top of LunarMath, all computed for the fixed UTC offset in timeZone.
 * Solar dates are checked against Gregorian month lengths. Lunar month lengths are found by
 * converting day 1 of a lunar month to a solar day, stepping 29 days and converting back. Leap
 * months are found from the gap between consecutive winter-solstice month starts. Invalid input to
 * the conversions yields null, while length and leap queries return Integer.MIN_VALUE as a "none"
 * marker.
 */
package com.melverel.ohdroid.timepickerlibrary.lunar;

import android.util.Log;

public class LunarConverter extends LunarMath {
    /**
     * UTC offset in hours; LunarMath shifts day numbers by timeZone/24 of a day.
     */
    private static double timeZone = 8.0d;

    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public static int getDaysInMonth(int month, int year) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                return isLeapYear(year) ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                // A month outside 1..12 gives Integer.MIN_VALUE, so any day compared against it
                // counts as too large.
                return Integer.MIN_VALUE;
        }
    }

    /**
     * Leap month of the lunar year, or Integer.MIN_VALUE if the year has none.
     */
    public static int getLeapMonthOfYear(int year) {
        int solstice = findWinterSolsticeMonth(year, timeZone);
        int lastYearSolstice = findWinterSolsticeMonth(year - 1, timeZone);
        // Solstice months more than 355 days apart enclose 13 lunar months, so that lunar year has
        // a leap month.
        if (Math.abs(lastYearSolstice - solstice) > 355) {
            int leapIndex = getLeapMonthIndex(lastYearSolstice, timeZone);
            if (leapIndex >= 3) {
                // Offsets of 3 and up fall after the new year, and the leap month repeats the
                // month at offset-1, e.g. offset 6 gives month 4.
                return leapIndex - 2;
            }
        }
        if (Math.abs(solstice - findWinterSolsticeMonth(year + 1, timeZone)) > 355) {
            int leapIndex = getLeapMonthIndex(solstice, timeZone);
            if (leapIndex < 3) {
                // Offsets 1 and 2 lie in months 11 and 12 of the span that starts with this year's
                // solstice month, e.g. offset 1 gives 11.
                return leapIndex + 10;
            }
        }
        return Integer.MIN_VALUE;
    }

    public static int getLunarMonthDays(int month, int year) {
        if (month < 1 || month > 12) {
            return Integer.MIN_VALUE;
        }
        int[] lunarDate = lunarToSolar(1, month, year, 0, timeZone);
        // If the day 29 days after the 1st is still in the same month, and not in a leap month of
        // that number, the month has 30 days.
        if (getLeapMonthOfYear(year) == month) {
            // A leap month of the same number that starts exactly 29 days after day 1 would
            // convert back to that same number, so the test below would miss the end of a 29-day
            // month.
            int[] leap = lunarToSolar(1, month, year, 1, timeZone);
            if (toJulianDay(leap[0], leap[1], leap[2]) == toJulianDay(lunarDate[0], lunarDate[1], lunarDate[2]) + 29) {
                return 29;
            }
        }
        return solarToLunar(fromJulianDay(toJulianDay(lunarDate[0], lunarDate[1], lunarDate[2]) + 29)[0], fromJulianDay(toJulianDay(lunarDate[0], lunarDate[1], lunarDate[2]) + 29)[1], fromJulianDay(toJulianDay(lunarDate[0], lunarDate[1], lunarDate[2]) + 29)[2], timeZone)[1] != month ? 29 : 30;
    }

    public static int getLeapMonthDays(int year) {
        int leapMonth = getLeapMonthOfYear(year);
        if (leapMonth == Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        int[] lunarDate = lunarToSolar(1, leapMonth, year, 1, timeZone);
        return solarToLunar(fromJulianDay(toJulianDay(lunarDate[0], lunarDate[1], lunarDate[2]) + 29)[0], fromJulianDay(toJulianDay(lunarDate[0], lunarDate[1], lunarDate[2]) + 29)[1], fromJulianDay(toJulianDay(lunarDate[0], lunarDate[1], lunarDate[2]) + 29)[2], timeZone)[1] != leapMonth ? 29 : 30;
    }

    public static int[] lunarToSolar(int lunarDay, int lunarMonth, int lunarYear, boolean isleap) {
        if (!isValidLunarDate(lunarDay, lunarMonth, lunarYear, isleap)) {
            return null;
        }
        return lunarToSolar(lunarDay, lunarMonth, lunarYear, isleap ? 1 : 0, timeZone);
    }

    public static int[] solarToLunar(int solarDay, int solarMonth, int solarYear) {
        if (!isValidSolarDate(solarDay, solarMonth, solarYear)) {
            // Invalid solar input is logged under the tag "date" before null is returned.
            Log.i("date", "" + ("date = " + solarDay + ",month= " + solarMonth + ",year= " + solarYear));
            return null;
        }
        return solarToLunar(solarDay, solarMonth, solarYear, timeZone);
    }

    static boolean isValidSolarDate(int solarDate, int solarMonth, int solarYear) {
        if (solarYear > 0) {
            if (solarMonth < 1 || solarMonth > 12 || solarDate < 1 || solarDate > getDaysInMonth(solarMonth, solarYear)) {
                return false;
            }
        } else if (solarMonth > 0) {
            if (solarDate < 1 || solarDate > getDaysInMonth(solarMonth, solarYear)) {
                return false;
            }
        } else if (solarDate < 1 || solarDate > 31) {
            return false;
        }
        return true;
    }

    static boolean isValidLunarDate(int lunarDate, int lunarMonth, int lunarYear, boolean isLeap) {
        // With the year or month at 0 or less, only the day range 1..30 is checked.
        if (lunarYear <= 0 || lunarMonth <= 0) {
            if (lunarDate < 1 || lunarDate > 30) {
                return false;
            }
        } else if (lunarMonth < 1 || lunarMonth > 12) {
            return false;
        } else if (isLeap) {
            if (getLeapMonthOfYear(lunarYear) != lunarMonth || lunarDate < 1 || lunarDate > getLeapMonthDays(lunarYear)) {
                return false;
            }
        } else if (lunarDate < 1 || lunarDate > getLunarMonthDays(lunarMonth, lunarYear)) {
            return false;
        }
        return true;
    }
}
