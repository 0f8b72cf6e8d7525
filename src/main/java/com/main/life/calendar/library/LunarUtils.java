/*
 * Converts a Gregorian date to a lunar date from astronomy: integer day numbers, new moons indexed
 * by a lunation count k, and the sun's longitude split into twelve 30° sectors. toLunarDate finds
 * the new moon that opens the date's month and the two month-11 starts around it, then counts the
 * months between, renumbering when a 13-month span holds a leap month. Every result depends on
 * timeZone, an offset in hours.
 */
package com.main.life.calendar.library;

class LunarUtils {

    /**
     * mm is 1-based, and a is 1 only for January and February, so the year counts from March: mm 1
     * gives m 10, mm 3 gives m 0. Results below 2299161 are recomputed without the century terms.
     */
    public static int julianDay(int dd, int mm, int yy) {
        int a = (14 - mm) / 12;
        int y = yy + 4800 - a;
        int m = mm + 12 * a - 3;
        int jd = dd + ((m * 153 + 2) / 5) + 365 * y + (y / 4) - (y / 100) + (y / 400) - 32045;
        if (jd < 2299161) {
            jd = dd + ((153 * m + 2) / 5) + 365 * y + (y / 4) - 32083;
        }
        return jd;
    }

    static double normalizedSunLongitude(double julianDay) {
        double T = (julianDay - 2451545.0d) / 36525.0d;
        double T2 = T * T;
        double M = (35999.0503d * T) + 357.5291d - (1.559E-4d * T2) - (4.8E-7d * T * T2);
        double C = ((1.9146d - (0.004817d * T) - (T2 * 1.4E-5d)) * Math.sin(0.017453292519943295d * M)) + ((0.019993d - (T * 1.01E-4d)) * Math.sin(0.03490658503988659d * M)) + (Math.sin(0.05235987755982989d * M) * 2.9E-4d);
        double sunLon = (36000.76983d * T) + 280.46645d + (3.032E-4d * T2) + C;
        // Removes whole turns, so 725 becomes 5 and -10 becomes 350; the result is in [0, 360).
        return sunLon - (floorInt(sunLon / 360.0d) * 360);
    }

    /**
     * Fractional day of new moon k: a mean term Jd1, plus periodic terms C1 in the angles M, Mpr
     * and F, minus a deltaT polynomial that changes form for T below -11.
     */
    static double newMoonJd(int k) {
        double k2 = k;
        double T = k2 / 1236.85d;
        double T2 = T * T;
        double T3 = T2 * T;
        double Jd1 = 2415020.75933d + (29.53058868d * k2) + (1.178E-4d * T2) + (-1.55E-7d * T3) + (0.00033d * Math.sin((166.56d + (132.87d * T) + ((-0.009173d) * T2)) * 0.017453292519943295d));
        double M = 359.2242d + (29.10535608d * k2) + ((-3.33E-5d) * T2) + ((-3.47E-6d) * T3);
        double Mpr = 306.0253d + (385.81691806d * k2) + (0.0107306d * T2) + (1.236E-5d * T3);
        double F = 21.2964d + (390.67050646d * k2) + ((-0.0016528d) * T2) + ((-2.39E-6d) * T3);
        double C1 = (0.1734d - (3.93E-4d * T)) * Math.sin(0.017453292519943295d * M);
        C1 = (((((((((((C1 + (0.0021d * Math.sin(2.0d * 0.017453292519943295d * M))) - (0.4068d * Math.sin(0.017453292519943295d * Mpr))) + (0.0161d * Math.sin((2.0d * 0.017453292519943295d) * Mpr))) - (0.0004d * Math.sin(0.05235987755982989d * Mpr))) + (0.0104d * Math.sin((2.0d * 0.017453292519943295d) * F))) - (0.0051d * Math.sin((M + Mpr) * 0.017453292519943295d))) - (0.0074d * Math.sin((M - Mpr) * 0.017453292519943295d))) + (0.0004d * Math.sin(((2.0d * F) + M) * 0.017453292519943295d))) - (0.0004d * Math.sin(((2.0d * F) - M) * 0.017453292519943295d))) - (0.0006d * Math.sin(((2.0d * F) + Mpr) * 0.017453292519943295d))) + (0.001d * Math.sin(((2.0d * F) - Mpr) * 0.017453292519943295d))) + (0.0005d * Math.sin((((2.0d * Mpr) + M) * 0.017453292519943295d) * 1.0d));
        double deltaT;
        if (T < -11.0d) {
            deltaT = 0.001d + (8.39E-4d * T) + (2.261E-4d * T2) + ((-8.45E-6d) * T3) + ((-8.1E-8d) * T * T3);
        } else {
            deltaT = -0.000278d + (2.65E-4d * T) + (2.62E-4d * T2);
        }
        return Jd1 + C1 - deltaT;
    }

    static double sunLongitude(double jdn) {
        return normalizedSunLongitude(jdn);
    }

    static double moonPhaseJd(int k) {
        return newMoonJd(k);
    }

    static int floorInt(double value) {
        return (int) Math.floor(value);
    }

    /**
     * Returns the sun's longitude in degrees, not a day, at the start of local day dayNumber: -0.5
     * moves to that midnight and timeZone/24 shifts it to local time.
     */
    static double toJulianDay(int dayNumber, double timeZone) {
        return sunLongitude(((double) dayNumber) - 0.5d - (timeZone / 24.0d));
    }

    /**
     * Local day number of new moon k: the +0.5 and the zone shift turn its time into a local date
     * before flooring.
     */
    static int toDayNumber(int k, double timeZone) {
        return floorInt((moonPhaseJd(k) + 0.5d) + (timeZone / 24.0d));
    }

    /**
     * Day toLunarDate takes as the start of month 11 for year, starting from the lunation count at
     * Dec 31. A sun sector of 9 or more (270° reached) at that new moon moves it back one
     * lunation.
     */
    static int lunarMonthStart(int year, double timeZone) {
        int k = floorInt((((double) julianDay(31, 12, year)) - 2.415021076998695E6d) / 29.530588853d);
        int dayNumber = toDayNumber(k, timeZone);
        if (floorInt(toJulianDay(dayNumber, timeZone) / 30.0d) >= 9) {
            k--;
            dayNumber = toDayNumber(k, timeZone);
        }
        return dayNumber;
    }

    /**
     * The first argument is used as a day number (toLunarDate passes a11), and k is the nearest
     * lunation. The loop walks later new moons until two in a row start in the same sun sector,
     * and returns that month's offset, at most 13.
     */
    static int lunarMonthsInYear(int year, double timeZone) {
        int k = floorInt(((((double) year) - 2.415021076998695E6d) / 29.530588853d) + 0.5d);
        int sunlonFirst = floorInt(toJulianDay(toDayNumber(k + 1, timeZone), timeZone) / 30.0d);
        int i = 1;
        while (true) {
            i++;
            int sunlonLast = sunlonFirst;
            sunlonFirst = floorInt(toJulianDay(toDayNumber(k + i, timeZone), timeZone) / 30.0d);
            if (sunlonFirst == sunlonLast || i >= 14) {
                return i - 1;
            }
        }
    }

    /**
     * Returns {lunar day, lunar month, lunar year, leap flag}.
     */
    public static int[] toLunarDate(int dd, int mm, int yy, double timeZone) {
        int jdn = julianDay(dd, mm, yy);
        int k = floorInt((((double) jdn) - 2.415021076998695E6d) / 29.530588853d);
        int monthStart = toDayNumber(k + 1, timeZone);
        // If new moon k+1 falls after jdn, the month opened at new moon k.
        if (monthStart > jdn) {
            monthStart = toDayNumber(k, timeZone);
        }
        int a11 = lunarMonthStart(yy, timeZone);
        int b11;
        // Picks the month-11 pair around the date: last year's and this year's if this year's is
        // not before the date's month start, else this year's and next year's, with yy moved on.
        if (a11 >= monthStart) {
            int previousA11 = lunarMonthStart(yy - 1, timeZone);
            b11 = a11;
            a11 = previousA11;
        } else {
            yy++;
            b11 = lunarMonthStart(yy, timeZone);
        }
        int lunarDay = jdn - monthStart + 1;
        // Whole months since a11 at 29 days each: 0 gives month 11, 1 gives 12, and 2 gives 13,
        // which wraps to 1 below.
        int diff = floorInt((monthStart - a11) / 29);
        int m = diff + 11;
        int leap;
        // More than 365 days between the month-11 starts means 13 months. Months from the leap one
        // onward drop by one, and the leap month repeats the previous number with flag 1.
        if (b11 - a11 > 365) {
            int leapMonthDiff = lunarMonthsInYear(a11, timeZone);
            if (diff >= leapMonthDiff) {
                m = diff + 10;
                if (diff == leapMonthDiff) {
                    leap = 1;
                } else {
                    leap = 0;
                }
            } else {
                leap = 0;
            }
        } else {
            leap = 0;
        }
        if (m > 12) {
            m -= 12;
        }
        // Months 11 and 12 found within four months of a11 belong to the previous lunar year.
        return new int[]{lunarDay, m, m >= 11 && diff < 4 ? yy - 1 : yy, leap};
    }
}
