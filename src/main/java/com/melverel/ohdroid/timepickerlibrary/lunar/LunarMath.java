/*
 * Converts between Gregorian dates and lunar dates using day numbers, approximate new-moon times
 * and the Sun's longitude. Each lunar year is framed by the lunar months holding consecutive
 * winter solstices, which are labelled month 11, and months are counted forward from that anchor
 * by new-moon index k. When two anchors are more than 365 days apart, the span holds 13 months,
 * and the first month that starts and ends in the same 30° solar sector is the leap month.
 * Routines working in local days shift by timeZone/24.
 */
package com.melverel.ohdroid.timepickerlibrary.lunar;

/**
 * Astronomical helpers for converting between solar (Gregorian) and Chinese lunar dates.
 * Angles are in degrees, days are Julian day numbers.
 */
public class LunarMath {
    /**
     * Julian day number of a date; dates before the Gregorian reform are taken as Julian calendar dates.
     */
    public static int toJulianDay(int date, int month, int year) {
        int d = date;
        int m = month;
        int y = year;
        int a = (14 - m) / 12;
        y += 4800 - a;
        m += (12 * a) - 3;
        // (153m+2)/5 gives the days before month m in a March-based year. Example for 1 Jan 2000:
        // a=1, y=6799, m=10, jd=1+306+2481635=2481942, plus 1699 gives 2483641, and
        // 2483641-67+16-32045 gives 2451545.
        int jd = (d + (((153 * m) + 2) / 5)) + (365 * y);
        jd += y / 4;
        int gregorianJd = ((jd - (y / 100)) + (y / 400)) - 32045;
        if (gregorianJd < 2299161) {
            return jd - 32083;
        }
        return gregorianJd;
    }

    /**
     * Returns {day, month, year} for a Julian day number.
     */
    public static int[] fromJulianDay(int jd) {
        int jd2 = jd;
        int a;
        int a2;
        if (jd2 > 2299160) {
            int shifted = jd2 + 32044;
            a2 = ((4 * shifted) + 3) / 146097;
            a = shifted - ((146097 * a2) / 4);
        } else {
            a = jd2 + 32082;
            a2 = 0;
        }
        int b2 = ((4 * a) + 3) / 1461;
        int k = a - ((1461 * b2) / 4);
        int m = ((5 * k) + 2) / 153;
        int d = (k - (((153 * m) + 2) / 5)) + 1;
        k = m / 10;
        m = (m + 3) - (12 * k);
        // Example for 2451545: shifted=2483589, a2=67, a=36465, b2=99, k=306, m=10, d=1, then k=1,
        // month 10+3-12=1, year 6700+99-4800+1=2000, which is the inverse of toJulianDay.
        return new int[]{d, m, (((a2 * 100) + b2) - 4800) + k};
    }

    static double sunLongitude(double jdn) {
        return computeSunLongitude(jdn);
    }

    /**
     * Sun's longitude in degrees, normalized to [0, 360).
     */
    static double computeSunLongitude(double jdn) {
        double T = (jdn - 2451545.0d) / 36525.0d;
        double T2 = T * T;
        double M = 35999.0503d * T + 357.5291d - 1.559E-4d * T2 - 4.8E-7d * T * T2;
        double L0 = 36000.76983d * T + 280.46645d + 3.032E-4d * T2 + ((1.9146d - 0.004817d * T - T2 * 1.4E-5d)
                * Math.sin(0.017453292519943295d * M) + (0.019993d - T * 1.01E-4d) * Math.sin(0.03490658503988659d * M)
                + Math.sin(0.05235987755982989d * M) * 2.9E-4d);
        // Subtracting floor(L0/360)*360 also wraps negative values, e.g. -30 becomes 330 and 725
        // becomes 5.
        return L0 - (((double) floorToInt(L0 / 360.0d)) * 360.0d);
    }

    static double newMoonJd(int k) {
        return trueNewMoon(k);
    }

    /**
     * Julian day (fractional) of the k-th new moon counted from the reference new moon of 1900.
     */
    static double trueNewMoon(int k) {
        double T = ((double) k) / 1236.85d;
        double T2 = T * T;
        double T3 = T2 * T;
        double J = 29.53058868d * k + 2415020.75933d + 1.178E-4d * T2 - 1.55E-7d * T3
                + Math.sin((132.87d * T + 166.56d - 0.009173d * T2) * 0.017453292519943295d) * 3.3E-4d;
        double M = 29.10535608d * k + 359.2242d - 3.33E-5d * T2 - 3.47E-6d * T3;
        double M1 = 385.81691806d * k + 306.0253d + 0.0107306d * T2 + 1.236E-5d * T3;
        double F = k * 390.67050646d + 21.2964d - 0.0016528d * T2 - 2.39E-6d * T3;
        J += (0.1734d - 3.93E-4d * T) * Math.sin(M * 0.017453292519943295d)
                + Math.sin(0.03490658503988659d * M) * 0.0021d - Math.sin(M1 * 0.017453292519943295d) * 0.4068d
                + Math.sin(0.03490658503988659d * M1) * 0.0161d - Math.sin(0.05235987755982989d * M1) * 4.0E-4d
                + Math.sin(0.03490658503988659d * F) * 0.0104d - Math.sin((M + M1) * 0.017453292519943295d) * 0.0051d
                - Math.sin((M - M1) * 0.017453292519943295d) * 0.0074d
                + Math.sin((2.0d * F + M) * 0.017453292519943295d) * 4.0E-4d
                - Math.sin((2.0d * F - M) * 0.017453292519943295d) * 4.0E-4d
                - Math.sin((2.0d * F + M1) * 0.017453292519943295d) * 6.0E-4d
                + Math.sin((2.0d * F - M1) * 0.017453292519943295d) * 0.001d
                + Math.sin((2.0d * M1 + M) * 0.017453292519943295d) * 5.0E-4d;
        // correction for the difference between dynamical and universal time
        return J - (T < -11.0d
                ? 8.39E-4d * T + 0.001d + T2 * 2.261E-4d - 8.45E-6d * T3 - T * 8.1E-8d * T3
                : T * 2.65E-4d + -2.78E-4d + T2 * 2.62E-4d);
    }

    static int floorToInt(double d) {
        return (int) Math.floor(d);
    }

    static double dayStartJd(int jd, double timeZone) {
        // jd - 0.5 moves from the noon-based day number to midnight, and subtracting timeZone/24
        // turns local midnight into universal time, giving the Sun's longitude when local day jd
        // begins.
        return sunLongitude(((double) jd) - 0.5d - (timeZone / 24.0d));
    }

    /**
     * Local day number on which the k-th new moon falls.
     */
    static int newMoonDay(int k, double timeZone) {
        // Adding 0.5 and timeZone/24 before flooring moves the instant onto local midnight-based
        // days, so a new moon late in the UTC day can land on the next local day.
        return floorToInt((newMoonJd(k) + 0.5d) + (timeZone / 24.0d));
    }

    /**
     * Day number of the start of the lunar month that contains the winter solstice of the given year.
     */
    static int findWinterSolsticeMonth(int year, double timeZone) {
        int k = floorToInt((((double) toJulianDay(31, 12, year)) - 2415021.076998695d) / 29.530588853d);
        int m = newMoonDay(k, timeZone);
        // A sector of 9 or more means the Sun was already at 270° or beyond when that month began,
        // so the previous new moon starts the solstice month.
        if (floorToInt(dayStartJd(m, timeZone) / 30.0d) >= 9) {
            k--;
            m = newMoonDay(k, timeZone);
        }
        return m;
    }

    /**
     * Offset of the leap month after the winter solstice month starting at the given day.
     */
    static int getLeapMonthIndex(int winterSolstice, double timeZone) {
        // winterSolstice is a new-moon day, so the quotient lands near a whole number, and adding
        // 0.5 rounds to that lunation rather than the one before.
        int k = floorToInt((((double) winterSolstice) - 2415021.076998695d) / 29.530588853d + 0.5d);
        int i = 1;
        int arc = floorToInt(dayStartJd(newMoonDay(k + 1, timeZone), timeZone) / 30.0d);
        do {
            i++;
            int last = arc;
            arc = floorToInt(dayStartJd(newMoonDay(i + k, timeZone), timeZone) / 30.0d);
            // Equal sectors mean the month at offset i-1 starts and ends in the same 30° sector,
            // e.g. a break at i=4 returns 3. With no match the loop ends at i=14 and returns 13.
            if (arc == last) {
                break;
            }
        } while (i < 14);
        return i - 1;
    }

    /**
     * Returns {lunarDay, lunarMonth, lunarYear, leap} where leap is 1 for a leap month, else 0.
     */
    public static int[] solarToLunar(int date, int month, int year, double timeZone) {
        int year2 = year;
        int dayNumber = toJulianDay(date, month, year);
        int k = floorToInt((((double) dayNumber) - 2415021.076998695d) / 29.530588853d);
        int monthStart = newMoonDay(k + 1, timeZone);
        if (monthStart > dayNumber) {
            monthStart = newMoonDay(k, timeZone);
        }
        int a11 = findWinterSolsticeMonth(year2, timeZone);
        int b11;
        if (a11 >= monthStart) {
            b11 = a11;
            a11 = findWinterSolsticeMonth(year2 - 1, timeZone);
        } else {
            year2++;
            b11 = findWinterSolsticeMonth(year2, timeZone);
        }
        int day = (dayNumber - monthStart) + 1;
        // This is integer division, and months last 29 or 30 days, so it counts whole months since
        // a11, e.g. 59 days gives 2, and 11+2=13 wraps to 1 below.
        int diff = floorToInt((double) ((monthStart - a11) / 29));
        int lunarMonth = diff + 11;
        int leap = 0;
        // In a 13-month span, months at or after the leap offset are numbered one lower, and the
        // month exactly at the offset repeats the previous number as the leap month.
        if (b11 - a11 > 365) {
            int lc = getLeapMonthIndex(a11, timeZone);
            if (diff >= lc) {
                lunarMonth = diff + 10;
                if (diff == lc) {
                    leap = 1;
                }
            }
        }
        if (lunarMonth > 12) {
            lunarMonth -= 12;
        }
        // Months 11 and 12 near the start of the span belong to the lunar year before year2.
        return new int[]{day, lunarMonth, lunarMonth >= 11 && diff < 4 ? year2 - 1 : year2, leap};
    }

    /**
     * Returns {day, month, year} of the solar date, or {0, 0, 0} if the requested leap month does not exist.
     */
    static int[] lunarToSolar(int day, int lunarMonth, int lunarYear, int leap, double timeZone) {
        int a11;
        int b11;
        if (lunarMonth < 11) {
            a11 = findWinterSolsticeMonth(lunarYear - 1, timeZone);
            b11 = findWinterSolsticeMonth(lunarYear, timeZone);
        } else {
            a11 = findWinterSolsticeMonth(lunarYear, timeZone);
            b11 = findWinterSolsticeMonth(lunarYear + 1, timeZone);
        }
        int k = floorToInt((((double) a11) - 2415021.076998695d) / 29.530588853d + 0.5d);
        // The offset counts months after the solstice month, e.g. month 11 gives 0, month 1 gives
        // 2 and month 10 gives 11.
        int off = lunarMonth - 11;
        if (off < 0) {
            off += 12;
        }
        if (b11 - a11 > 365) {
            int lc = getLeapMonthIndex(a11, timeZone);
            // Maps the leap offset to the month number it repeats, e.g. offset 6 gives 4 and
            // offset 1 gives 11.
            int leapMonth = lc - 2;
            if (leapMonth < 0) {
                leapMonth = lc + 10;
            }
            if (leap != 0 && lunarMonth != leapMonth) {
                return new int[]{0, 0, 0};
            }
            // The leap month itself, and every regular month from the leap offset on, sit one
            // month further along.
            if (leap != 0 || off >= lc) {
                off++;
            }
        }
        return fromJulianDay(newMoonDay(k + off, timeZone) + day - 1);
    }
}
