/*
 * Models a calendar event's repeat rule, which is either one of the preset repeat types or a
 * custom rule. A custom rule has a mode (day, week, month or year), an interval for each mode, a
 * list of chosen weekdays, month days or months for each mode, and an optional end time. Intervals
 * and day lists are kept per mode in two maps, so switching mode keeps each mode's earlier
 * choices; a missing day list is filled in lazily from the initial time. The same state feeds
 * localized descriptions built from string resources, form fields written into RequestParams, and
 * a Parcel layout that the Parcel constructor reads back in write order.
 */
package com.main.life.calendar.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 日程循环选择
 */
public class CalendarRepeatChoice implements Parcelable {

    /**
     * Preset types run 1..7 in the same order as the repeat name resource array, because
     * getDescription and getRepeatTypeName read element repeatType - 1; for example, EVERY_MONTH
     * (5) reads element 4. fillRequestParams also sends the raw value as form[ctype].
     */
    public static final int REPEAT_TYPE_NONE = 1;
    public static final int REPEAT_TYPE_EVERY_DAY = 2;
    public static final int REPEAT_TYPE_EVERY_WEEK = 3;
    public static final int REPEAT_TYPE_TWO_WEEK = 4;
    public static final int REPEAT_TYPE_EVERY_MONTH = 5;
    public static final int REPEAT_TYPE_THREE_MONTH = 6;
    public static final int REPEAT_TYPE_EVER_YEAR = 7;

    /**
     * Lies outside the 1..7 preset range. Only this type makes fillRequestParams send the
     * recurrence rule fields.
     */
    public static final int REPEAT_TYPE_CUSTOM = 100;

    /**
     * Custom modes serve as keys of both per-mode maps. repeatModeToParam maps them to the *_PARAM
     * strings below, and modeFromParam maps them back.
     */
    public static final int REPEAT_MODE_DAY = 0;
    public static final int REPEAT_MODE_WEEK = 1;
    public static final int REPEAT_MODE_MONTH = 2;
    public static final int REPEAT_MODE_YEAR = 3;

    public static final String REPEAT_MODE_DAY_PARAM = "DAILY";
    public static final String REPEAT_MODE_WEEK_PARAM = "WEEKLY";
    public static final String REPEAT_MODE_MONTH_PARAM = "MONTHLY";
    public static final String REPEAT_MODE_YEAR_PARAM = "YEARLY";

    /**
     * clampFrequency enforces these bounds on every interval write in setFrequency and every read
     * in getFrequency.
     */
    public static final int REPEAT_FREQUENCY_LOWER_LIMIT = 1;
    public static final int REPEAT_FREQUENCY_UPPER_LIMIT = 99;

    /**
     * Both formats are built once, at class load, from the application instance's string resources
     * and current locale, so the application instance must exist before this class is first used.
     * The first formats the end time; the second formats the month entries in year-mode
     * descriptions.
     */
    private static final SimpleDateFormat FINISH_TIME_FORMAT =
            new SimpleDateFormat(DiskApplication.getInstance().getString(R.string.calendar_repeat_finish_time_format), DiskApplication.getInstance().getResources().getConfiguration().locale);
    private static final SimpleDateFormat REPEAT_MODE_YEAR_DATE_FORMAT =
            new SimpleDateFormat(DiskApplication.getInstance().getString(R.string.calendar_repeat_description_custom_year3), DiskApplication.getInstance().getResources().getConfiguration().locale);

    /**
     * 初始时间
     */
    private long initialTime;

    /**
     * 重复类型
     */
    private int repeatType;

    /**
     * 自定义模式
     */
    private int repeatMode;

    /**
     * 自定义周期：repeatMode-frequency
     * <p>
     * <li><b>不要直接使用</b>，需要通过getFrequency和setFrequency来操作<li/>
     */
    private final Map<Integer, Integer> repeatFrequencyArray = new HashMap<>(4);

    /**
     * 自定义周期具体日期
     */
    private final Map<Integer, FrequencyArray> repeatFrequencyDetailArray = new HashMap<>(4);

    /**
     * 结束时间
     */
    private long repeatFinishTime;

    public long getInitialTime() {
        return initialTime;
    }

    /**
     * 设置初始时间
     *
     * @param initialTime 初始时间
     */
    public void setInitialTime(long initialTime) {
        // Only the stored time changes here. Day lists already seeded from an earlier initial time
        // are not recomputed, because getFrequencyDays derives a list only when none is stored.
        if (this.initialTime != initialTime) {
            this.initialTime = initialTime;
        }
    }

    /**
     * 取得重复类型
     *
     * @return 重复类型
     */
    public int getRepeatType() {
        return repeatType;
    }

    /**
     * 设置重复类型
     *
     * @param repeatType 重复类型
     */
    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    /**
     * 取得重复结束时间
     *
     * @return 重复结束时间
     */
    public long getRepeatFinishTime() {
        return repeatFinishTime;
    }

    /**
     * 设置重复结束时间
     *
     * @param repeatFinishTime 重复结束时间
     */
    public void setRepeatFinishTime(long repeatFinishTime) {
        this.repeatFinishTime = repeatFinishTime;
    }

    /**
     * 当前是否是自定义重复日程 等价于 getRepeatType() == REPEAT_TYPE_CUSTOM
     *
     * @return 是否是自定义循环日程
     */
    public boolean isCustomRepeat() {
        return getRepeatType() == REPEAT_TYPE_CUSTOM;
    }

    /**
     * 设置当前是否是自定义重复日程 ture = 设置自定义类型，false = 设置为最简单的类型 和 {@link #isCustomRepeat()} 相反
     *
     * @param isCustomRepeat 是否是自定义循环日程
     */
    public void setCustomRepeat(boolean isCustomRepeat) {
        // Passing false always sets REPEAT_TYPE_NONE, not a preset chosen earlier. The mode,
        // intervals and day lists are left as they are.
        if (isCustomRepeat) {
            setRepeatType(REPEAT_TYPE_CUSTOM);
        } else {
            setRepeatType(REPEAT_TYPE_NONE);
        }
    }

    /**
     * 当前是否存在日程循环规则
     * <p>
     * 相当于 getRepeatType() != REPEAT_TYPE_NONE
     *
     * @return 是否存在循环规则
     */
    public boolean hasRepeat() {
        // Also true for REPEAT_TYPE_CUSTOM and for every preset other than NONE.
        return repeatType != REPEAT_TYPE_NONE;
    }

    /**
     * 获取当前重复模式
     *
     * @return 当前重复模式
     * @see #REPEAT_MODE_DAY
     * @see #REPEAT_MODE_WEEK
     * @see #REPEAT_MODE_MONTH
     * @see #REPEAT_MODE_YEAR
     */
    public int getRepeatMode() {
        return repeatMode;
    }

    /**
     * 设置当前重复模式
     *
     * @param repeatMode 当前重复模式
     * @see #REPEAT_MODE_DAY
     * @see #REPEAT_MODE_WEEK
     * @see #REPEAT_MODE_MONTH
     * @see #REPEAT_MODE_YEAR
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /**
     * 获取某个重复模式下的的重复周期
     *
     * @param repeatMode 当前重复模式
     * @return 重复周期
     * @see #REPEAT_MODE_DAY
     * @see #REPEAT_MODE_WEEK
     * @see #REPEAT_MODE_MONTH
     * @see #REPEAT_MODE_YEAR
     */
    public int getFrequency(int repeatMode) {
        // A mode with no stored interval reads as 1. Clamping the result means callers always get
        // a value in 1..99.
        Integer result = repeatFrequencyArray.get(repeatMode);
        if (result == null) {
            result = 1;
        }
        return clampFrequency(result);
    }

    /**
     * 获取当前重复模式下的重复周期
     *
     * @return 重复周期
     */
    public int getCurrentFrequency() {
        return getFrequency(getRepeatMode());
    }

    /**
     * 设置某个重复模式下的重复周期( int )
     *
     * @param repeatFrequency 重复周期
     * @param repeatMode      当前重复模式
     * @see #REPEAT_MODE_DAY
     * @see #REPEAT_MODE_WEEK
     * @see #REPEAT_MODE_MONTH
     * @see #REPEAT_MODE_YEAR
     */
    public void setFrequency(int repeatMode, int repeatFrequency) {
        // Clamps before storing, so the map never holds an out-of-range interval; for example, 0
        // is stored as 1 and 150 as 99.
        repeatFrequency = clampFrequency(repeatFrequency);
        repeatFrequencyArray.put(repeatMode, repeatFrequency);
    }

    /**
     * 取得某个重复模式下的日程重复具体日期
     * <p>
     * <li>周 - 周中的具体星期</li>
     * <li>月 - 月中的具体日期</li>
     * <li>年 - 年中的具体月份</li>
     * <li>周中第几周没有具体时间，需要和重复周期一起使用，仅提供对应接口</li>
     *
     * @param repeatMode 获取哪个重复模式的具体日期
     * @return 日期列表
     * @see #REPEAT_MODE_DAY
     * @see #REPEAT_MODE_WEEK
     * @see #REPEAT_MODE_MONTH
     * @see #REPEAT_MODE_YEAR
     */
    public List<Integer> getFrequencyDays(int repeatMode) {
        FrequencyArray frequencyArray = repeatFrequencyDetailArray.get(repeatMode);
        // When a mode has no list yet, one is seeded from initialTime. Month mode gets the start's
        // day of month, year mode its 1-based month, and week mode its DAY_OF_WEEK (1 = Sunday ..
        // 7 = Saturday); day mode gets an empty list. For example, a start on the 15th gives [15]
        // in month mode.
        if (frequencyArray == null) {
            List<Integer> list = new ArrayList<>();
            switch (repeatMode) {
                case CalendarRepeatChoice.REPEAT_MODE_MONTH:
                    list.add(getDayOfMonth());
                    break;
                case CalendarRepeatChoice.REPEAT_MODE_YEAR:
                    list.add(getMonthOfYear());
                    break;
                case CalendarRepeatChoice.REPEAT_MODE_WEEK:
                    list.add(getDayOfWeek());
                    break;
            }
            // The seed is stored, so later calls return it until setFrequencyDays replaces or
            // removes it.
            setFrequencyDays(repeatMode, list);
            frequencyArray = repeatFrequencyDetailArray.get(repeatMode);
        }
        // Returns a sorted copy, so callers can change the result without touching the stored
        // list; a stored [5, 1, 3] comes back as [1, 3, 5].
        List<Integer> result = new ArrayList<>();
        if (frequencyArray != null) {
            result.addAll(frequencyArray.array);
        }
        Collections.sort(result);
        return result;
    }

    /**
     * 设置某个重复模式下的日程重复具体日期
     * <p>
     * <li>周 - 周中的具体星期</li>
     * <li>月 - 月中的具体日期</li>
     * <li>年 - 年中的具体月份</li>
     * <li>周中第几周没有具体时间，需要和重复周期一起使用，仅提供对应接口</li>
     *
     * @param repeatMode 期设置哪个重复模式下
     * @see #REPEAT_MODE_DAY
     * @see #REPEAT_MODE_WEEK
     * @see #REPEAT_MODE_MONTH
     * @see #REPEAT_MODE_YEAR
     */
    public void setFrequencyDays(int repeatMode, List<Integer> frequencyArray) {
        // Passing null drops the mode's list, so the next getFrequencyDays reseeds it from
        // initialTime. A non-null list, even an empty one, is copied into that mode's
        // FrequencyArray, which is created on first use; the caller's list object itself is not
        // kept.
        if (frequencyArray == null) {
            repeatFrequencyDetailArray.remove(repeatMode);
        } else {
            FrequencyArray array = repeatFrequencyDetailArray.get(repeatMode);
            if (array == null) {
                array = new FrequencyArray();
                repeatFrequencyDetailArray.put(repeatMode, array);
            }
            array.setList(frequencyArray);
        }
    }

    /**
     * 是否设置重复终止条件
     *
     * @return 是否设置重复终止条件
     */
    public boolean hasFinishTime() {
        // Long.MIN_VALUE is the no-end sentinel set by resetDefaults. Any other value, including
        // 0, counts as an end time.
        return repeatFinishTime != Long.MIN_VALUE;
    }

    public void copyFrom(CalendarRepeatChoice other) {
        if (other == null) {
            return;
        }
        // Copying onto itself is skipped because copyFields clears the interval map before putting
        // in all of other's entries, which would leave that map empty.
        if (other == this) {
            return;
        }
        copyFields(other);
    }

    /**
     * 取得普通重复规则的描述
     */
    public String getDescription(Context c) {
        String finish;
        // NONE gives the same text whether or not an end is set. A preset type takes element
        // repeatType - 1 of the repeat array as its prefix (EVERY_WEEK, 3, reads element 2) and
        // adds the formatted end time only when one exists.
        if (hasFinishTime()) {
            if (repeatType == REPEAT_TYPE_NONE) {
                finish = c.getString(R.string.calendar_repeat_description_normal1);
            } else {
                String prefix = c.getResources().getStringArray(R.array.calendar_remind_repeat_array)[repeatType - 1];
                finish = c.getString(R.string.calendar_repeat_description_normal3, prefix, getFinishTimeText());
            }
        } else {
            if (repeatType == REPEAT_TYPE_NONE) {
                finish = c.getString(R.string.calendar_repeat_description_normal1);
            } else {
                String prefix = c.getResources().getStringArray(R.array.calendar_remind_repeat_array)[repeatType - 1];
                finish = c.getString(R.string.calendar_repeat_description_normal2, prefix);
            }
        }
        return finish;
    }

    /**
     * 取得自定义重复规则的描述
     */
    public String getCustomDescription(Context c) {
        // Each case below passes the interval as text only when it is above 1, and an empty string
        // otherwise; for example, 3 becomes "3" and 1 becomes "". The templates ending in 2 also
        // take the end time text.
        int frequency = getFrequency(repeatMode);
        String result;
        switch (repeatMode) {
            case REPEAT_MODE_DAY:
                if (hasFinishTime()) {
                    result = c.getString(R.string.calendar_repeat_description_custom_day2, frequency > 1 ? String.valueOf(frequency) : "", getFinishTimeText());
                } else {
                    result = c.getString(R.string.calendar_repeat_description_custom_day1, frequency > 1 ? String.valueOf(frequency) : "");
                }
                break;
            case REPEAT_MODE_WEEK:
                if (hasFinishTime()) {
                    result = c.getString(R.string.calendar_repeat_description_custom_week2, frequency > 1 ? String.valueOf(frequency) : "", describeFrequencies(c, repeatMode), getFinishTimeText());
                } else {
                    result = c.getString(R.string.calendar_repeat_description_custom_week1, frequency > 1 ? String.valueOf(frequency) : "", describeFrequencies(c, repeatMode));
                }
                break;
            case REPEAT_MODE_MONTH:
                if (hasFinishTime()) {
                    result = c.getString(R.string.calendar_repeat_description_custom_month2, frequency > 1 ? String.valueOf(frequency) : "", describeFrequencies(c, repeatMode), getFinishTimeText());
                } else {
                    result = c.getString(R.string.calendar_repeat_description_custom_month1, frequency > 1 ? String.valueOf(frequency) : "", describeFrequencies(c, repeatMode));
                }
                break;
            case REPEAT_MODE_YEAR:
                if (hasFinishTime()) {
                    result = c.getString(R.string.calendar_repeat_description_custom_year2, frequency > 1 ? String.valueOf(frequency) : "", describeFrequencies(c, repeatMode), getFinishTimeText());
                } else {
                    result = c.getString(R.string.calendar_repeat_description_custom_year1, frequency > 1 ? String.valueOf(frequency) : "", describeFrequencies(c, repeatMode));
                }
                break;
            // An unknown mode yields an empty description.
            default:
                result = "";
                break;
        }
        return result;
    }

    public String getRepeatTypeName(Context c) {
        String typeName;
        // A preset type reads element repeatType - 1 of the repeat array. A custom type joins the
        // mode's name with the custom suffix, and an unknown mode gets the suffix alone.
        if (repeatType != REPEAT_TYPE_CUSTOM) {
            typeName = c.getResources().getStringArray(R.array.calendar_remind_repeat_array)[repeatType - 1];
        } else {
            switch (repeatMode) {
                case CalendarRepeatChoice.REPEAT_MODE_DAY:
                    typeName = c.getString(R.string.calendar_repeat_custom_mode_day) + c.getString(R.string.calendar_repeat_custom);
                    break;
                case CalendarRepeatChoice.REPEAT_MODE_WEEK:
                    typeName = c.getString(R.string.calendar_repeat_custom_mode_week) + c.getString(R.string.calendar_repeat_custom);
                    break;
                case CalendarRepeatChoice.REPEAT_MODE_MONTH:
                    typeName = c.getString(R.string.calendar_repeat_custom_mode_month) + c.getString(R.string.calendar_repeat_custom);
                    break;
                case CalendarRepeatChoice.REPEAT_MODE_YEAR:
                    typeName = c.getString(R.string.calendar_repeat_custom_mode_year) + c.getString(R.string.calendar_repeat_custom);
                    break;
                default:
                    typeName = c.getString(R.string.calendar_repeat_custom);
                    break;
            }
        }
        return typeName;
    }

    /**
     * 取得停止日期字符串
     *
     * @return 停止日期字符串
     */
    public String getFinishTimeText() {
        // Returns an empty string when no end is set; otherwise the shared static format renders
        // the milliseconds.
        return hasFinishTime() ? FINISH_TIME_FORMAT.format(getRepeatFinishTime()) : "";
    }

    public void fillRequestParams(RequestParams params) {
        if (params == null) {
            return;
        }

        // ctype is always sent. The recurrence rule fields below are added only for
        // REPEAT_TYPE_CUSTOM.
        params.put("form[ctype]", repeatType);
        if (repeatFinishTime != Long.MIN_VALUE) {
            // The end time is sent only when set, converted from milliseconds to whole seconds by
            // integer division; for example, 1500000001999 becomes 1500000001.
            params.put("form[runtil]", repeatFinishTime / 1000);
        }

        if (repeatType == REPEAT_TYPE_CUSTOM) {
            // This local variable shadows the int field. It is null for an unknown mode, and rfreq
            // is then left out.
            String repeatMode = CalendarRepeatChoice.repeatModeToParam(this.repeatMode);
            if (!TextUtils.isEmpty(repeatMode)) {
                params.put("form[recurr_rule][rfreq]", repeatMode);
            }

            // The interval is clamped to 1..99, and a mode with none stored sends 1.
            params.put("form[recurr_rule][rinterval]", getFrequency(this.repeatMode));

            // Reading the list may seed and store a default from initialTime. Day mode seeds an
            // empty list, so it returns here after sending only rfreq and rinterval.
            List<Integer> frequencyDays = getFrequencyDays(this.repeatMode);
            if (frequencyDays == null || frequencyDays.isEmpty()) {
                return;
            }
            int size = frequencyDays.size();
            StringBuilder sb = new StringBuilder();
            switch (this.repeatMode) {
                case REPEAT_MODE_WEEK:
                    // Weekdays go out as the request tokens at index day - 1 of the resource
                    // array, joined by commas, and in sorted order because getFrequencyDays sorts
                    // the list.
                    for (int i = 0; i < size; i++) {
                        sb.append(CalendarRepeatChoice.getRequestParam(frequencyDays.get(i)));
                        if (i < size - 1) {
                            sb.append(",");
                        }
                    }
                    break;
                case REPEAT_MODE_MONTH:
                case REPEAT_MODE_YEAR:
                    // Month days and months go out as plain numbers, so month mode with [1, 15]
                    // sends "1,15".
                    for (int i = 0; i < size; i++) {
                        sb.append(frequencyDays.get(i));
                        if (i < size - 1) {
                            sb.append(",");
                        }
                    }
                    break;
            }

            // The field name depends on the mode: byday for week, bymonthday for month and bymonth
            // for year.
            switch (this.repeatMode) {
                case REPEAT_MODE_WEEK:
                    params.put("form[recurr_rule][byday]", sb.toString());
                    break;
                case REPEAT_MODE_MONTH:
                    params.put("form[recurr_rule][bymonthday]", sb.toString());
                    break;
                case REPEAT_MODE_YEAR:
                    params.put("form[recurr_rule][bymonth]", sb.toString());
                    break;
            }
        }
    }

    private void resetDefaults() {
        // Starting state for a new rule: no repeat, day mode and no end; the interval and day-list
        // maps start empty.
        repeatType = REPEAT_TYPE_NONE;
        repeatMode = REPEAT_MODE_DAY;
        repeatFinishTime = Long.MIN_VALUE;
    }

    public static CalendarRepeatChoice newInstance(long time) {
        return new CalendarRepeatChoice(time);
    }

    public CalendarRepeatChoice(long time) {
        // initialTime is set first because resetDefaults does not touch it. Unlike the copy and
        // Parcel constructors, this constructor relies on resetDefaults for the type, the mode and
        // the no-end sentinel.
        setInitialTime(time);
        resetDefaults();
    }

    public CalendarRepeatChoice(CalendarRepeatChoice other) {
        copyFields(other);
    }

    private void copyFields(CalendarRepeatChoice other) {
        if (other == null) {
            return;
        }

        // Scalar fields are copied directly, and the interval map is replaced wholesale.
        initialTime = other.initialTime;
        repeatType = other.repeatType;
        repeatMode = other.repeatMode;
        repeatFinishTime = other.repeatFinishTime;

        repeatFrequencyArray.clear();
        repeatFrequencyArray.putAll(other.repeatFrequencyArray);

        // Day lists are copied element by element into FrequencyArray objects owned by this
        // instance, reusing one already held under the same key, so the two rules never share a
        // list. If other has no lists, this map is cleared; otherwise keys present only here are
        // kept.
        if (other.repeatFrequencyDetailArray.size() == 0) {
            repeatFrequencyDetailArray.clear();
        } else {
            Set<Map.Entry<Integer, FrequencyArray>> entries = other.repeatFrequencyDetailArray.entrySet();
            for (Map.Entry<Integer, FrequencyArray> entry : entries) {
                Integer key = entry.getKey();
                FrequencyArray frequencyArray = repeatFrequencyDetailArray.get(key);
                if (frequencyArray == null) {
                    frequencyArray = new FrequencyArray();
                }
                repeatFrequencyDetailArray.put(key, frequencyArray);
                frequencyArray.copyFrom(entry.getValue());
            }
        }
    }

    private String describeFrequencies(Context c, int repeatMode) {
        // Uses the sorted, possibly just-seeded day list; each case joins its parts with the
        // divider string from resources.
        List<Integer> frequencyDays = getFrequencyDays(repeatMode);
        if (frequencyDays == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int size = frequencyDays.size();
        switch (repeatMode) {
            case REPEAT_MODE_WEEK:
                // Maps DAY_OF_WEEK values to names at index day - 1, so 1 (Sunday) reads element
                // 0.
                String[] strings = c.getResources().getStringArray(R.array.calendar_repeat_mode_week_arrays);
                for (int i = 0; i < size; i++) {
                    sb.append(strings[frequencyDays.get(i) - 1]);
                    if (i < size - 1) {
                        sb.append(c.getResources().getString(R.string.calendar_repeat_description_divider_symbol));
                    }
                }
                break;
            case REPEAT_MODE_MONTH:
                for (int i = 0; i < size; i++) {
                    // Each day of the month goes through the month3 template; for example, [1, 15]
                    // yields two formatted parts.
                    sb.append(c.getResources().getString(R.string.calendar_repeat_description_custom_month3, frequencyDays.get(i)));
                    if (i < size - 1) {
                        sb.append(c.getResources().getString(R.string.calendar_repeat_description_divider_symbol));
                    }
                }
                break;
            case REPEAT_MODE_YEAR:
                // Each chosen month is rendered as a date: a Calendar set to the current time gets
                // that month (converted back to zero-based) and the start's day of month. For
                // example, a start on the 10th with months [3, 7] formats month index 2 day 10,
                // then month index 6 day 10.
                int dayOfMonth = getDayOfMonth();
                Calendar calendar = Calendar.getInstance();
                for (int i = 0; i < size; i++) {
                    calendar.set(Calendar.MONTH, frequencyDays.get(i) - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    sb.append(REPEAT_MODE_YEAR_DATE_FORMAT.format(calendar.getTime()));
                    if (i < size - 1) {
                        sb.append(c.getResources().getString(R.string.calendar_repeat_description_divider_symbol));
                    }
                }
                break;
        }
        return sb.toString();
    }


    /**
     * These helpers read fields of initialTime in the default time zone, using a fresh Calendar
     * each call.
     */
    private int getDayOfMonth() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(initialTime);
        return instance.get(Calendar.DAY_OF_MONTH);
    }

    private int getDayOfWeek() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(initialTime);
        return instance.get(Calendar.DAY_OF_WEEK);
    }

    private int getMonthOfYear() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(initialTime);
        // Calendar.MONTH is zero-based, so adding 1 makes the stored months run 1..12.
        return instance.get(Calendar.MONTH) + 1;
    }

    protected CalendarRepeatChoice(Parcel in) {
        // The read order must match writeToParcel: two longs, two ints, then the interval map and
        // the day-list map. The maps are read into the already-created final maps, and
        // FrequencyArray's class loader lets the map values be restored.
        this.initialTime = in.readLong();
        this.repeatFinishTime = in.readLong();
        this.repeatType = in.readInt();
        this.repeatMode = in.readInt();

        in.readMap(repeatFrequencyArray, Integer.class.getClassLoader());
        in.readMap(repeatFrequencyDetailArray, FrequencyArray.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout that the Parcel constructor reads back.
        dest.writeLong(this.initialTime);
        dest.writeLong(this.repeatFinishTime);
        dest.writeInt(this.repeatType);
        dest.writeInt(this.repeatMode);

        dest.writeMap(repeatFrequencyArray);
        dest.writeMap(repeatFrequencyDetailArray);
    }

    public static final Creator<CalendarRepeatChoice> CREATOR = new Creator<CalendarRepeatChoice>() {

        public CalendarRepeatChoice createFromParcel(Parcel in) {
            return new CalendarRepeatChoice(in);
        }

        public CalendarRepeatChoice[] newArray(int size) {
            return new CalendarRepeatChoice[size];
        }
    };

    private static int clampFrequency(int repeatFrequency) {
        // Examples: -5 becomes 1, 42 stays 42, and 200 becomes 99.
        return Math.min(REPEAT_FREQUENCY_UPPER_LIMIT, Math.max(REPEAT_FREQUENCY_LOWER_LIMIT, repeatFrequency));
    }

    /**
     * Parcelable wrapper around one mode's day list, so that it can be a value in a map written
     * with writeMap. The list object is final; only its contents change, through setList and
     * copyFrom.
     */
    public static class FrequencyArray implements Parcelable {

        final List<Integer> array;

        public FrequencyArray() {
            array = new ArrayList<>();
        }

        protected FrequencyArray(Parcel in) {
            array = new ArrayList<>();
            in.readList(array, Integer.class.getClassLoader());
        }

        public void copyFrom(FrequencyArray other) {
            // A null source leaves the contents unchanged, whereas setList(null) clears them.
            if (other == null) {
                return;
            }
            array.clear();
            array.addAll(other.array);
        }

        public void setList(List<Integer> list) {
            // Clears first, so null or an empty list both leave an empty array, and the given
            // list's elements are copied in.
            array.clear();
            if (list == null) {
                return;
            }
            array.addAll(list);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(array);
        }

        public static final Creator<FrequencyArray> CREATOR = new Creator<FrequencyArray>() {

            public FrequencyArray createFromParcel(Parcel in) {
                return new FrequencyArray(in);
            }

            public FrequencyArray[] newArray(int size) {
                return new FrequencyArray[size];
            }
        };
    }

    public static String repeatModeToParam(int repeatMode) {
        // An unknown mode returns null, which fillRequestParams treats as empty and skips.
        String params = null;
        switch (repeatMode) {
            case REPEAT_MODE_DAY:
                params = REPEAT_MODE_DAY_PARAM;
                break;
            case REPEAT_MODE_WEEK:
                params = REPEAT_MODE_WEEK_PARAM;
                break;
            case REPEAT_MODE_MONTH:
                params = REPEAT_MODE_MONTH_PARAM;
                break;
            case REPEAT_MODE_YEAR:
                params = REPEAT_MODE_YEAR_PARAM;
                break;
        }
        return params;
    }

    public static int modeFromParam(String mode) {
        int repeatMode = REPEAT_MODE_DAY;
        // Null, empty or unrecognized text falls back to REPEAT_MODE_DAY. Matching is
        // case-sensitive because a switch on a String compares with equals.
        if (TextUtils.isEmpty(mode)) {
            return repeatMode;
        }
        switch (mode) {
            case REPEAT_MODE_DAY_PARAM:
                repeatMode = REPEAT_MODE_DAY;
                break;
            case REPEAT_MODE_WEEK_PARAM:
                repeatMode = REPEAT_MODE_WEEK;
                break;
            case REPEAT_MODE_MONTH_PARAM:
                repeatMode = REPEAT_MODE_MONTH;
                break;
            case REPEAT_MODE_YEAR_PARAM:
                repeatMode = REPEAT_MODE_YEAR;
                break;
        }
        return repeatMode;
    }

    public static Map<Integer, String> getRepeatModeNames() {
        Context context = DiskApplication.getInstance().getApplicationContext();
        // A new map is built on each call from the application context. It holds the seven preset
        // types only, with no entry for CUSTOM.
        Map<Integer, String> result = new HashMap<>(7);
        result.put(CalendarRepeatChoice.REPEAT_TYPE_NONE, context.getString(R.string.calendar_repeat_normal_array1));
        result.put(CalendarRepeatChoice.REPEAT_TYPE_EVERY_DAY, context.getString(R.string.calendar_repeat_normal_array2));
        result.put(CalendarRepeatChoice.REPEAT_TYPE_EVERY_WEEK, context.getString(R.string.calendar_repeat_normal_array3));
        result.put(CalendarRepeatChoice.REPEAT_TYPE_TWO_WEEK, context.getString(R.string.calendar_repeat_normal_array4));
        result.put(CalendarRepeatChoice.REPEAT_TYPE_EVERY_MONTH, context.getString(R.string.calendar_repeat_normal_array5));
        result.put(CalendarRepeatChoice.REPEAT_TYPE_THREE_MONTH, context.getString(R.string.calendar_repeat_normal_array6));
        result.put(CalendarRepeatChoice.REPEAT_TYPE_EVER_YEAR, context.getString(R.string.calendar_repeat_normal_array7));
        return result;
    }

    public static String getRequestParam(int index) {
        Context context = DiskApplication.getInstance().getApplicationContext();
        String[] sundays = context.getResources().getStringArray(R.array.calendar_repeat_mode_week_arrays_request_params);
        // index is 1-based, in DAY_OF_WEEK style, so 1 reads element 0; an index outside 1..array
        // length throws ArrayIndexOutOfBoundsException.
        return sundays[index - 1];
    }

    public static int indexOfRequestParam(String param) {
        // Reverse of getRequestParam: a case-insensitive match returns the 1-based position. Empty
        // input or no match returns 1, the same as the first token.
        if (TextUtils.isEmpty(param)) {
            return 1;
        }
        Context context = DiskApplication.getInstance().getApplicationContext();
        String[] sundays = context.getResources().getStringArray(R.array.calendar_repeat_mode_week_arrays_request_params);
        for (int i = 0; i < sundays.length; i++) {
            if (sundays[i].equalsIgnoreCase(param)) {
                return i + 1;
            }
        }
        return 1;
    }
}
