/*
 * Converts between civil dates and lunisolar lunar dates, with integer Julian day numbers as the
 * common measure. toJulianDay and fromJulianDay map civil dates to and from day numbers.
 * trueNewMoonTime and sunTrueLongitude give new-moon instants and sun longitudes, which newMoonDay
 * and toJulianDayAt turn into local day numbers for a time zone given in hours.
 * winterSolsticeMonthDay anchors each year at the month holding the winter solstice,
 * monthCountInYear finds the leap month between two anchors, and solarToLunar and lunarToSolar
 * count months from those anchors.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.lunar;

public class LunarCalculator {

    // Julian day number of a date; dates before the Gregorian reform are taken as Julian calendar dates
    public static int toJulianDay(int day, int month, int year) {
        // Shifting the year to start in March puts the leap day last: for 1 Jan 2000, temp = 1,
        // year2 = 6799, month2 = 10, d = 2483641 and c = 2451545, which is returned because it is
        // not below the cutoff.
        int temp = (14 - month) / 12;
        int year2 = year + 4800 - temp;
        int month2 = (temp * 12) + month - 3;
        int d = ((((month2 * 153) + 2) / 5) + day) + (year2 * 365) + (year2 / 4);
        int c = ((d - (year2 / 100)) + (year2 / 400)) - 32045;
        if (c < 2299161) {
            return d - 32083;
        }
        return c;
    }

    // inverse of toJulianDay, returns {day, month, year}
    public static int[] fromJulianDay(int julianDay) {
        int day;
        int day2;
        if (julianDay > 2299160) {
            int temp = julianDay + 32044;
            int century = ((temp * 4) + 3) / 146097;
            day2 = temp - ((century * 146097) / 4);
            day = century;
        } else {
            day2 = julianDay + 32082;
            day = 0;
        }
        // Tracing 2451545: day2 = 36465, year = 99, year2 = 306, month = 10, giving day 1, month 1
        // and year 99 + 6700 - 4800 + 1 = 2000.
        int year = ((day2 * 4) + 3) / 1461;
        int temp2 = year;
        int year2 = day2 - ((year * 1461) / 4);
        int month = ((year2 * 5) + 2) / 153;
        int day3 = (year2 - (((month * 153) + 2) / 5)) + 1;
        // month counts from March as 0, so 10 and 11 wrap to January and February and add one to
        // the year.
        int month2 = (month + 3) - ((month / 10) * 12);
        return new int[]{day3, month2, (temp2 + (day * 100)) - 4800 + (month / 10)};
    }

    static double sunPosition(double jdn) {
        return sunTrueLongitude(jdn);
    }

    // sun longitude in degrees, reduced to [0, 360)
    static double sunTrueLongitude(double jdn) {
        // t1 counts centuries of 36525 days from day number 2451545, which toJulianDay gives for 1
        // Jan 2000.
        double t1 = (jdn - 2451545.0) / 36525.0;
        double t2 = t1 * t1;
        double m = 35999.0503d * t1 + 357.5291d - 1.559E-4d * t2 - 4.8E-7d * t1 * t2;
        // Angles are in degrees; the factors before Math.sin are pi/180, 2*pi/180 and 3*pi/180,
        // giving the sines of m, 2m and 3m.
        double longitude = 36000.76983d * t1 + 280.46645d + 3.032E-4d * t2
                + ((1.9146d - 0.004817d * t1 - t2 * 1.4E-5d) * Math.sin(0.017453292519943295d * m)
                + (0.019993d - t1 * 1.01E-4d) * Math.sin(0.03490658503988659d * m)
                + Math.sin(0.05235987755982989d * m) * 2.9E-4d);
        // This reduction also handles negatives: 370 gives 10 and -10 gives 350.
        return longitude - floorToInt(longitude / 360.0d) * 360;
    }

    static double newMoonTime(int k) {
        return trueNewMoonTime(k);
    }

    // Julian day (with fraction) of the k-th new moon
    static double trueNewMoonTime(int k) {
        double t = ((double) k) / 1236.85d;
        double t2 = t * t;
        double t3 = t2 * t;
        double jde = 29.53058868d * k + 2415020.75933d + 1.178E-4d * t2 - 1.55E-7d * t3
                + Math.sin((132.87d * t + 166.56d - 0.009173d * t2) * 0.017453292519943295d) * 0.00033d;
        double sunm = 29.10535608d * k + 359.2242d - 3.33E-5d * t2 - 3.47E-6d * t3;
        double mm = 385.81691806d * k + 306.0253d + 0.0107306d * t2 + 1.236E-5d * t3;
        double f = k * 390.67050646d + 21.2964d - 0.0016528d * t2 - 2.39E-6d * t3;
        double correction = (0.1734d - 3.93E-4d * t) * Math.sin(sunm * 0.017453292519943295d)
                + Math.sin(0.03490658503988659d * sunm) * 0.0021d - Math.sin(mm * 0.017453292519943295d) * 0.4068d
                + Math.sin(0.03490658503988659d * mm) * 0.0161d - Math.sin(0.05235987755982989d * mm) * 0.0004d
                + Math.sin(0.03490658503988659d * f) * 0.0104d - Math.sin((sunm + mm) * 0.017453292519943295d) * 0.0051d
                - Math.sin((sunm - mm) * 0.017453292519943295d) * 0.0074d;
        double f2 = f * 2.0d;
        // difference between dynamical time and universal time
        double deltaT = t < -11.0d
                ? 8.39E-4d * t + 0.001d + t2 * 2.261E-4d - 8.45E-6d * t3 - t * 8.1E-8d * t3
                : t * 2.65E-4d + -2.78E-4d + t2 * 2.62E-4d;
        // Periodic corrections are added to jde and deltaT is subtracted, so the result is in
        // universal time.
        return jde + (correction + Math.sin((f2 + sunm) * 0.017453292519943295d) * 0.0004d
                - Math.sin((f2 - sunm) * 0.017453292519943295d) * 0.0004d
                - Math.sin((f2 + mm) * 0.017453292519943295d) * 0.0006d
                + Math.sin((f2 - mm) * 0.017453292519943295d) * 0.001d
                + Math.sin((mm * 2.0d + sunm) * 0.017453292519943295d) * 0.0005d) - deltaT;
    }

    static int floorToInt(double x) {
        // Math.floor before the cast rounds negatives down, so -0.5 gives -1 where a plain cast
        // gives 0.
        return (int) Math.floor(x);
    }

    // sun longitude (0.0~360.0) at the start of the given day in the given time zone
    static double toJulianDayAt(int jdn, double tz) {
        // Day numbers begin at noon, so jdn - 0.5 is midnight at zone 0 and subtracting tz / 24
        // moves it to local midnight; tz = 8 subtracts a third of a day.
        return sunPosition(((double) jdn) - 0.5d - (tz / 24.0d));
    }

    static int newMoonDay(int k, double tz) {
        // Adding 0.5 makes the fraction start at midnight and tz / 24 shifts it to local time, so
        // the floor is the local day on which new moon k falls.
        return floorToInt(newMoonTime(k) + 0.5d + (tz / 24.0d));
    }

    // first day of the lunar month that contains the winter solstice of the given year
    static int winterSolsticeMonthDay(int year, double tz) {
        // Estimates the new-moon index k for 31 Dec of the year; newMoonDay turns it into that
        // month's first local day.
        int baseDay = floorToInt((((double) toJulianDay(31, 12, year)) - 2415021.076998695d) / 29.530588853d);
        int areaDay = newMoonDay(baseDay, tz);
        // Dividing by 30 gives the longitude's 30-degree sector; sector 9 or more means 270
        // degrees or more, so the solstice came before this month began and the previous month is
        // taken.
        if (floorToInt(toJulianDayAt(areaDay, tz) / 30.0d) >= 9) {
            baseDay--;
            areaDay = newMoonDay(baseDay, tz);
        }
        return areaDay;
    }

    // offset of the leap month counted from the month starting at areaTz
    static int monthCountInYear(int areaTz, double tz) {
        int k = floorToInt((((double) areaTz) - 2415021.076998695d) / 29.530588853d + 0.5d);
        int t1 = floorToInt(toJulianDayAt(newMoonDay(k + 1, tz), tz) / 30.0d);
        int ti = 1;
        int ti2;
        // Compares the sun's sector at the start of consecutive months; the first month whose
        // start and next start share a sector is the leap month, e.g. equal sectors at months k+1
        // and k+2 return 1.
        while (true) {
            ti2 = ti + 1;
            int t2 = floorToInt(toJulianDayAt(newMoonDay(k + ti2, tz), tz) / 30.0d);
            // ti2 >= 14 caps the search, returning 13 when no month matches.
            if (t1 == t2 || ti2 >= 14) {
                break;
            }
            ti = ti2;
            t1 = t2;
        }
        return ti2 - 1;
    }

    // returns {lunarDay, lunarMonth, lunarYear, leap}
    public static int[] solarToLunar(int date, int month, int year, double tz) {
        int dayNumber = toJulianDay(date, month, year);
        int areaK = floorToInt((((double) dayNumber) - 2415021.076998695d) / 29.530588853d);
        // Falls back to the estimate when the next new moon starts after the date, so areaDay is
        // the first day of the date's month.
        int areaDay = newMoonDay(areaK + 1, tz);
        if (areaDay > dayNumber) {
            areaDay = newMoonDay(areaK, tz);
        }
        int areaTz = winterSolsticeMonthDay(year, tz);
        int nextTz;
        // Brackets the date between two solstice months; in the else branch year is raised to the
        // year the span ends in.
        if (areaTz >= areaDay) {
            nextTz = areaTz;
            areaTz = winterSolsticeMonthDay(year - 1, tz);
        } else {
            year++;
            nextTz = winterSolsticeMonthDay(year, tz);
        }
        int day = dayNumber - areaDay + 1;
        // With months of 29 or 30 days, integer division by 29 gives whole months since the span
        // start.
        int monthOffset = floorToInt((double) ((areaDay - areaTz) / 29));
        int month2 = monthOffset + 11;
        int leap = 0;
        // A span over 365 days holds 13 months; from the leap offset on, numbers drop by one, so
        // the leap month repeats its predecessor's number with leap = 1.
        if (nextTz - areaTz > 365) {
            int leapMonth = monthCountInYear(areaTz, tz);
            if (monthOffset >= leapMonth) {
                month2 = monthOffset + 10;
                if (monthOffset == leapMonth) {
                    leap = 1;
                }
            }
        }
        if (month2 > 12) {
            month2 -= 12;
        }
        // Months 11 and 12 early in the span belong to the lunar year before the one year now
        // holds.
        if (month2 >= 11 && monthOffset < 4) {
            year--;
        }
        return new int[]{day, month2, year, leap};
    }

    // returns {day, month, year}, or {0, 0, 0} for a leap month that does not exist
    static int[] lunarToSolar(int day, int month, int year, int leap, double tz) {
        int areaK;
        int areaDay;
        if (month < 11) {
            areaK = winterSolsticeMonthDay(year - 1, tz);
            areaDay = winterSolsticeMonthDay(year, tz);
        } else {
            areaK = winterSolsticeMonthDay(year, tz);
            areaDay = winterSolsticeMonthDay(year + 1, tz);
        }
        int areaDay2 = floorToInt((((double) areaK) - 2415021.076998695d) / 29.530588853d + 0.5d);
        // lunarK is the offset in the span: 11 gives 0, 12 gives 1, 1 gives 2 and 10 gives 11.
        int lunarK = month - 11;
        if (lunarK < 0) {
            lunarK += 12;
        }
        if (areaDay - areaK > 365) {
            int leapTime = monthCountInYear(areaK, tz);
            // The leap month repeats the number before it: offset 5 follows months 11, 12, 1, 2
            // and 3, so it is a leap 3.
            int leapTimeMonth = leapTime - 2;
            if (leapTimeMonth < 0) {
                leapTimeMonth += 12;
            }
            if (leap != 0 && month != leapTimeMonth) {
                return new int[]{0, 0, 0};
            }
            // The leap month and every later month sit one new moon later than their number
            // implies.
            if (leap != 0 || lunarK >= leapTime) {
                lunarK++;
            }
        }
        return fromJulianDay((newMoonDay(areaDay2 + lunarK, tz) + day) - 1);
    }
}
