/*
 * Keeps a selected time filter as start and end strings plus a period type. Static helpers build
 * this-month, last-month, this-week and last-week date ranges from the current time. Each helper
 * returns a two-element array of start then end, formatted by DateFormatUtils. The model parcels
 * its three fields in a fixed order and maps a period type to a string resource.
 */
package com.main.life.note.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.life.calendar.util.DateFormatUtils;
import com.oblefen.androidclient.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间分类
 *
 */

public class TimeCategoryModel implements Parcelable {

    /** 起始时间 */
    public String startTime;
    /** 截止时间 */
    public String endTime;
    /** 时间类型 */
    public int periodTime;


    /**
     * Empty strings and 0 form the unset state; clear() restores the same values.
     */
    public TimeCategoryModel() {
        this.startTime = "";
        this.endTime = "";
        this.periodTime = 0;
    }

    public void setTimeAndPeriod(String startTime, String endTime, int periodTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.periodTime = periodTime;
    }

    public void clear() {
        this.startTime = "";
        this.endTime = "";
        this.periodTime = 0;
    }

    private static String formatDate(Date date) {
        return DateFormatUtils.formatCompactDate(date);
    }
    public static String[] getThisMonthRange() {
        String[] times = new String[] { "", "" };
        Calendar cale = Calendar.getInstance();
        cale.set(Calendar.DAY_OF_MONTH, 1);
        times[0] = formatDate(cale.getTime());
        // getActualMaximum(DATE) is the month's last day, e.g. 30 in April or 29 in a leap-year
        // February.
        cale.set(Calendar.DAY_OF_MONTH, cale.getActualMaximum(Calendar.DATE));
        times[1] = formatDate(cale.getTime());
        return times;
    }

    public static String[] getLastMonthRange() {
        String[] times = new String[] { "", "" };
        Calendar cale = Calendar.getInstance();
        // Day 0 rolls back to the previous month's last day, e.g. from 15 March to 28 or 29
        // February. The day-1 set below then gives 1 February.
        cale.set(Calendar.DAY_OF_MONTH, 0);
        times[1] = formatDate(cale.getTime());
        cale.add(Calendar.MONTH, 0);
        cale.set(Calendar.DAY_OF_MONTH, 1);
        times[0] = formatDate(cale.getTime());
        return times;
    }

    public static String[] getThisWeekRange() {
        String[] times = new String[] { "", "" };
        Calendar cale = Calendar.getInstance();
        // Moves to the Sunday of the current week as the default calendar defines it; the end is
        // day 7, Saturday, of that same week.
        cale.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        times[0] = formatDate(cale.getTime());
        cale.set(Calendar.DAY_OF_WEEK, cale.getActualMaximum(Calendar.DAY_OF_WEEK));
        times[1] = formatDate(cale.getTime());
        return times;
    }

    public static String[] getLastWeekRange() {
        String[] times = new String[] { "", "" };
        Calendar cale = Calendar.getInstance();
        cale.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // Steps back one week from that Sunday; adding six days then gives the following Saturday.
        cale.add(Calendar.WEEK_OF_MONTH, -1);
        times[0] = formatDate(cale.getTime());
        cale.add(Calendar.DAY_OF_WEEK, 6);
        times[1] = formatDate(cale.getTime());
        return times;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor.
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.periodTime);
    }

    protected TimeCategoryModel(Parcel in) {
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.periodTime = in.readInt();
    }

    public static final Creator<TimeCategoryModel> CREATOR = new Creator<TimeCategoryModel>() {
        @Override
        public TimeCategoryModel createFromParcel(Parcel source) {
            return new TimeCategoryModel(source);
        }

        @Override
        public TimeCategoryModel[] newArray(int size) {
            return new TimeCategoryModel[size];
        }
    };

    public static int getTimeCategoryNameRes(int category) {
        // 0, the unset value from the constructor and clear(), falls through to the not-limited
        // string, as does any value above 6.
        switch (category) {
            case 1:
                return R.string.task_time_other;
            case 2:
                // 本周
                return R.string.task_time_thisweek;
            case 3:
                //上周
                return R.string.task_time_lastweek;
            case 4:
                //本月
                return R.string.task_time_thismonth;
            case 5:
                //上月
                return R.string.task_time_lastmonth;
            case 6:
                //今日
                return R.string.task_time_today;
            default:
                return R.string.not_limit;
        }
    }
}
