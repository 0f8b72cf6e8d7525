package com.main.life.calendar.library;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One day of the calendar: year, month (zero-based, as in {@link Calendar}) and day of month.
 */
public final class CalendarDay implements Parcelable {

    private final int year;
    private final int month;
    private final int day;

    private transient Calendar calendar;
    private transient Date date;
    private transient int[] lunar;

    public CalendarDay() {
        this(CalendarTimeUtils.today());
    }

    public CalendarDay(Calendar calendar) {
        this(CalendarTimeUtils.getYear(calendar), CalendarTimeUtils.getMonth(calendar), CalendarTimeUtils.getDayOfMonth(calendar));
    }

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public CalendarDay(Date date) {
        this(CalendarTimeUtils.calendarOf(date));
    }

    @NonNull
    public static CalendarDay today() {
        return from(CalendarTimeUtils.today());
    }

    public static CalendarDay getToday() {
        return today();
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay of(int year, int month, int day) {
        return from(year, month, day);
    }

    public static CalendarDay from(Calendar calendar) {
        return calendar == null ? null : new CalendarDay(calendar);
    }

    public static CalendarDay fromCalendar(Calendar calendar) {
        return from(calendar);
    }

    public static CalendarDay from(Date date) {
        return date == null ? null : new CalendarDay(date);
    }

    public static CalendarDay fromDate(Date date) {
        return from(date);
    }

    public static CalendarDay from(long millis) {
        return from(new Date(millis));
    }

    public static CalendarDay fromMillis(long millis) {
        return from(millis);
    }

    /** From a time in seconds. */
    public static CalendarDay fromTime(long seconds) {
        return from(seconds * 1000L);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getDayOfMonth() {
        return day;
    }

    /** Days are numbered yyyyMMdd (month one-based), which also orders them. */
    public int getDayNumber() {
        return year * 10000 + (month + 1) * 100 + day;
    }

    /** Months counted from year 0, month one being index 0. */
    public int getMonthIndex() {
        return year * 12 + month;
    }

    public int getDayOfWeek() {
        return CalendarTimeUtils.getDayOfWeek(getCalendar());
    }

    public int getWeekday() {
        return getDayOfWeek();
    }

    /** Zero-based position in its week, Sunday first. */
    public int getWeekIndex() {
        return getDayOfWeek() - 1;
    }

    @NonNull
    public Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
            copyTo(calendar);
        }
        return calendar;
    }

    public Calendar toCalendar() {
        Calendar result = Calendar.getInstance();
        copyTo(result);
        return result;
    }

    public void toCalendar(Calendar calendar) {
        copyTo(calendar);
    }

    /** The first day of this day's month, as a new calendar. */
    public Calendar getMonthCalendar() {
        Calendar result = Calendar.getInstance();
        copyToMonthOnly(result);
        return result;
    }

    @NonNull
    public Date getDate() {
        if (date == null) {
            date = getCalendar().getTime();
        }
        return date;
    }

    public void copyTo(Calendar calendar) {
        calendar.clear();
        calendar.set(year, month, day);
    }

    public void fillCalendar(Calendar calendar) {
        copyTo(calendar);
    }

    public void copyToMonthOnly(Calendar calendar) {
        calendar.clear();
        calendar.set(year, month, 1);
    }

    public boolean isSameDay(CalendarDay other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    public boolean isSameMonth(CalendarDay other) {
        return other != null && year == other.year && month == other.month;
    }

    public boolean isSameYear(CalendarDay other) {
        return other != null && year == other.year;
    }

    public boolean isBefore(@NonNull CalendarDay other) {
        if (year != other.year) {
            return year < other.year;
        }
        if (month != other.month) {
            return month < other.month;
        }
        return day < other.day;
    }

    public boolean precedes(CalendarDay other) {
        return isBefore(other);
    }

    public boolean isAfter(@NonNull CalendarDay other) {
        if (year != other.year) {
            return year > other.year;
        }
        if (month != other.month) {
            return month > other.month;
        }
        return day > other.day;
    }

    /** True when this day lies between minDate and maxDate, both included; a null bound is open. */
    public boolean isInRange(CalendarDay minDate, CalendarDay maxDate) {
        return !(minDate != null && minDate.isAfter(this)) && !(maxDate != null && maxDate.isBefore(this));
    }

    public boolean isBetween(CalendarDay start, CalendarDay end) {
        return isInRange(start, end);
    }

    /** Key of this day, "yyyyMMdd". */
    public String getKey() {
        return String.valueOf(getDayNumber());
    }

    public String toKey() {
        return getKey();
    }

    public String getDayKey() {
        return getKey();
    }

    /** The day as "yyyy-MM-dd". */
    public String getDateString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    public String getRequestDate() {
        return getDateString();
    }

    public String toDateParam() {
        return getDateString();
    }

    private int[] lunar() {
        if (lunar == null) {
            // Chinese lunar dates are reckoned in UTC+8.
            lunar = LunarUtils.toLunarDate(day, month + 1, year, 8.0d);
        }
        return lunar;
    }

    public int getLunarDay() {
        return lunar()[0];
    }

    public int getLunarMonth() {
        return lunar()[1];
    }

    public int getLunarYear() {
        return lunar()[2];
    }

    /**
     * The 21st-century constants of the solar term dates, two a month from 小寒 in January:
     * the term falls on day floor(y * 0.2422 + C) - floor(y' / 4), y the year within the century
     * (y' = y - 1 for the January and February terms).
     */
    private static final double[] SOLAR_TERM_C = {
            5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
            7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94};

    /** The solar term on this day, 1 (小寒) to 24 (冬至), or 0 on days without one. */
    public int getSolarTerm() {
        if (year < 2000 || year > 2099) {
            return 0;
        }
        int y = year % 100;
        for (int i = month * 2; i <= month * 2 + 1; i++) {
            int leapBase = i < 4 ? y - 1 : y;
            int termDay = (int) Math.floor(y * 0.2422 + SOLAR_TERM_C[i]) - Math.floorDiv(leapBase, 4);
            if (termDay == day) {
                return i + 1;
            }
        }
        return 0;
    }

    public boolean isLeapMonth() {
        return lunar()[3] == 1;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof CalendarDay && isSameDay((CalendarDay) o));
    }

    @Override
    public int hashCode() {
        return getDayNumber();
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }

    public static final Creator<CalendarDay> CREATOR = new Creator<CalendarDay>() {
        @Override
        public CalendarDay createFromParcel(Parcel in) {
            return new CalendarDay(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public CalendarDay[] newArray(int size) {
            return new CalendarDay[size];
        }
    };
}
