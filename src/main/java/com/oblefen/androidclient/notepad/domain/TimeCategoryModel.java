/*
 * Holds a date range as eight-digit yyyyMMdd strings plus a count, and can be carried through a
 * Parcel. Static helpers compute this month's, last month's, this week's and last week's ranges
 * from the current time, each returned as a two-element array of start and end. Other static
 * helpers map the time-category type codes 1 to 6 onto string resource ids. The strings are only
 * stored here and are not checked against any format.
 */
package com.oblefen.androidclient.notepad.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeCategoryModel implements Parcelable {

    public String startDate;

    public String endDate;

    public int count;

    public TimeCategoryModel() {
        startDate = "";
        endDate = "";
        count = 0;
    }

    public void set(String start, String end, int count) {
        this.startDate = start;
        this.endDate = end;
        this.count = count;
    }

    public void reset() {
        startDate = "";
        endDate = "";
        count = 0;
    }

    /**
     * Shared by all the range helpers and produces year, month and day as digits with no
     * separators.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Moves to day 1 of the current month, then to the last day that month actually has. In a
     * 30-day month, for example, the range ends on day 30.
     */
    public static String[] getThisMonthRange() {
        String[] result = new String[2];

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        result[0] = dateFormat.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        result[1] = dateFormat.format(calendar.getTime());
        return result;
    }

    /**
     * Setting the day of month to 0 lets the lenient Calendar roll back to the last day of the
     * previous month, which becomes the end. Adding zero months leaves the month unchanged, and
     * setting day 1 then gives the start of that same previous month.
     */
    public static String[] getLastMonthRange() {
        String[] result = new String[2];

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        result[1] = dateFormat.format(calendar.getTime());

        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        result[0] = dateFormat.format(calendar.getTime());
        return result;
    }

    /**
     * Day-of-week 1 is Sunday and the actual maximum is 7, Saturday. The result is the
     * Sunday-to-Saturday span that Calendar resolves for the current week.
     */
    public static String[] getThisWeekRange() {
        String[] result = new String[2];

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, 1); // SUNDAY
        result[0] = dateFormat.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getActualMaximum(Calendar.DAY_OF_WEEK));
        result[1] = dateFormat.format(calendar.getTime());
        return result;
    }

    /**
     * Moves to Sunday, steps back one week for the start, then adds 6 days to reach the following
     * Saturday for the end.
     */
    public static String[] getLastWeekRange() {
        String[] result = new String[2];

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, 1); // sunday
        calendar.add(Calendar.WEEK_OF_MONTH, -1);
        result[0] = dateFormat.format(calendar.getTime());

        calendar.add(Calendar.DAY_OF_WEEK, 6);

        result[1] = dateFormat.format(calendar.getTime());
        return result;
    }

    /**
     * Maps 1 to other, 2 to this week, 3 to last week, 4 to this month, 5 to last month and 6 to
     * today. Every other value, including 0, falls back to not_limit.
     */
    public static int getTimeLabelResId(int timeCategoryType) {
        int resId;
        switch (timeCategoryType) {
            case 1:
                resId = R.string.task_time_other;
                break;
            case 2:
                resId = R.string.task_time_thisweek;
                break;
            case 3:
                resId = R.string.task_time_lastweek;
                break;
            case 4:
                resId = R.string.task_time_thismonth;
                break;
            case 5:
                resId = R.string.task_time_lastmonth;
                break;
            case 6:
                resId = R.string.task_time_today;
                break;
            default:
                resId = R.string.not_limit;
        }
        return resId;
    }


    // next last time
    public static int getLastTimeLabelResId(int timeCategoryType) {
        // Both week types share one label, and so do both month types. Types other than 2 to 6
        // return 0, which is not a resource id, so callers can treat it as no label.
        int resId;
        switch (timeCategoryType) {
            case 2:
            case 3:
                resId = R.string.task_time_last_week;
                break;
            case 4:
            case 5:
                resId = R.string.task_time_last_month;
                break;
            case 6:
                resId = R.string.task_time_last_day;
                break;
            default:
                resId = 0;
        }
        return resId;
    }

    /**
     * Uses the same grouping as getLastTimeLabelResId but with next-period labels, and returns 0
     * for the same unmatched types.
     */
    public static int getNextTimeLabelResId(int timeCategoryType) {
        int resId;

        switch (timeCategoryType) {
            case 2:
            case 3:
                resId = R.string.task_time_next_week;
                break;
            case 4:
            case 5:
                resId = R.string.task_time_next_month;
                break;
            case 6:
                resId = R.string.task_time_next_day;
                break;
            default:
                resId = 0;
        }
        return resId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeInt(this.count);
    }

    /**
     * Reads fields in the same order that writeToParcel writes them.
     */
    protected TimeCategoryModel(Parcel in) {
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.count = in.readInt();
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
}
