/*
 * Formats and parses dates through shared static SimpleDateFormat instances, each built once when
 * the class loads; three of them take their patterns from string resources. Most methods pass a
 * Date straight to one formatter. parseCompactDateTime turns the compact yyyyMMddHHmmss form back
 * into a Date. formatFullWithTime builds a lunar-calendar label from CalendarDay, LunarConverter
 * and LunarFormatter. The two smart methods pick a shorter or longer year/month/day label by
 * comparing the given date with the device's current date.
 */
package com.main.life.calendar.util;

import android.content.Context;

import com.common.log.Logger;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.LunarFormatter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.ohdroid.timepickerlibrary.newlib.lunar.LunarConverter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    /**
     * These patterns are read from string resources through DiskApplication.getInstance() during
     * class initialisation, so the application instance must exist before this class is first
     * touched. They use the default locale.
     */
    private static final SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat(DiskApplication.getInstance().getString(R.string.year_month_day));
    private static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat(DiskApplication.getInstance().getString(R.string.year_month));
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat(DiskApplication.getInstance().getString(R.string.month_day));
    /**
     * The weekday formatters are pinned to fixed locales, so weekday names do not follow the
     * device language.
     */
    private static final SimpleDateFormat weekdayCnFormat = new SimpleDateFormat("EEEE", Locale.CHINA);
    private static final SimpleDateFormat weekdayEnFormat = new SimpleDateFormat("EEEE", Locale.US);
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("M-d HH:mm");
    private static final SimpleDateFormat monthDayDashFormat = new SimpleDateFormat("MM-dd");
    /**
     * Public, so callers format or parse with it directly; 2018-10-05 gives "2018-10".
     */
    public static final SimpleDateFormat yearMonthDashFormat = new SimpleDateFormat("yyyy-MM");
    private static final SimpleDateFormat chineseFullDateTimeFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");
    private static final SimpleDateFormat chineseFullDateFormat = new SimpleDateFormat("yyyy年M月d日");
    private static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * For 2018-10-05 14:30:00 these give "20181005" and "20181005143000".
     */
    private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public static final SimpleDateFormat chineseYearMonthFormat = new SimpleDateFormat("yyyy年M月");

    public static String formatYearMonthDayRes(Date date) {
        return yearMonthDayFormat.format(date);
    }

    public static String formatMonthDayRes(Date date) {
        return monthDayFormat.format(date);
    }

    public static String formatTime(Date date) {
        return timeFormat.format(date);
    }

    public static String formatMonthDayDash(Date date) {
        return monthDayDashFormat.format(date);
    }

    public static String formatChineseDateTime(Date date) {
        return chineseFullDateTimeFormat.format(date);
    }

    public static String formatChineseDate(Date date) {
        return chineseFullDateFormat.format(date);
    }

    public static String formatCompactDate(Date date) {
        return compactDateFormat.format(date);
    }

    public static String formatCompactDateTime(Date date) {
        return compactDateTimeFormat.format(date);
    }

    /**
     * Returns null when the text cannot be parsed, including a null argument. Callers must check
     * for null. The formatter is lenient by default, so an out-of-range field such as month 13
     * rolls over into the next year instead of failing.
     */
    public static Date parseCompactDateTime(String compactDateTime) {
        try {
            return compactDateTimeFormat.parse(compactDateTime);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The result is a year number, the year marker, the lunar month name, the lunar day name and,
     * when showTime is true, a space and HH:mm. A sample shape is "<year>年<month name><day name>
     * 14:30".
     */
    public static String formatFullWithTime(Date date, boolean showTime) {
        CalendarDay calendarDay = CalendarDay.from(date);
        // The arguments go in day, month, year order. One is added to the month because
        // CalendarDay months are zero-based; formatWeekOrMonth builds a CalendarDay with month -
        // 1.
        int[] lun = LunarConverter.solarToLunarDate(calendarDay.getDay(), calendarDay.getMonth() + 1, calendarDay.getYear());
        Logger.e("NLDATE", calendarDay.getMonth() + "   " + calendarDay.getYear());
        StringBuilder sb = new StringBuilder();
        Context context = DiskApplication.getInstance().getApplicationContext();
        // The month and day names come from CalendarDay's own lunar fields, not from the converted
        // array. The leap flag selects the leap-month name.
        String lunarMonthText = LunarFormatter.getLunarMonthName(context, calendarDay.getLunarMonth(), calendarDay.isLeapMonth());
        String lunarDayText = LunarFormatter.getLunarDayName(context, calendarDay.getLunarDay());

        // The year part is the converted array's third element. When the conversion returns null,
        // the Gregorian year is used instead, still followed by the lunar month and day names.
        if (lun != null) {
            sb.append(lun[2]).append("年").append(lunarMonthText).append("").append(lunarDayText).append(showTime ? " " + formatTime(date) : "");
        } else {
            sb.append(calendarDay.getYear()).append("年").append(lunarMonthText).append("").append(lunarDayText).append(showTime ? " " + formatTime(date) : "");
        }

        return sb.toString();

    }

    /**
     * 格式化安年月日
     * <pre>
     *     同一年同一月时：  xx月xx日
     *     同一年不同月时：  xx月
     *     不同年时：        xxxx年xx月
     * </pre>
     *
     * @param yy 年
     * @param mm 月
     * @param dd 日
     * @return eg:2018年10月
     */
    public static String formatYearMonthSmart(int yy, int mm, int dd) {
        // Compares against the device's current date. For example, if today is 2018-10-05: (2018,
        // 10, 3) gives "10月3日", (2018, 9, 3) gives "9月", and (2017, 10, 3) gives "2017年10月".
        Calendar calendar = Calendar.getInstance();
        int curYy = calendar.get(Calendar.YEAR);
        if (yy == curYy) {
            // Calendar.MONTH is zero-based, so one is added before comparing with the 1-based mm.
            int curMm = calendar.get(Calendar.MONTH) + 1;
            if (curMm == mm) {
                return mm + "月" + dd + "日";
            }
            return mm + "月";
        }
        return yy + "年" + mm + "月";
    }

    /**
     * 获取不同的时间字符串
     * <pre>
     *     同一年，同一周： xx月xx日
     *     同一年，不同周： xx月
     *     不同年：        xxxx年xx月
     * </pre>
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return 格式化后的时间字符串
     */
    public static String formatWeekOrMonth(int year, int month, int day) {
        // month is 1-based here and converted to CalendarDay's zero-based month. The week is
        // compared only when the calendar years already match. WEEK_OF_YEAR numbering follows the
        // default locale's first day of the week.
        CalendarDay selectDay = CalendarDay.from(year, month - 1, day);
        CalendarDay currentDay = CalendarDay.today();
        CalendarDay min = currentDay;
        if (year == min.getCalendar().get(Calendar.YEAR)) {
            //同一年，判断是否是同一周
            if (selectDay.getCalendar().get(Calendar.WEEK_OF_YEAR) == min.getCalendar().get(Calendar.WEEK_OF_YEAR)) {
                return month + "月" + day + "日";
            }
            return month + "月";
        }
        return year + "年" + month + "月";
    }
}
