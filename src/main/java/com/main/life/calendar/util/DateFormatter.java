/*
 * Offers the same kind of date formatting as an instance class. Each object builds its own set of
 * SimpleDateFormat fields, so formatter state is not shared between instances. Weekday methods
 * chain: formatWeekdayLocalized picks either the US English name or formatWeekdayShort, and
 * formatWeekdayShort rewrites the Chinese name from formatWeekday. formatSmart and formatDateSmart
 * choose a pattern by comparing the date with today. formatLunar joins the lunar month and day
 * names taken from CalendarDay.
 */
package com.main.life.calendar.util;

import android.content.Context;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.LunarFormatter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 */
public class DateFormatter {
    /**
     * Resource-based patterns are read when each instance is constructed, so
     * DiskApplication.getInstance() must already return the application.
     */
    private SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat(DiskApplication.getInstance().getString(R.string.year_month_day));
    private SimpleDateFormat yearMonthFormat = new SimpleDateFormat(DiskApplication.getInstance().getString(R.string.year_month));
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat(DiskApplication.getInstance().getString(R.string.month_day));
    private SimpleDateFormat weekdayCnFormat = new SimpleDateFormat("EEEE", Locale.CHINA);
    private SimpleDateFormat weekdayEnFormat = new SimpleDateFormat("EEEE", Locale.US);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("M-d HH:mm");
    private SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("M月d日 HH:mm");
    private SimpleDateFormat monthDayDashFormat = new SimpleDateFormat("MM-dd");
    public SimpleDateFormat yearMonthDashFormat = new SimpleDateFormat("yyyy-MM");
    private SimpleDateFormat chineseFullDateTimeFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");
    private SimpleDateFormat chineseFullDateFormat = new SimpleDateFormat("yyyy年M月d日");
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public SimpleDateFormat chineseYearMonthFormat = new SimpleDateFormat("yyyy年M月");

    /**
     * Always produces the Chinese-locale full weekday name, whatever the device locale.
     */
    public String formatWeekday(Date date) {
        return weekdayCnFormat.format(date);
    }

    /**
     * Replaces every occurrence of the R.string.week1 text with the R.string.week text within the
     * Chinese weekday name.
     */
    public String formatWeekdayShort(Date date) {
        return formatWeekday(date).replace(DiskApplication.getInstance().getString(R.string.week1), DiskApplication.getInstance().getString(R.string.week));
    }

    public String formatWeekdayLocalized(Date date, boolean useEnglish) {
        return useEnglish ? weekdayEnFormat.format(date) : formatWeekdayShort(date);
    }

    public String formatTime(Date date) {
        return timeFormat.format(date);
    }

    public String formatMonthDayDash(Date date) {
        return monthDayDashFormat.format(date);
    }

    /**
     * If today is 2018-10-05, a time on that day gives "09:07", 2018-03-01 09:07 gives "3月1日
     * 09:07", and 2017-03-01 09:07 gives "2017年3月1日 09:07".
     */
    public String formatSmart(Date time) {
        CalendarDay date = CalendarDay.from(time);
        if (date.isSameYear(CalendarDay.today())) {
            //同一年
            if (date.isSameDay(CalendarDay.today())) {
                //今天
                return formatTime(time);
            } else {
                return chineseDateTimeFormat.format(time);
            }
        } else {
            return chineseFullDateTimeFormat.format(time);
        }
    }

    /**
     * A date in the current year gives "MM-dd", such as "03-01". Any other year gives the dashed
     * ISO form, such as "2017-03-01".
     */
    public String formatDateSmart(Date time) {
        if (isSameYear(time)) {
            return formatMonthDayDash(time);
        } else {
            return formatDate(time, true);
        }
    }

    /**
     * Both years are read in the default time zone.
     */
    public boolean isSameYear(Date time) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time.getTime());
        return calendar.get(Calendar.YEAR) == currentYear;
    }

    public String formatDate(Date date, boolean useDash) {
        return useDash ? isoDateFormat.format(date) : chineseFullDateFormat.format(date);
    }

    /**
     * Returns null when parsing fails, so callers must check the result.
     */
    public Date parseCompactDateTime(String compactDateTime) {
        try {
            return compactDateTimeFormat.parse(compactDateTime);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives only the lunar month name followed directly by the lunar day name, with no year and no
     * separator.
     */
    public String formatLunar(Date date) {
        CalendarDay calendarDay = CalendarDay.from(date);

        StringBuilder sb = new StringBuilder();
        Context context = DiskApplication.getInstance().getApplicationContext();
        String lunarMonthText = LunarFormatter.getLunarMonthName(context, calendarDay.getLunarMonth(), calendarDay.isLeapMonth());
        String lunarDayText = LunarFormatter.getLunarDayName(context, calendarDay.getLunarDay());
        sb.append(lunarMonthText).append(lunarDayText);
        return sb.toString();

    }
}
