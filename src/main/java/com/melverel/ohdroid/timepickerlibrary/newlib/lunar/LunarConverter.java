/*
 * Wraps LunarCalculator with date validation and month-length queries, passing the private
 * timeZoneOffset of 8 hours to every calculator call. toSolarDate and solarToLunarDate validate
 * first and return null for a bad date. Validating a lunar date calls leapMonthIndex,
 * lunarMonthDays and leapMonthDays, each of which runs full conversions through the inherited
 * static methods, so it is costly.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.lunar;

import android.util.Log;

public class LunarConverter extends LunarCalculator {
    private static double timeZoneOffset = 8.0d;

    public static boolean isLeapYear(int solarYear) {
        return (solarYear % 4 == 0 && solarYear % 100 != 0) || solarYear % 400 == 0;
    }

    public static int daysInMonth(int solarMonth, int solarYear) {
        switch (solarMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                return isLeapYear(solarYear) ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                // Integer.MIN_VALUE marks a month outside 1 to 12; the other methods here use the
                // same value for no answer.
                return Integer.MIN_VALUE;
        }
    }

    public static int leapMonthIndex(int lunarYear) {
        int areaWt = winterSolsticeMonthDay(lunarYear, timeZoneOffset);
        int preWt = winterSolsticeMonthDay(lunarYear - 1, timeZoneOffset);
        // A gap over 355 days means a 13-month span; a leap offset of 3 or more there falls in
        // months 1 to 10 of lunarYear, and offset - 2 is the number it repeats.
        if (Math.abs(preWt - areaWt) > 355) {
            int leapMonthLunar = monthCountInYear(preWt, timeZoneOffset);
            if (leapMonthLunar >= 3) {
                return leapMonthLunar - 2;
            }
        }
        int nextWt = winterSolsticeMonthDay(lunarYear + 1, timeZoneOffset);
        // Offsets 1 and 2 in the next span follow month 11 or 12 of this lunar year, so 1 gives 11
        // and 2 gives 12.
        if (Math.abs(areaWt - nextWt) > 355) {
            int leapMonthLunar2 = monthCountInYear(areaWt, timeZoneOffset);
            if (leapMonthLunar2 < 3) {
                return leapMonthLunar2 + 10;
            }
        }
        return Integer.MIN_VALUE;
    }

    public static int lunarMonthDays(int lunarMonth, int lunarYear) {
        if (lunarMonth < 1 || lunarMonth > 12) {
            return Integer.MIN_VALUE;
        }
        int[] f = lunarToSolar(1, lunarMonth, lunarYear, 0, timeZoneOffset);
        // Day 1 + 29 is day 30. If that day is still in the same month number, and not in a leap
        // month of that number, the month has 30 days, otherwise 29.
        int jdn = toJulianDay(f[0], f[1], f[2]) + 29;
        // If a leap month of this number starts exactly on that 30th day, the regular month has 29
        // days.
        if (leapMonthIndex(lunarYear) == lunarMonth) {
            int[] leap = lunarToSolar(1, lunarMonth, lunarYear, 1, timeZoneOffset);
            if (toJulianDay(leap[0], leap[1], leap[2]) == jdn) {
                return 29;
            }
        }
        int[] next = fromJulianDay(jdn);
        if (solarToLunar(next[0], next[1], next[2], timeZoneOffset)[1] != lunarMonth) {
            return 29;
        }
        return 30;
    }

    public static int leapMonthDays(int lunarYear) {
        int leapMonthIndex = leapMonthIndex(lunarYear);
        if (leapMonthIndex == Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        int[] f = lunarToSolar(1, leapMonthIndex, lunarYear, 1, timeZoneOffset);
        int jdn = toJulianDay(f[0], f[1], f[2]) + 29;
        int[] next = fromJulianDay(jdn);
        // The month after the leap month has the next number, so a differing number means the 30th
        // day already belongs to it.
        if (solarToLunar(next[0], next[1], next[2], timeZoneOffset)[1] != leapMonthIndex) {
            return 29;
        }
        return 30;
    }

    public static int[] toSolarDate(int lunarDay, int lunarMonth, int lunarYear, boolean isLeapMonth) {
        if (isValidLunarDate(lunarDay, lunarMonth, lunarYear, isLeapMonth)) {
            return lunarToSolar(lunarDay, lunarMonth, lunarYear, isLeapMonth ? 1 : 0, timeZoneOffset);
        }
        return null;
    }

    public static int[] solarToLunarDate(int solarDay, int solarMonth, int solarYear) {
        if (isValidDate(solarDay, solarMonth, solarYear)) {
            return solarToLunar(solarDay, solarMonth, solarYear, timeZoneOffset);
        }
        Log.i("date", "date = " + solarDay + ",month= " + solarMonth + ",year= " + solarYear);
        return null;
    }

    static boolean isValidDate(int day, int month, int year) {
        // Only a positive year gets a full check; with year 0 or below, a positive month is
        // checked against daysInMonth, and with neither the day must just be 1 to 31.
        if (year > 0) {
            if (month < 1 || month > 12) {
                return false;
            }
            if (day < 1 || day > daysInMonth(month, year)) {
                return false;
            }
        } else if (month > 0) {
            if (day < 1 || day > daysInMonth(month, year)) {
                return false;
            }
        } else if (day < 1 || day > 31) {
            return false;
        }
        return true;
    }

    static boolean isValidLunarDate(int day, int month, int year, boolean isLeapMonth) {
        // A missing year or month only bounds the day to 1 to 30; otherwise the day must fit the
        // real length of the regular or leap month.
        if (year <= 0 || month <= 0) {
            if (day < 1 || day > 30) {
                return false;
            }
        } else if (month < 1 || month > 12) {
            return false;
        } else {
            if (isLeapMonth) {
                if (leapMonthIndex(year) != month) {
                    return false;
                }
                if (day < 1 || day > leapMonthDays(year)) {
                    return false;
                }
            } else if (day < 1 || day > lunarMonthDays(month, year)) {
                return false;
            }
        }
        return true;
    }
}
