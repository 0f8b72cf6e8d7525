package com.main.life.calendar.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The remind setting of a calendar event. A normal remind is one of the fixed options of
 * calendar_remind_type_array (values 1..n, 0 for none); a custom remind either fires at given
 * times of day (REMIND_TYPE_CUSTOM_TIME, method 0) or repeats every remindValue minutes between a
 * start and an end time of day (REMIND_TYPE_CUSTOM_PERIOD, method 1). Times of day are seconds
 * since midnight.
 */
public class CalendarRemindChoice implements Parcelable {
    public static final int REMIND_TYPE_NONE = 0;
    public static final int REMIND_TYPE_DEFAULT = 1;
    public static final int REMIND_TYPE_CUSTOM_TIME = 100;
    public static final int REMIND_TYPE_CUSTOM_PERIOD = 101;

    public static final int REMIND_METHOD_NONE = -1;
    public static final int REMIND_METHOD_TIME = 0;
    public static final int REMIND_METHOD_PERIOD = 1;

    private int remindType;
    private final List<Long> remindTimes = new ArrayList<>();
    private long startTime;
    private long endTime;
    private int remindValue;

    public CalendarRemindChoice() {
        this.remindType = REMIND_TYPE_NONE;
    }

    public CalendarRemindChoice(CalendarRemindChoice other) {
        this();
        copyFrom(other);
    }

    protected CalendarRemindChoice(Parcel in) {
        remindType = in.readInt();
        long[] times = in.createLongArray();
        if (times != null) {
            for (long time : times) {
                remindTimes.add(time);
            }
        }
        startTime = in.readLong();
        endTime = in.readLong();
        remindValue = in.readInt();
    }

    /** An empty choice, to be filled from a server reply. */
    public static CalendarRemindChoice newInstance() {
        return new CalendarRemindChoice();
    }

    /** The choice a new event starts with: the first normal option. */
    public static CalendarRemindChoice createDefault() {
        CalendarRemindChoice choice = new CalendarRemindChoice();
        choice.setRemindType(REMIND_TYPE_DEFAULT);
        return choice;
    }

    public static CalendarRemindChoice defaultChoice() {
        return createDefault();
    }

    /** A time of day in seconds as "HH:mm". */
    public static String formatTime(long secondsOfDay) {
        return String.format(Locale.US, "%02d:%02d", secondsOfDay / 3600 % 24, secondsOfDay / 60 % 60);
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public int getRemindMethod() {
        switch (remindType) {
            case REMIND_TYPE_CUSTOM_TIME:
                return REMIND_METHOD_TIME;
            case REMIND_TYPE_CUSTOM_PERIOD:
                return REMIND_METHOD_PERIOD;
            default:
                return REMIND_METHOD_NONE;
        }
    }

    public boolean isCustomRemind() {
        return getRemindMethod() != REMIND_METHOD_NONE;
    }

    /** The normal option chosen, 0 when the remind is custom or none. */
    public int getNormalValue() {
        return isCustomRemind() ? REMIND_TYPE_NONE : remindType;
    }

    /** Chooses a normal option. */
    public void setNormalValue(int normalValue) {
        setRemindType(normalValue);
    }

    public void addRemindTime(long secondsOfDay) {
        if (!remindTimes.contains(secondsOfDay)) {
            remindTimes.add(secondsOfDay);
        }
    }

    public List<Long> getRemindTimes() {
        return remindTimes;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getRemindValue() {
        return remindValue;
    }

    public void setRemindValue(int remindValue) {
        this.remindValue = remindValue;
    }

    public void copyFrom(CalendarRemindChoice other) {
        if (other == null || other == this) {
            return;
        }
        remindType = other.remindType;
        remindTimes.clear();
        remindTimes.addAll(other.remindTimes);
        startTime = other.startTime;
        endTime = other.endTime;
        remindValue = other.remindValue;
    }

    /** The text of the chosen remind: the option's name, the times, or the period. */
    public String getRemindText(Context context) {
        switch (getRemindMethod()) {
            case REMIND_METHOD_TIME: {
                List<String> texts = new ArrayList<>();
                for (Long time : remindTimes) {
                    texts.add(formatTime(time));
                }
                return TextUtils.join(",", texts);
            }
            case REMIND_METHOD_PERIOD:
                return formatTime(startTime) + "-" + formatTime(endTime);
            default: {
                String[] names = context.getResources().getStringArray(R.array.calendar_remind_type_array);
                return remindType >= 1 && remindType <= names.length ? names[remindType - 1] : "";
            }
        }
    }

    public String getDisplayText(Context context) {
        return getRemindText(context);
    }

    public void fillRequestParams(RequestParams params) {
        if (params == null) {
            return;
        }
        params.put("form[remind_type]", remindType);
        switch (getRemindMethod()) {
            case REMIND_METHOD_TIME: {
                List<String> times = new ArrayList<>();
                for (Long time : remindTimes) {
                    times.add(String.valueOf(time));
                }
                params.put("form[remind_rule][times]", TextUtils.join(",", times));
                break;
            }
            case REMIND_METHOD_PERIOD:
                params.put("form[remind_rule][stime]", startTime);
                params.put("form[remind_rule][etime]", endTime);
                params.put("form[remind_rule][val]", remindValue);
                break;
            default:
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(remindType);
        long[] times = new long[remindTimes.size()];
        for (int i = 0; i < times.length; i++) {
            times[i] = remindTimes.get(i);
        }
        dest.writeLongArray(times);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(remindValue);
    }

    public static final Creator<CalendarRemindChoice> CREATOR = new Creator<CalendarRemindChoice>() {
        @Override
        public CalendarRemindChoice createFromParcel(Parcel in) {
            return new CalendarRemindChoice(in);
        }

        @Override
        public CalendarRemindChoice[] newArray(int size) {
            return new CalendarRemindChoice[size];
        }
    };
}
