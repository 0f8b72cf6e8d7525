/*
 * Converts between date strings, epoch milliseconds and display text for a Chinese-language UI.
 * Each call builds fresh SimpleDateFormat or Calendar objects in the device's default time zone
 * and locale, so nothing is shared and the methods can be called in any order. Most parsing
 * helpers expect the yyyy年MM月dd日 form that getToday produces. toMillis feeds the day and year
 * comparisons, turning an unparseable input into 0 millis instead of an error. The format methods
 * render millis in fixed patterns, several dropping the year inside the current calendar year,
 * while getRelativeTime and formatDuration build relative and elapsed-time text.
 */
package com.main.common.utils;

import android.content.Context;

import com.common.log.Logger;
import com.main.world.message.chat.TimeUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {


    /**
     * Parses a yyyy年MM月dd日 string, then formats the full weekday name in the default locale and
     * replaces every 星期 with 周. On a parse failure it logs and returns an empty string.
     */
    public static String getWeekday(String date) {

        String weekday = "";
        String pattern = "yyyy" + "年" + "MM" + "月" + "dd" + "日";//2012年12月25日
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date dateTime = sdf.parse(date);
            sdf = new SimpleDateFormat("EEEE");
            weekday = sdf.format(dateTime);
            weekday = weekday.replaceAll("星期", "周");
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.log("distanceTitle1:" + e.toString());
        }
        return weekday;
    }

    /**
     * Any failure, including a null input (parse throws NullPointerException, which the catch
     * absorbs), yields an empty string rather than an exception.
     */
    public static String toMonthDay(String date) {
        String monthDay = "";
        String pattern = "yyyy" + "年" + "MM" + "月" + "dd" + "日";//2012年12月25日
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Date dateTime = format.parse(date);
            format = new SimpleDateFormat("MM" + "月" + "dd" + "日");//12月25日
            monthDay = format.format(dateTime);
        } catch (Exception e) {
        }

        return monthDay;
    }

    /**
     * Expects the compact eight-digit yyyyMMdd form; any exception is swallowed and gives an empty
     * string.
     */
    public static String toChineseDate(String date) {
        String chineseDate = "";
        String pattern = "yyyyMMdd";//20121225
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Date dateTime = format.parse(date);
            format = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日");//2012年12月25日
            chineseDate = format.format(dateTime);
        } catch (Exception e) {
        }
        return chineseDate;
    }

    /**
     * Returns the start of the parsed day in the default time zone, or 0 when parsing fails, which
     * callers cannot tell apart from the epoch itself.
     */
    public static long toMillis(String date) {
        long millis = 0;
        String pattern = "yyyy" + "年" + "MM" + "月" + "dd" + "日";
        try {
            SimpleDateFormat format2 = new SimpleDateFormat(pattern);
            Date d = format2.parse(date);
            millis = d.getTime();
        } catch (Exception e) {
        }
        return millis;
    }

    /**
     * Produces the same zero-padded form that the parsing helpers and isToday expect.
     */
    public static String getToday() {
        String pattern = "yyyy" + "年" + "MM" + "月" + "dd" + "日";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date());
    }

    /**
     * Exact string comparison, so padding matters: 2012年1月5日 never equals today's 2012年01月05日. A
     * null argument throws NullPointerException.
     */
    public static boolean isToday(String date) {
        if (date.equals(getToday())) {
            return true;
        }
        return false;
    }

    /**
     * Compares only the day-of-year numbers and returns true when they differ by exactly one. For
     * example, with today 2012年12月25日 (day 360), the input 2012年12月24日 (day 359) gives true, as
     * does 2012年12月26日.
     */
    public static boolean isAdjacentDay(String d) {
        long today = toMillis(getToday());
        long date = toMillis(d);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(today);
        int t = c.get(Calendar.DAY_OF_YEAR);
        c.setTimeInMillis(date);
        int t2 = c.get(Calendar.DAY_OF_YEAR);
        if ((t - t2) == 1 || (t2 - t) == 1) {
            return true;
        }
        return false;
    }

    /**
     * True when the parsed calendar year is below the current one. An unparseable string becomes 0
     * millis, whose year lies far in the past, so it counts as a previous year.
     */
    public static boolean isPreviousYear(String d) {
        long today = toMillis(getToday());
        long date = toMillis(d);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(today);
        int t = c.get(Calendar.YEAR);
        c.setTimeInMillis(date);
        int t2 = c.get(Calendar.YEAR);
        System.out.println("=========" + (t - t2));
        if (t - t2 > 0) {
            return true;
        }
        return false;
    }

    /**
     * True only when the parsed year is greater than the current year, so an unparseable string (0
     * millis) is never a next year.
     */
    public static boolean isNextYear(String d) {
        long today = toMillis(getToday());
        long date = toMillis(d);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(today);
        int t = c.get(Calendar.YEAR);
        c.setTimeInMillis(date);
        int t2 = c.get(Calendar.YEAR);
        System.out.println("=========" + (t2 - t));
        if (t2 - t > 0) {
            return true;
        }
        return false;
    }

    /**
     * Unlike toMonthDay, a parse failure logs and returns the input unchanged, so a title still
     * shows something.
     */
    public static String toMonthDayTitle(String dateText) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM" + "月dd日");
        String dateString = null;
        SimpleDateFormat toD = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日");
        Date d = null;
        try {
            d = toD.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.log("distanceTitle:" + e.toString());
        }
        if (d == null) {
            return dateText;
        }
        dateString = simpleDateFormat.format(d);
        return dateString;
    }

    /**
     * Fourteen digits with no separators and a 24-hour hour. For example, 25 Dec 2012 08:30:00
     * local time becomes 20121225083000.
     */
    public static String formatCompactDateTime(long miliseconds) {
        final DateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(miliseconds);
        formater.format(date);
        return formater.format(date);
    }

    /**
     * The pattern comes from a string resource, so it must be a valid SimpleDateFormat pattern, or
     * construction throws IllegalArgumentException.
     */
    public static String formatDateTimeWithResource(Context context, long miliseconds) {
        String formatYearDay = context.getString(R.string.yyyy_mm_dd_hh_mm_ss);
        final DateFormat formater = new SimpleDateFormat(formatYearDay);
        Date date = new Date(miliseconds);
        formater.format(date);
        return formater.format(date);

    }

    public static String formatChineseDate(long miliseconds) {
        final DateFormat formater = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日");
        Date date = new Date(miliseconds);
        formater.format(date);
        return formater.format(date);
    }

    public static String formatIsoDate(long miliseconds) {
        final DateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(miliseconds);
        formater.format(date);
        return formater.format(date);
    }

    public static String formatIsoDateMinute(long miliseconds) {
        final DateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(miliseconds);
        formater.format(date);
        return formater.format(date);

    }

    /**
     * Colon-separated date in the style of the EXIF DateTime tag, for example 2012:12:25 08:30:00.
     */
    public static String formatExifDateTime(long miliseconds) {
        final DateFormat formater = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        Date date = new Date(miliseconds);
        formater.format(date);
        return formater.format(date);
    }

    public static String formatChineseDateTime(long miliseconds) {
        final DateFormat formater = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日 HH:mm:ss");
        Date date = new Date(miliseconds);
        formater.format(date);
        return formater.format(date);
    }


    public static String formatIsoDateTime(long miliseconds) {
        final DateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(miliseconds);
        formater.format(date);
        return formater.format(date);
    }

    /**
     * An invalid pattern throws IllegalArgumentException and a null pattern throws
     * NullPointerException; both reach the caller.
     */
    public static String formatWithPattern(long miliseconds, String pattern) {
        final DateFormat formater = new SimpleDateFormat(pattern);
        Date date = new Date(miliseconds);
        formater.format(date);
        return formater.format(date);
    }

    /**
     * The Calendar's locale does not change the text: it follows formatPattern and
     * SimpleDateFormat's default locale.
     */
    public static String formatNow(String formatPattern) {
        Calendar c = Calendar.getInstance(Locale.CHINESE);
        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern);
        return sdf.format(c.getTime());
    }

    /**
     * created_at is epoch seconds as a decimal string, and a non-numeric value throws
     * NumberFormatException. The checks run in order: a different calendar year gives yyyy-MM-dd
     * HH:mm. Otherwise under 1 s gives the moment text, under 60 s a seconds count, under an hour
     * a minutes count, the same day HH:mm, and else MM-dd HH:mm.
     */
    public static String getRelativeTime(String created_at) {

        // The application context resolves the relative-time string resources, so no caller
        // context is needed.
        Context context = DiskApplication.getInstance().getApplicationContext();

        Date date = new Date();
        long curTime = date.getTime();

        // Seconds are scaled to milliseconds before subtracting; a created_at later than now gives
        // a negative gap.
        long elapsedMilliseconds = curTime - Long.valueOf(created_at) * 1000;   //毫秒级别的时间间隔
        long whenMilliseconds = Long.valueOf(created_at) * 1000;

        String relativeTime = "";
        String temp;
        //一年内
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
        temp = sdf1.format(new Date(whenMilliseconds));
        String temp2 = sdf1.format(new Date(curTime));
        // Years are compared as formatted strings, so 31 Dec and 1 Jan count as different years
        // even a minute apart, and take the full-date branch.
        if (temp.equals(temp2)) {//如果是一年内
            // Math.abs lets a timestamp ahead of now fall into the same buckets by its distance.
            // Example: 90 s elapsed skips the seconds branch and yields 90 / 60 = 1 minute.
            long elapsedSeconds = Math.abs(elapsedMilliseconds / 1000);
            if (elapsedSeconds < 1) {
                //1秒内
                return context.getString(R.string.time_moment_ago);
            } else if (elapsedSeconds < 60) {
                long secondsInMilli = 1;
                return context.getString(R.string.time_second_ago, elapsedSeconds / secondsInMilli);
            } else if (elapsedSeconds < 60 * 60) {
                long secondsInMilli = 1;
                long minutesInMilli = secondsInMilli * 60;
                return context.getString(R.string.time_minute_ago, elapsedSeconds / minutesInMilli);
            } else {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

                String temptime1 = sdf2.format(new Date(whenMilliseconds));

                String temptime2 = sdf2.format(new Date(curTime));

                // Same-day check by comparing formatted dates in the default time zone; only then
                // is the date omitted.
                if (temptime1.equals(temptime2)) {
                    relativeTime = TimeUtils.formatDate(new Date(whenMilliseconds), "HH:mm");
                } else {
                    relativeTime = TimeUtils.formatDate(new Date(whenMilliseconds), "MM-dd HH:mm");

                }
            }

        } else { //一年前
            return TimeUtils.formatDate(new Date(whenMilliseconds), "yyyy-MM-dd HH:mm");
        }

        return relativeTime;

    }

    /**
     * A time in the current calendar year gets the short form without a year; otherwise the year
     * is included, two-digit in the Chinese form. The English form always uses English month
     * names, whatever the default locale.
     */
    public static String formatSmartDate(Context context, long miliseconds) {
        SimpleDateFormat formater;
        SimpleDateFormat formater2;
        boolean isEnglish = LocaleManager.getInstance(context).isEnglish();

        if (isEnglish) {
            formater = new SimpleDateFormat("HH:mm MMM d,yyyy", Locale.ENGLISH);
            formater2 = new SimpleDateFormat("HH:mm MMM d", Locale.ENGLISH);
        } else {
            formater = new SimpleDateFormat("yy年M月d日 HH:mm");
            formater2 = new SimpleDateFormat("M月d日 HH:mm");
        }

        String temp = "";

        //超过一年用完整日期格式，一年内用短日期格式
        final DateFormat fb = new SimpleDateFormat("yyyy");
        String year = fb.format(new Date(miliseconds));
        String currentYear = fb.format(new Date(System.currentTimeMillis()));
        if (year.equals(currentYear)) {

            temp = formater2.format(new Date(miliseconds));
        } else {
            temp = formater.format(new Date(miliseconds));
        }

        return temp;
    }

    /**
     * Short form inside the current year: with the current year 2012, 2012/12/25 prints as 12/25,
     * while a 2011 date keeps its year.
     */
    public static String formatSlashDate(long miliseconds) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat formater2 = new SimpleDateFormat("MM/dd");

        String temp = "";
        //超过一年用完整日期格式，一年内用短日期格式
        final DateFormat fb = new SimpleDateFormat("yyyy");
        String year = fb.format(new Date(miliseconds));
        String currentYear = fb.format(new Date(System.currentTimeMillis()));
        if (year.equals(currentYear)) {

            temp = formater2.format(new Date(miliseconds));
        } else {
            temp = formater.format(new Date(miliseconds));
        }

        return temp;
    }

    /**
     * Builds a Chinese period label followed by a 12-hour clock time. Calendar.HOUR runs 0 to 11.
     * AM hours below 6, below 8 and below 11 get three successive labels, and AM hour 11 gets the
     * label that PM hour 0 also uses. PM hours 1 to 5 and 6 to 11 get two further labels.
     */
    public static String formatTimeOfDay(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);

        int hour = cal.get(Calendar.HOUR);
        int minute = cal.get(Calendar.MINUTE);
        int am = cal.get(Calendar.AM_PM);

        StringBuffer buff = new StringBuffer();
        if (am == Calendar.AM) {

            if (hour < 6) {
                buff.append("凌晨");
            } else if (hour < 8) {
                buff.append("早上");
            } else if (hour < 11) {
                buff.append("上午");
            } else {
                buff.append("中午");
            }
        } else {
            if (hour < 1) {
                buff.append("中午");
            } else if (hour < 6) {
                buff.append("下午");
            } else {
                buff.append("晚上");
            }
        }

        // The noon hour prints 12 instead of 0, while midnight keeps 0. For example, 12:07 gives
        // the noon label plus 12:07, and 00:07 gives the first AM label plus 0:07.
        if (hour == 0) {
            if (am == Calendar.PM) {
                buff.append(12);
            } else {
                buff.append(hour);
            }
        } else {
            buff.append(hour);
        }

        buff.append(":");
        // Pads minutes to two digits; the hour is never padded.
        if (minute < 10) {
            buff.append(0);
        }
        buff.append(minute);

        return buff.toString();
    }

    /**
     * Both date patterns come from string resources, and the year form is used only outside the
     * current calendar year. A space and the weekday from getChineseWeekday follow.
     */
    public static String formatDateWithWeekday(Context context, long millis) {
        StringBuffer buff = new StringBuffer();

        final SimpleDateFormat f1 = new SimpleDateFormat(context.getString(R.string.time_format_year_month_day));
        final SimpleDateFormat f2 = new SimpleDateFormat(context.getString(R.string.time_format_month_day));

        final DateFormat fb = new SimpleDateFormat("yyyy");
        String year = fb.format(new Date(millis));
        String currentYear = fb.format(new Date(System.currentTimeMillis()));
        if (year.equals(currentYear)) {
            buff.append(f2.format(new Date(millis)));
        } else {
            buff.append(f1.format(new Date(millis)));
        }

        buff.append(" ").append(getChineseWeekday(millis));

        return buff.toString();
    }

    /**
     * Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); the initial value only matters for a
     * value outside that range.
     */
    private static String getChineseWeekday(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        String week = "星期日";
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
        }

        return week;
    }


    /**
     * 根据秒返回时间转化后的（hh:mm:ss）
     *
     * @param SumSeconds
     * @return String
     */

    public static String formatDuration(Long SumSeconds) {
        // 秒
        Integer Secondtime = 1;
        // 分钟
        Integer Minutetime = 60 * Secondtime;
        // 小时
        Integer Hourtime = 60 * Minutetime;
        // 天
        Integer Datetime = 24 * Hourtime;

        // 天
        Long days = (Long) (SumSeconds / Datetime);
        // 小时
        Integer hours = (Integer) (int) ((SumSeconds - days * Datetime) / Hourtime);

        // 分钟（相加从天）
        Integer minutes = (Integer) (int) ((SumSeconds - days * Datetime - hours * Hourtime) / Minutetime);
        // 秒（相加从天）
        Integer seconds = (Integer) (int) ((SumSeconds - days * Datetime - hours * Hourtime - minutes * Minutetime) / Secondtime);

        /*** 测试展示效果 ****/
        Long S = SumSeconds;
        Long Ms = days;
        Integer Hs = Datetime;
        Integer Ds = Hourtime;
        Integer Fs = Minutetime;
        Integer Ss = Secondtime;
        StringBuilder sb = new StringBuilder();
        // Whole days are split off first, so hours stays within 0 to 23 and the days value is not
        // printed. With hours the text is HH:MM:SS, without it MM:SS. Example: 3725 s gives 1 h 2
        // min 5 s, printed 01:02:05, and 125 s gives 02:05.
        if (hours > 0) {
            if (hours > 0) {
                if (hours >= 10) {
                    // Each field is printed as is from 10 upward, gets a leading 0 when between 1
                    // and 9, and becomes 00 when zero.
                    sb.append(hours + ":");
                } else if (hours < 10 && hours > 0) {
                    sb.append("0" + "" + hours + ":");

                }
            }
            if (minutes > 0) {
                if (minutes >= 10) {
                    sb.append(minutes + ":");
                } else if (minutes < 10 && minutes > 0) {
                    sb.append("0" + "" + minutes + ":");

                }
            } else {
                sb.append("00:");
            }
            if (seconds > 0) {
                if (seconds >= 10) {
                    sb.append(seconds);
                } else if (seconds < 10 && seconds > 0) {
                    sb.append("0" + "" + seconds);

                }
            } else {
                sb.append("00");
            }
        } else {
            if (minutes > 0) {
                if (minutes >= 10) {
                    sb.append(minutes + ":");
                } else if (minutes < 10 && minutes > 0) {
                    sb.append("0" + "" + minutes + ":");

                }
            } else {
                sb.append("00:");
            }
            if (seconds > 0) {
                if (seconds >= 10) {
                    sb.append(seconds);
                } else if (seconds < 10 && seconds > 0) {
                    sb.append("0" + "" + seconds);

                }
            } else {
                sb.append("00");
            }
        }
        return sb.toString();

    }


}
