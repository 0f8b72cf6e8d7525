/*
 * Holds one calendar event's repeat setting and turns it into user-facing text and form request
 * parameters. A rule is either a preset repeat type, named from string resources, or the custom
 * type. The custom type adds a frequency (DAILY, WEEKLY, MONTHLY or YEARLY, stored as 0 to 3), an
 * interval for each frequency and a list of selected days or months for each frequency. The event
 * start time seeds the default selection the first time a frequency's values are read, and an end
 * time of Long.MIN_VALUE means the rule has no end. Instances move through a Parcel or are copied
 * with copyFrom, which copies map contents instead of sharing them.
 */
package com.melverel.calendar.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarRepeatChoice implements Parcelable {
    /**
     * Used by formatEndTime to render the end time in descriptions.
     */
    private final static SimpleDateFormat finishTimeFormat;

    /**
     * Used only by getFrequencyValuesText to render each selected month of a yearly rule.
     */
    private final static SimpleDateFormat customYearFormat;

    static {
        // Runs once at class load and calls DiskApplication.getInstance(), so the application
        // instance must exist before this class is first used. Pattern and locale are captured
        // then, and later configuration changes do not reach these formats.
        finishTimeFormat = new SimpleDateFormat(DiskApplication.getInstance().getString(R.string.calendar_repeat_finish_time_format), DiskApplication.getInstance().getResources().getConfiguration().locale);
        customYearFormat = new SimpleDateFormat(DiskApplication.getInstance().getString(R.string.calendar_repeat_description_custom_year3), DiskApplication.getInstance().getResources().getConfiguration().locale);
    }

    /**
     * 1 means no repeat (see isRepeating). Other preset values index calendar_remind_repeat_array
     * at repeatType - 1.
     */
    private int repeatType;
    private long startTime;
    /**
     * Milliseconds. Long.MIN_VALUE is the no-end marker that resetDefaults sets and hasEndTime
     * tests; fillRequestParams sends it as seconds.
     */
    private long endTime;
    /**
     * The custom rule's frequency, 0 to 3, as named by getFrequencyName. It also chooses which
     * interval and value list the no-argument getters read.
     */
    private int frequency;

    /**
     * Keyed by frequency, so each frequency keeps its own interval when the user switches between
     * them. Values are clamped to 1..99 both on write and on read.
     */
    private final Map<Integer, Integer> intervals = new HashMap<>(4);
    /**
     * Keyed by frequency. Weekly lists hold day-of-week numbers (1 is Sunday), monthly lists hold
     * days of the month, and yearly lists hold months (1 is January). Entries are created lazily
     * by getFrequencyValues or setFrequencyValues.
     */
    private final Map<Integer, FrequencyArray> frequencyValues = new HashMap<>(4);


    /**
     * Same result as the public constructor: a non-repeating, daily, no-end rule.
     */
    public static CalendarRepeatChoice of(long startTime) {
        CalendarRepeatChoice calendarRepeatChoice = new CalendarRepeatChoice(startTime);
        return calendarRepeatChoice;
    }

    /**
     * Keys 1 to 7 map to the preset names. A new map is built from resources on every call.
     */
    public static Map<Integer, String> getNormalRepeatNames() {
        Context context = DiskApplication.getInstance().getApplicationContext();

        Map<Integer, String> result = new HashMap<>(7);
        result.put(1, context.getString(R.string.calendar_repeat_normal_array1));
        result.put(2, context.getString(R.string.calendar_repeat_normal_array2));
        result.put(3, context.getString(R.string.calendar_repeat_normal_array3));
        result.put(4, context.getString(R.string.calendar_repeat_normal_array4));
        result.put(5, context.getString(R.string.calendar_repeat_normal_array5));
        result.put(6, context.getString(R.string.calendar_repeat_normal_array6));
        result.put(7, context.getString(R.string.calendar_repeat_normal_array7));
        return result;
    }

    /**
     * Inverse of parseFrequency. Any value outside 0..3 yields null, and fillRequestParams then
     * omits the rfreq field.
     */
    public static String getFrequencyName(int frequency) {
        String name;
        switch (frequency) {
            case 0:
                name = "DAILY";
                break;
            case 1:
                name = "WEEKLY";
                break;
            case 2:
                name = "MONTHLY";
                break;
            case 3:
                name = "YEARLY";
                break;
            default:
                name = null;
        }
        return name;
    }

    /**
     * Null, empty or unrecognized names give 0 (DAILY). The match is case-sensitive, so "weekly"
     * also gives 0.
     */
    public static int parseFrequency(String name) {
        int frequency = 0;
        if (!TextUtils.isEmpty(name)) {
            switch (name) {
                case "DAILY":
                    frequency = 0;
                    break;
                case "WEEKLY":
                    frequency = 1;
                    break;
                case "MONTHLY":
                    frequency = 2;
                    break;
                case "YEARLY":
                    frequency = 3;
                    break;
            }
        }
        return frequency;
    }

    /**
     * dayOfWeek is 1-based like Calendar.DAY_OF_WEEK, so 1 reads element 0. A value outside
     * 1..array length throws ArrayIndexOutOfBoundsException.
     */
    public static String getWeekRequestParam(int dayOfWeek) {
        return DiskApplication.getInstance().getApplicationContext().getResources().getStringArray(R.array.calendar_repeat_mode_week_arrays_request_params)[dayOfWeek - 1];
    }

    /**
     * Inverse of getWeekRequestParam: a case-insensitive match returns its 1-based position. Empty
     * or unmatched input falls back to 1.
     */
    public static int indexOfWeekRequestParam(String weekRequestParam) {
        if (!TextUtils.isEmpty(weekRequestParam)) {
            String[] weekRequestArray = DiskApplication.getInstance().getApplicationContext().getResources().getStringArray(R.array.calendar_repeat_mode_week_arrays_request_params);
            for (int i = 0; i < weekRequestArray.length; i++) {
                if (weekRequestArray[i].equalsIgnoreCase(weekRequestParam)) {
                    return i + 1;
                }
            }
            return 1;
        } else {
            return 1;
        }
    }

    /**
     * For example, 0 becomes 1, 150 becomes 99, and 7 stays 7.
     */
    private static int clampInterval(int interval) {
        return Math.min(99, Math.max(1, interval));
    }

    /**
     * Leaves the rule non-repeating, daily and without an end. Intervals and value lists stay
     * empty until they are set or first read.
     */
    public CalendarRepeatChoice(long startTime) {
        setStartTime(startTime);
        resetDefaults();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. resetDefaults is not called, so
     * every field comes from the parcel.
     */
    protected CalendarRepeatChoice(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
        repeatType = in.readInt();
        frequency = in.readInt();

        in.readMap(intervals, Integer.class.getClassLoader());
        in.readMap(frequencyValues, FrequencyArray.class.getClassLoader());
    }

    /**
     * Produces an independent copy: value lists are copied into new FrequencyArray objects rather
     * than shared.
     */
    public CalendarRepeatChoice(CalendarRepeatChoice source) {
        copyFields(source);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    // Repeat type 100 marks a custom repeat rule.
    public boolean isCustom() {
        return getRepeatType() == 100;
    }

    /**
     * Turning custom off always sets type 1 (no repeat), not any earlier preset. Frequency,
     * intervals and value lists are left as they were.
     */
    public void setCustom(boolean custom) {
        if (custom) {
            setRepeatType(100);
        } else {
            setRepeatType(1);
        }
    }


    public boolean isRepeating() {
        return repeatType != 1;
    }


    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * A missing entry counts as 1. Stored values are clamped again, so the result is always in
     * 1..99.
     */
    public int getIntervalFor(int frequency) {
        Integer interval = intervals.get(frequency);
        if (interval == null) {
            interval = 1;
        }
        interval = clampInterval(interval);
        return interval;
    }

    public int getInterval() {
        return getIntervalFor(getFrequency());
    }


    /**
     * Clamps before storing; for example, setInterval(1, 0) stores 1 for WEEKLY.
     */
    public void setInterval(int frequency, int interval) {
        interval = clampInterval(interval);
        intervals.put(frequency, interval);
    }

    /**
     * On the first read for a frequency, stores a default seeded from startTime. If the start
     * falls on a Wednesday, WEEKLY gets [4]; MONTHLY gets the day of month; YEARLY gets the month.
     * DAILY or an unknown frequency stores an empty list. Returns a new sorted list that is never
     * null, so changing it does not touch the stored values.
     */
    public List<Integer> getFrequencyValues(int frequency) {
        FrequencyArray array = frequencyValues.get(frequency);
        if (array == null) {
            final List<Integer> values = new ArrayList<>();
            switch (frequency) {
                case 1:
                    values.add(getDayOfWeek());
                    break;
                case 2:
                    values.add(getDayOfMonth());
                    break;
                case 3:
                    values.add(getMonth());
                    break;
            }
            setFrequencyValues(frequency, values);
            array = frequencyValues.get(frequency);
        }
        final List<Integer> result = new ArrayList<>();
        if (array != null) {
            result.addAll(array.values);
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Null removes the entry, so the next read seeds the default again. An empty list is kept as
     * an empty selection and is not reseeded. An existing FrequencyArray is reused, and the values
     * are copied into it.
     */
    public void setFrequencyValues(int frequency, List<Integer> values) {
        if (values == null) {
            frequencyValues.remove(frequency);
        } else {
            FrequencyArray array = frequencyValues.get(frequency);
            if (array == null) {
                array = new FrequencyArray();
                frequencyValues.put(frequency, array);
            }
            array.setValues(values);
        }
    }


    /**
     * Long.MIN_VALUE is the no-end marker.
     */
    public boolean hasEndTime() {
        return endTime != Long.MIN_VALUE;
    }

    /**
     * The self check matters because copyFields clears intervals before calling putAll on the same
     * map, which would leave it empty.
     */
    public void copyFrom(CalendarRepeatChoice source) {
        if (source == null || source == this) {
            return;
        }
        copyFields(source);
    }

    /**
     * Type 1 always gives the fixed no-repeat text, whether or not there is an end time. Any other
     * type takes its name from the array at repeatType - 1 (type 3 reads element 2) and adds the
     * formatted end time when there is one.
     */
    public String getRepeatDescription(Context context) {
        String repeatDescription;
        if (hasEndTime()) {
            if (repeatType == 1) {
                repeatDescription = context.getString(R.string.calendar_repeat_description_normal1);
            } else {
                repeatDescription = context.getString(R.string.calendar_repeat_description_normal3, context.getResources().getStringArray(R.array.calendar_remind_repeat_array)[repeatType - 1], formatEndTime());
            }
        } else {
            if (repeatType == 1) {
                repeatDescription = context.getString(R.string.calendar_repeat_description_normal1);
            } else {
                repeatDescription = context.getString(R.string.calendar_repeat_description_normal2, context.getResources().getStringArray(R.array.calendar_remind_repeat_array)[repeatType - 1]);
            }
        }
        return repeatDescription;
    }

    /**
     * Chooses a template by frequency and by whether an end time exists. An interval of 1 is
     * passed as an empty string so no count is shown, while 3 is passed as "3". The non-daily
     * templates also receive the joined selections. A frequency outside 0..3 returns "".
     */
    public String getFrequencyDescription(Context context) {
        String description = "";
        int interval = getIntervalFor(frequency);
        switch (frequency) {
            case 0:
                if (hasEndTime()) {
                    description = context.getString(R.string.calendar_repeat_description_custom_day2, interval > 1 ? String.valueOf(interval) : "", formatEndTime());
                } else {
                    description = context.getString(R.string.calendar_repeat_description_custom_day1, interval > 1 ? String.valueOf(interval) : "");
                }
                break;
            case 1:
                if (hasEndTime()) {
                    description = context.getString(R.string.calendar_repeat_description_custom_week2, interval > 1 ? String.valueOf(interval) : "", getFrequencyValuesText(context, frequency), formatEndTime());
                } else {
                    description = context.getString(R.string.calendar_repeat_description_custom_week1, interval > 1 ? String.valueOf(interval) : "", getFrequencyValuesText(context, frequency));
                }
                break;
            case 2:
                if (hasEndTime()) {
                    description = context.getString(R.string.calendar_repeat_description_custom_month2, interval > 1 ? String.valueOf(interval) : "", getFrequencyValuesText(context, frequency), formatEndTime());
                } else {
                    description = context.getString(R.string.calendar_repeat_description_custom_month1, interval > 1 ? String.valueOf(interval) : "", getFrequencyValuesText(context, frequency));
                }
                break;
            case 3:
                if (hasEndTime()) {
                    description = context.getString(R.string.calendar_repeat_description_custom_year2, interval > 1 ? String.valueOf(interval) : "", getFrequencyValuesText(context, frequency), formatEndTime());
                } else {
                    description = context.getString(R.string.calendar_repeat_description_custom_year1, interval > 1 ? String.valueOf(interval) : "", getFrequencyValuesText(context, frequency));
                }
                break;
        }
        return description;
    }

    /**
     * A custom rule gets the frequency's mode name followed by the custom label, or only the label
     * for an unknown frequency. Every other type reads the preset array at repeatType - 1.
     */
    public String getRepeatModeName(Context context) {
        String modeName;
        switch (repeatType) {
            case 100:
                switch (frequency) {
                    case 0:
                        modeName = context.getString(R.string.calendar_repeat_custom_mode_day) + context.getString(R.string.calendar_repeat_custom);
                        break;
                    case 1:
                        modeName = context.getString(R.string.calendar_repeat_custom_mode_week) + context.getString(R.string.calendar_repeat_custom);
                        break;
                    case 2:
                        modeName = context.getString(R.string.calendar_repeat_custom_mode_month) + context.getString(R.string.calendar_repeat_custom);
                        break;
                    case 3:
                        modeName = context.getString(R.string.calendar_repeat_custom_mode_year) + context.getString(R.string.calendar_repeat_custom);
                        break;
                    default:
                        modeName = context.getString(R.string.calendar_repeat_custom);
                }
                break;
            default:
                modeName = context.getResources().getStringArray(R.array.calendar_remind_repeat_array)[repeatType - 1];
        }
        return modeName;
    }

    /**
     * Returns an empty string when there is no end time.
     */
    public String formatEndTime() {
        if (hasEndTime()) {
            return finishTimeFormat.format(getEndTime());
        }
        return "";
    }

    /**
     * Always sends form[ctype]. The end time goes in seconds by integer division, so 90,500 ms
     * becomes 90. Only custom rules add rfreq (skipped when the frequency has no name), the
     * clamped rinterval, and one comma-joined by* field built from the sorted selections.
     */
    public void fillRequestParams(RequestParams httpClient) {
        if (httpClient == null) {
            return;
        }
        httpClient.put("form[ctype]", repeatType);
        if (endTime != Long.MIN_VALUE) {
            httpClient.put("form[runtil]", endTime / 1000L);
        }
        if (repeatType == 100) {
            String frequencyName = getFrequencyName(frequency);
            if (!TextUtils.isEmpty(frequencyName)) {
                httpClient.put("form[recurr_rule][rfreq]", frequencyName);
            }
            httpClient.put("form[recurr_rule][rinterval]", getIntervalFor(frequency));

            // Reading may seed and store a default selection from startTime, so this call can
            // change state.
            List<Integer> frequencyValues = getFrequencyValues(frequency);
            if (frequencyValues != null && !frequencyValues.isEmpty()) {
                int freqSize = frequencyValues.size();
                StringBuilder freStringBuilder = new StringBuilder();

                switch (frequency) {
                    // Each day number is mapped through getWeekRequestParam; [2, 4] joins array
                    // elements 1 and 3 with a comma.
                    case 1:
                        for (int i = 0; i < freqSize; i++) {
                            freStringBuilder.append(getWeekRequestParam(frequencyValues.get(i)));
                            if (i < freqSize - 1) {
                                freStringBuilder.append(",");
                            }
                        }
                        break;
                    case 2:
                    // Month days and months are sent as plain numbers, so [1, 15] becomes "1,15".
                    // DAILY builds nothing, and the next switch adds no field for it.
                    case 3:
                        for (int i = 0; i < freqSize; i++) {
                            freStringBuilder.append(frequencyValues.get(i));
                            if (i < freqSize - 1) {
                                freStringBuilder.append(",");
                            }
                        }
                        break;
                }
                switch (frequency) {
                    case 1:
                        httpClient.put("form[recurr_rule][byday]", freStringBuilder.toString());
                        break;
                    case 2:
                        httpClient.put("form[recurr_rule][bymonthday]", freStringBuilder.toString());
                        break;
                    case 3:
                        httpClient.put("form[recurr_rule][bymonth]", freStringBuilder.toString());
                        break;
                }
            }
        }
    }

    /**
     * Non-repeating (1), DAILY (0) and no end time.
     */
    private void resetDefaults() {
        repeatType = 1;
        frequency = 0;
        endTime = Long.MIN_VALUE;
    }

    /**
     * Copies the scalar fields and replaces intervals. For each frequency in the source, it reuses
     * this instance's FrequencyArray or creates one, then copies the values in, so no list is
     * shared with the source. A null source leaves every field unchanged.
     */
    private void copyFields(CalendarRepeatChoice source) {
        if (source == null) {
            return;
        }
        startTime = source.startTime;
        endTime = source.endTime;
        repeatType = source.repeatType;
        frequency = source.frequency;

        intervals.clear();
        intervals.putAll(source.intervals);

        if (source.frequencyValues.size() == 0) {
            frequencyValues.clear();
        } else {
            for (Map.Entry<Integer, FrequencyArray> entry : source.frequencyValues.entrySet()) {
                Integer key = entry.getKey();
                FrequencyArray v = frequencyValues.get(key);
                if (v == null) {
                    v = new FrequencyArray();
                }
                frequencyValues.put(key, v);
                v.copyFrom(entry.getValue());
            }
        }
    }

    /**
     * Weekly names come from the week array at day - 1 (1 reads element 0). Monthly days each go
     * through their own template, and yearly months are formatted as dates. All items are joined
     * with the divider resource. DAILY returns "".
     */
    private String getFrequencyValuesText(Context context, int frequency) {
        final List<Integer> values = getFrequencyValues(frequency);
        if (values == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int size = values.size();
        switch (frequency) {
            case 1:
                String[] weekArray = context.getResources().getStringArray(R.array.calendar_repeat_mode_week_arrays);
                for (int i = 0; i < size; i++) {
                    builder.append(weekArray[values.get(i) - 1]);
                    if (i < size - 1) {
                        builder.append(context.getResources().getString(R.string.calendar_repeat_description_divider_symbol));
                    }
                }
                break;
            case 2:
                for (int i = 0; i < size; i++) {
                    builder.append(context.getResources().getString(R.string.calendar_repeat_description_custom_month3, values.get(i)));
                    if (i < size - 1) {
                        builder.append(context.getResources().getString(R.string.calendar_repeat_description_divider_symbol));
                    }
                }
                break;
            case 3:
                // The calendar starts at the current time. Its month is set to value - 1 because
                // Calendar months are 0-based, and its day is set to the start's day of month. For
                // value 3 with a start on day 15, that is MONTH 2 and DATE 15.
                int dayOfMonth = getDayOfMonth();
                final Calendar calendar = Calendar.getInstance();
                for (int i = 0; i < size; i++) {
                    calendar.set(Calendar.MONTH, values.get(i) - 1);
                    calendar.set(Calendar.DATE, dayOfMonth);
                    builder.append(customYearFormat.format(calendar.getTime()));
                    if (i < size - 1) {
                        builder.append(context.getResources().getString(R.string.calendar_repeat_description_divider_symbol));
                    }
                }
                break;
        }
        return builder.toString();
    }

    private int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // Uses the default time zone, as do getDayOfWeek and getMonth, so the seeded defaults
        // follow the device's zone.
        calendar.setTimeInMillis(startTime);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return 1 -> Sunday, 2 -> Monday, ...
     */
    private int getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @return 1->January..
     */
    private int getMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        // Calendar.MONTH is 0-based, so adding 1 gives 1..12, matching the yearly selections that
        // getFrequencyValuesText turns back into value - 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(repeatType);
        dest.writeInt(frequency);
        dest.writeMap(intervals);
        dest.writeMap(frequencyValues);

    }

    public static final Creator<CalendarRepeatChoice> CREATOR = new Creator<CalendarRepeatChoice>() {
        @Override
        public CalendarRepeatChoice createFromParcel(Parcel in) {
            return new CalendarRepeatChoice(in);
        }

        @Override
        public CalendarRepeatChoice[] newArray(int size) {
            return new CalendarRepeatChoice[size];
        }
    };

    /**
     * Wraps a list so it can be a Parcelable map value. Its list is never handed out, because
     * getFrequencyValues returns a copy.
     */
    public static class FrequencyArray implements Parcelable {
        private final List<Integer> values = new ArrayList<>();

        public void copyFrom(FrequencyArray source) {
            if (source == null) {
                return;
            }
            this.values.clear();
            this.values.addAll(source.values);
        }

        /**
         * Null clears the list, and the caller's list is copied, not kept.
         */
        public void setValues(List<Integer> values) {
            this.values.clear();
            if (values != null) {
                this.values.addAll(values);
            }
        }

        public static final Parcelable.Creator<FrequencyArray> CREATOR = new Parcelable.Creator<FrequencyArray>() {
            public FrequencyArray createFromParcel(Parcel in) {
                return new FrequencyArray(in);
            }

            public FrequencyArray[] newArray(int size) {
                return new FrequencyArray[size];
            }
        };

        public int describeContents() {
            return 0;
        }

        public FrequencyArray() {
        }

        /**
         * Fills the final list field in place, in the same form writeToParcel writes with
         * writeList.
         */
        protected FrequencyArray(Parcel in) {
            in.readList(values, Integer.class.getClassLoader());
        }

        public void writeToParcel(Parcel out, int flags) {
            out.writeList(values);
        }
    }
}
