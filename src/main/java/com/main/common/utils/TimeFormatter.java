package com.main.common.utils;

import android.content.Context;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for lists and messages: recent times relative ("just now", "5 minutes ago"),
 * today's as a clock time, this year's without the year.
 */
public class TimeFormatter {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static volatile TimeFormatter instance;

    /** "yyyy-MM-dd HH:mm". */
    public final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public static TimeFormatter getInstance() {
        if (instance == null) {
            synchronized (TimeFormatter.class) {
                if (instance == null) {
                    instance = new TimeFormatter();
                }
            }
        }
        return instance;
    }

    private static String pattern(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static boolean sameField(long a, long b, int... fields) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        for (int field : fields) {
            if (ca.get(field) != cb.get(field)) {
                return false;
            }
        }
        return true;
    }

    public boolean isToday(long millis) {
        return sameField(millis, System.currentTimeMillis(), Calendar.YEAR, Calendar.DAY_OF_YEAR);
    }

    public boolean isInCurrentYear(long millis) {
        return sameField(millis, System.currentTimeMillis(), Calendar.YEAR);
    }

    /** Whether the time lies within the last day. */
    public boolean isRecent(long millis) {
        long elapsed = System.currentTimeMillis() - millis;
        return elapsed >= 0 && elapsed < DAY;
    }

    public boolean isWithin24Hours(long millis) {
        return isRecent(millis);
    }

    /** Today "HH:mm", this year "MM-dd HH:mm", else "yyyy-MM-dd HH:mm". */
    public String formatTime(long millis) {
        if (isToday(millis)) {
            return pattern("HH:mm", millis);
        }
        if (isInCurrentYear(millis)) {
            return pattern("MM-dd HH:mm", millis);
        }
        return pattern("yyyy-MM-dd HH:mm", millis);
    }

    /** The clock time "HH:mm" of the date. */
    public String formatTime(Date date) {
        return pattern("HH:mm", date.getTime());
    }

    /** "yyyy-MM-dd HH:mm". */
    public String format(long millis) {
        return pattern("yyyy-MM-dd HH:mm", millis);
    }

    /** Today "HH:mm", else "yyyy-MM-dd". */
    public String formatTodayOrDate(long millis) {
        return isToday(millis) ? pattern("HH:mm", millis) : pattern("yyyy-MM-dd", millis);
    }

    /** Under a minute "just now", under an hour "n minutes ago", later as {@link #formatTime(long)}. */
    public String formatRelativeAgo(long millis) {
        Context context = DiskApplication.getInstance();
        long elapsed = System.currentTimeMillis() - millis;
        if (elapsed >= 0 && elapsed < MINUTE) {
            return context.getString(R.string.time_moment_ago);
        }
        if (elapsed >= 0 && elapsed < HOUR) {
            return context.getString(R.string.time_minute_ago, elapsed / MINUTE);
        }
        return formatTime(millis);
    }

    public String formatTimeSpan(Date date) {
        return formatRelativeAgo(date.getTime());
    }

    /** Same as {@link #formatTimeSpan(Date)}: a member's "recent visit" time. */
    public String formatRelativeTime(Date date) {
        return formatTimeSpan(date);
    }

    public String formatMessageTime(Date date) {
        return formatTime(date.getTime());
    }

    public String formatChatTime(Date date) {
        return formatTime(date.getTime());
    }

    /** Same as {@link #formatTime(Date)}. */
    public String formatClock(Date date) {
        return formatTime(date);
    }

    /** Same as {@link #formatTime(long)}. */
    public String formatDayTime(long millis) {
        return formatTime(millis);
    }

    /** The date alone, "yyyy-MM-dd". */
    public String formatDateOnly(long millis) {
        return pattern("yyyy-MM-dd", millis);
    }

    /** The full date in Chinese, "yyyy年MM月dd日". */
    public String formatChineseFullDate(long millis) {
        return pattern("yyyy年MM月dd日", millis);
    }

    /**
     * The day header of a timeline list: today and yesterday by name, other days as the date and
     * weekday ("MM-dd EEEE" in English, "M月d日 EEEE" otherwise), with the year in front for other
     * years.
     */
    public String formatDayLabel(long millis, boolean english) {
        Context context = DiskApplication.getInstance();
        if (isToday(millis)) {
            return context.getString(R.string.today);
        }
        if (isToday(millis + DAY)) {
            return context.getString(R.string.yesterday);
        }
        boolean thisYear = isInCurrentYear(millis);
        String date = english ? (thisYear ? "MM-dd" : "yyyy-MM-dd") : (thisYear ? "M月d日" : "yyyy年M月d日");
        String weekday = new SimpleDateFormat("EEEE", english ? Locale.US : Locale.CHINA).format(new Date(millis));
        return pattern(date, millis) + " " + weekday;
    }

    /** The date's three parts: {"yyyy", "MM-dd", "HH:mm"}. */
    public String[] splitDateParts(Date date) {
        long millis = date.getTime();
        return new String[]{pattern("yyyy", millis), pattern("MM-dd", millis), pattern("HH:mm", millis)};
    }

    /** Whether the two times fall in different years. */
    public boolean isDifferentYear(long startMillis, long endMillis) {
        return !sameField(startMillis, endMillis, Calendar.YEAR);
    }

    /** This year "MM-dd HH:mm", else "yyyy-MM-dd HH:mm". */
    public String formatShortDateTime(long millis) {
        return isInCurrentYear(millis) ? pattern("MM-dd HH:mm", millis) : pattern("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * Today and yesterday by name, this year "MM-dd", else "yyyy-MM-dd"; with withTime the clock
     * time "HH:mm" follows.
     */
    public CharSequence formatRelativeNew(long millis, boolean withTime) {
        Context context = DiskApplication.getInstance();
        String day;
        if (isToday(millis)) {
            day = context.getString(R.string.today);
        } else if (isToday(millis + DAY)) {
            day = context.getString(R.string.yesterday);
        } else if (isInCurrentYear(millis)) {
            day = pattern("MM-dd", millis);
        } else {
            day = pattern("yyyy-MM-dd", millis);
        }
        return withTime ? day + " " + pattern("HH:mm", millis) : day;
    }
}
