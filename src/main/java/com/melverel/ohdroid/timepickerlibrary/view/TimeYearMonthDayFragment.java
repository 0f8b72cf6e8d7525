/*
 * Shows a date picker with two sets of wheel pickers, solar and lunar, each with year, month, day,
 * hour and minute, and only one set's layout visible at a time. onCreateView reads the arguments
 * into the shared index fields, builds the label lists and fills both picker sets from them. A
 * change on any picker reaches the fragment through the listener classes, which reload dependent
 * lists via refreshSolarDays or refreshLunarLists and then call updateDate. updateDate reads the
 * visible set, stores the result as solar indexes and rebuilds the other set, and getSelectedDate
 * gives the result in solar terms.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melverel.ohdroid.timepickerlibrary.IdResources;
import com.melverel.ohdroid.timepickerlibrary.LayoutRes2;
import com.melverel.ohdroid.timepickerlibrary.calendar.LunarCalendar;
import com.melverel.ohdroid.timepickerlibrary.lunar.LunarConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeYearMonthDayFragment extends Fragment
{
    /**
     * Chooses which picker set getSelectedDate and updateTitle read; set from the lunar argument
     * and by showLunarPickers and showSolarPickers.
     */
    private boolean isLunar = false;
    private boolean firstReservedFlag = false;
    private boolean secondReservedFlag = false;
    /**
     * The package-private pickers and lunarMonthData are read directly by the change listener
     * classes in this package.
     */
    TimePickerItemView yearPicker;
    TimePickerItemView monthPicker;
    private TimePickerItemView dayPicker;
    TimePickerItemView hourPicker;
    TimePickerItemView minutePicker;
    TimePickerItemView nlYearPicker;
    TimePickerItemView nlMonthPicker;
    private TimePickerItemView nlDayPicker;
    TimePickerItemView nlHourPicker;
    TimePickerItemView nlMinutePicker;
    private TextView titleView;
    private List<String> yearData;
    private List<String> monthData;
    private List<String> unitLabels;
    private List<String> solarDayData;
    private List<String> hourData;
    private List<String> minuteData;
    private List<String> lunarYearData;
    /**
     * A label longer than two characters marks a leap month, both in convertLunarToSolar and in
     * the lunar listeners.
     */
    List<String> lunarMonthData;
    private List<String> lunarDayData;
    private List<String> nlHourData;
    private List<String> nlMinuteData;
    private List<String> pendingList;
    /**
     * Stored selection as picker indexes: yearOffset is the year minus 1931, monthIndex and
     * dayIndex are zero-based, and hourIndex and minuteIndex equal the hour and minute.
     */
    private int dayIndex;
    private int yearOffset;
    private int monthIndex;
    private int hourIndex;
    private int minuteIndex;
    /**
     * Last year of the year lists when above 1931; zero also turns on the future-date check in
     * updateDate.
     */
    private int endYear;
    /**
     * Zero leaves the pickers' default selected color.
     */
    private int themeColor;
    private LinearLayout glLayout;
    private LinearLayout lunarLayout;

    public TimeYearMonthDayFragment()
    {
        endYear = 0;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(LayoutRes2.fragment_time_pick_view, container, false);
        // Order matters: arguments must be read before initViews uses isLunar, endYear and the
        // indexes, and initLists must run before initData appends to the lists.
        this.readArguments();
        this.initLists();
        this.initViews(view);
        // Listeners are attached only after every picker holds its data and selection.
        this.bindListeners();
        // The title comes last because it reads the selected labels.
        this.updateTitle();
        return view;
    }

    /**
     * Arguments carry a real year and a one-based month and day; the setters turn them into
     * indexes, so year 2024, month 3, day 5 become 93, 2 and 4. Hour and minute are used as given.
     */
    private void readArguments() {
        final Bundle arguments = this.getArguments();
        this.yearOffset = arguments.getInt("year");
        this.monthIndex = arguments.getInt("month");
        this.dayIndex = arguments.getInt("day");
        this.hourIndex = arguments.getInt("hour");
        this.minuteIndex = arguments.getInt("min");
        this.isLunar = arguments.getBoolean("lunar");
        this.setYear(this.yearOffset);
        this.setMonth(this.monthIndex);
        this.setDay(this.dayIndex);
        this.setHour(this.hourIndex);
        this.setMinute(this.minuteIndex);
        // endYear is 2099 from here on, so initData builds years 1931 to 2099 and the endYear == 0
        // check in updateDate applies only if setEndYear(0) is called later.
        this.setEndYear(2099);
    }

    /**
     * The solar title joins the year, month and day labels with 年, 月 and 日, e.g. 2024年03月 followed
     * by the day label and 日; the lunar title adds the day label with no suffix.
     */
    private void updateTitle() {
        if (!this.isLunar) {
            this.titleView.setText(this.yearPicker.getSelectedData() + "年" + this.monthPicker.getSelectedData() + "月 " + this.dayPicker.getSelectedData() + "日");
        }
        else {
            this.titleView.setText(this.nlYearPicker.getSelectedData() + "年" + this.nlMonthPicker.getSelectedData() + "月 " + this.nlDayPicker.getSelectedData());
        }
    }

    // Months after the year's leap month are shifted by one in the lunar month list
    private int[] convertLunarToSolar(final int yearIndex, int month, final int day, final String monthLabel) {
        // month arrives as the picker index plus one. With leap month 4, picker index 5 gives
        // month 6, and since 4 <= 5 it becomes 5; getSelectedDate reads the result as day, month,
        // year at indexes 0 to 2.
        final int leapMonth = LunarCalendar.getInstance().getLeapMonth(yearIndex);
        if (leapMonth > 0 && leapMonth <= month - 1) {
            --month;
        }
        // The lunar year is the label at yearIndex, and a month label longer than two characters
        // is passed as the leap flag.
        return LunarConverter.lunarToSolar(day, month, Integer.parseInt(this.lunarYearData.get(yearIndex)), monthLabel.length() > 2);
    }

    /**
     * The hour and minute listeners cross over, so a change on one side is selected on the other
     * side's picker; date pickers go through refreshSolarDays or refreshLunarLists and then
     * updateDate.
     */
    private void bindListeners() {
        this.nlYearPicker.setOnSelectChangeListener(new LunarYearChangeListener(this));
        this.nlMonthPicker.setOnSelectChangeListener(new LunarMonthChangeListener(this));
        this.nlDayPicker.setOnSelectChangeListener(new LunarDayChangeListener(this));
        this.monthPicker.setOnSelectChangeListener(new SolarMonthChangeListener(this));
        this.yearPicker.setOnSelectChangeListener(new SolarYearChangeListener(this));
        this.dayPicker.setOnSelectChangeListener(new SolarDayChangeListener(this));
        this.hourPicker.setOnSelectChangeListener(new SolarHourChangeListener(this));
        this.minutePicker.setOnSelectChangeListener(new SolarMinuteChangeListener(this));
        this.nlHourPicker.setOnSelectChangeListener(new LunarHourChangeListener(this));
        this.nlMinutePicker.setOnSelectChangeListener(new LunarMinuteChangeListener(this));
    }

    /**
     * Called by the lunar year and month listeners. yearIndex is clamped against yearData, which
     * holds the same years as lunarYearData; the days are fetched for monthIndex + 1, or for
     * monthIndex itself when isAfterLeapMonth(yearIndex, monthIndex) is true.
     */
    final void refreshLunarLists(int yearIndex, int monthIndex, final boolean isLeapMonth) {
        // Both lunar lists are cleared and refilled in place rather than replaced, then handed
        // back to their pickers through setData.
        if (this.lunarDayData != null) {
            this.lunarDayData.clear();
        }
        if (yearIndex >= this.yearData.size()) {
            yearIndex = this.yearData.size() - 1;
        }
        if (yearIndex < 0) {
            yearIndex = 0;
        }
        if (monthIndex >= this.monthData.size()) {
            monthIndex = this.monthData.size();
        }
        if (monthIndex < 0) {
            monthIndex = 0;
        }
        this.lunarDayData.addAll(LunarCalendar.getInstance().getLunarDays(yearIndex, LunarCalendar.getInstance().isAfterLeapMonth(yearIndex, monthIndex) ? monthIndex : monthIndex + 1, isLeapMonth));
        if (this.lunarMonthData != null) {
            this.lunarMonthData.clear();
        }
        // Month labels are reloaded after the days, so the leap flag used above comes from the
        // caller, not from this new list.
        this.lunarMonthData.addAll(LunarCalendar.getInstance().getLunarMonths(yearIndex));
        this.nlDayPicker.setData(this.lunarDayData);
        this.nlMonthPicker.setData(this.lunarMonthData);
    }

    private void initViews(final View view) {
        this.titleView = view.findViewById(IdResources.tv_title);
        this.yearPicker = view.findViewById(IdResources.yearPickerItem);
        this.monthPicker = view.findViewById(IdResources.monthPickerItem);
        this.dayPicker = view.findViewById(IdResources.dayPickerItem);
        this.hourPicker = view.findViewById(IdResources.hourPickerItem);
        this.minutePicker = view.findViewById(IdResources.minPickerItem);
        this.nlYearPicker = view.findViewById(IdResources.nlYearPickerItem);
        this.nlMonthPicker = view.findViewById(IdResources.nlMonthPickerItem);
        this.nlDayPicker = view.findViewById(IdResources.nlDayPickerItem);
        this.nlHourPicker = view.findViewById(IdResources.nlHourPickerItem);
        this.nlMinutePicker = view.findViewById(IdResources.nlMinPickerItem);
        this.glLayout = view.findViewById(IdResources.ll_gl);
        this.lunarLayout = view.findViewById(IdResources.ll_nl);
        // Hour and minute pickers start hidden.
        this.hourPicker.setVisibility(View.GONE);
        this.minutePicker.setVisibility(View.GONE);
        this.nlHourPicker.setVisibility(View.GONE);
        this.nlMinutePicker.setVisibility(View.GONE);
        // isLunar, read from the arguments, decides which layout is visible at start.
        if (this.isLunar) {
            this.showLunarPickers();
        }
        else {
            this.showSolarPickers();
        }
        // initData runs last because it uses every picker found above.
        this.initData();
    }

    private void initData() {
        this.unitLabels.add("年");
        this.unitLabels.add("月");
        this.unitLabels.add("日");
        // Years run from 1931 to the current year, or to endYear when it is above 1931; with
        // endYear 2099 that is 169 labels, index 0 being 1931, matching setYear's offset.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR);
        int year = 1931;
        if (this.endYear > year) {
            lastYear = this.endYear;
        }
        for (int i = year; i <= lastYear; ++i) {
            this.yearData.add(i + "");
        }
        final StringBuilder sb = new StringBuilder();
        // Months are two-digit labels 01 to 12, so parsing a label gives the one-based month.
        for (int j = 1; j <= 12; ++j) {
            if (j <= 9) {
                sb.append("0").append(j);
            }
            else {
                sb.append(j);
            }
            this.monthData.add(sb.toString());
            sb.delete(0, sb.length());
        }
        // The same labels go into the solar and lunar lists: hours 00 to 23 and minutes 00 to 59,
        // so a picker index equals the hour or minute.
        for (int k = 0; k < 24; ++k) {
            final String format = String.format("%02d", k);
            this.hourData.add(format);
            this.nlHourData.add(format);
        }
        for (int l = 0; l < 60; ++l) {
            final String format2 = String.format("%02d", l);
            this.minuteData.add(format2);
            this.nlMinuteData.add(format2);
        }
        this.yearPicker.setData(this.yearData);
        this.yearPicker.setHintText(this.unitLabels.get(0));
        this.monthPicker.setData(this.monthData);
        this.monthPicker.setHintText(this.unitLabels.get(1));
        // The day picker gets no data here; refreshPickers loads the days for the stored year and
        // month.
        this.dayPicker.setHintText(this.unitLabels.get(2));
        this.hourPicker.setData(this.hourData);
        this.minutePicker.setData(this.minuteData);
        this.nlHourPicker.setData(this.nlHourData);
        this.nlMinutePicker.setData(this.nlMinuteData);
        this.refreshPickers();
        this.applyThemeColor();
        // The lunar years also start at 1931 so they match the solar years one for one.
        while (year <= lastYear) {
            this.lunarYearData.add(year + "");
            ++year;
        }
        // The lunar pickers are set up last, after lunarYearData is filled, from the stored solar
        // indexes.
        this.applyLunarDate(this.getLunarDateArray());
    }

    /**
     * A yearIndex past the end becomes the last year and a negative one becomes 0. For example,
     * yearIndex 93 and monthIndex 1 ask getSolarDays for 2024 and month 2. Unlike
     * refreshLunarLists, this replaces solarDayData with the returned list.
     */
    final void refreshSolarDays(int yearIndex, int monthIndex) {
        if (yearIndex >= this.yearData.size()) {
            yearIndex = this.yearData.size() - 1;
        }
        if (yearIndex < 0) {
            yearIndex = 0;
        }
        if (monthIndex >= this.monthData.size()) {
            monthIndex = this.monthData.size();
        }
        if (monthIndex < 0) {
            monthIndex = 0;
        }
        this.solarDayData = LunarCalendar.getSolarDays(Integer.parseInt(this.yearData.get(yearIndex)), Integer.parseInt(this.monthData.get(monthIndex)));
        this.dayPicker.setData(this.solarDayData);
    }

    /**
     * Takes the array from getLunarDateArray: year index, zero-based month, zero-based day, leap
     * flag, hour and minute. The month and day lists are replaced with the ones LunarCalendar
     * returns.
     */
    private void applyLunarDate(final int[] array) {
        this.lunarMonthData = LunarCalendar.getInstance().getLunarMonths(array[0]);
        // Days are fetched with the one-based month before array[1] is turned into a picker index
        // below.
        this.lunarDayData = LunarCalendar.getInstance().getLunarDays(array[0], array[1] + 1, array[3] > 0);
        this.nlYearPicker.setData(this.lunarYearData);
        this.nlYearPicker.setHintText("年");
        this.nlMonthPicker.setData(this.lunarMonthData);
        this.nlDayPicker.setData(this.lunarDayData);
        this.nlYearPicker.setSelectedIndex(array[0]);
        // Turns array[1] into the month picker index in place: one more when isAfterLeapMonth
        // holds, and one more again for the leap month itself, so month index 4 becomes 5 or 6.
        array[1] = (LunarCalendar.getInstance().isAfterLeapMonth(array[0], array[1]) ? (array[1] + 1) : array[1]);
        if (array[3] > 0) {
            ++array[1];
        }
        this.nlMonthPicker.setSelectedIndex(array[1]);
        this.nlDayPicker.setSelectedIndex(array[2]);
        this.nlHourPicker.setSelectedIndex(array[4]);
        this.nlMinutePicker.setSelectedIndex(array[5]);
        // All five lunar pickers are redrawn only after their data and indexes are set.
        this.nlYearPicker.refresh();
        this.nlMonthPicker.refresh();
        this.nlDayPicker.refresh();
        this.nlHourPicker.refresh();
        this.nlMinutePicker.refresh();
    }

    // Converts the current solar selection to lunar picker indexes: year, month, day, leap flag, hour, minute
    private int[] getLunarDateArray() {
        // Stored indexes become a one-based day and month and a real year: dayIndex 4, monthIndex
        // 2, yearOffset 93 give 5, 3 and 2024. The result is read as day, month, year and leap
        // flag.
        final int[] lunarDate = LunarConverter.solarToLunar(this.dayIndex + 1, this.monthIndex + 1, this.yearOffset + 1931);
        if (lunarDate == null || lunarDate[2] < 1931) {
            // No conversion, or a date before lunar 1931: the first entry of the lunar lists.
            return new int[] { 0, 0, 0, 0, this.hourIndex, this.minuteIndex };
        }
        if (lunarDate != null) {
            // Example: lunar day 15, month 8, year 2000 become year index 69, month index 7 and
            // day index 14, and the leap flag at index 3 is kept.
            final int lunarDayIndex = lunarDate[0] - 1;
            lunarDate[0] = lunarDate[2] - 1931;
            --lunarDate[1];
            lunarDate[2] = lunarDayIndex;
        }
        return new int[] { lunarDate[0], lunarDate[1], lunarDate[2], lunarDate[3], this.hourIndex, this.minuteIndex };
    }

    /**
     * Only toggles the layouts and isLunar; no list is rebuilt, since updateDate already keeps the
     * hidden set in step.
     */
    public void showLunarPickers() {
        this.isLunar = true;
        this.glLayout.setVisibility(View.GONE);
        this.lunarLayout.setVisibility(View.VISIBLE);
    }

    public void showSolarPickers() {
        this.isLunar = false;
        this.glLayout.setVisibility(View.VISIBLE);
        this.lunarLayout.setVisibility(View.GONE);
    }

    /**
     * fromSolar tells which side just changed, and the other side is rebuilt. The title is updated
     * first, so it matches the pickers even when the method returns early.
     */
    void updateDate(final boolean fromSolar) {
        this.updateTitle();
        final int[] selectedDate = this.getSelectedDate();
        // null comes from a lunar selection that cannot be converted; the stored indexes then stay
        // as they were.
        if (selectedDate == null) {
            return;
        }
        // When no end year is set, dates later than now are ignored and the stored selection stays
        // as it was.
        if (this.endYear == 0 && LunarCalendar.isTimeOver(selectedDate)) {
            return;
        }
        // getSelectedDate always yields a solar year and a one-based month and day, so the setters
        // turn them back into indexes; the flag at index 3 is not stored.
        this.setYear(selectedDate[0]);
        this.setMonth(selectedDate[1]);
        this.setDay(selectedDate[2]);
        this.setHour(selectedDate[4]);
        this.setMinute(selectedDate[5]);
        if (fromSolar) {
            // Solar change: the lunar indexes are recomputed from the new solar values and the
            // lunar pickers are reloaded.
            this.applyLunarDate(this.getLunarDateArray());
        }
        else {
            // Lunar change: the solar day list is reloaded and every solar picker is reselected.
            this.refreshPickers();
        }
    }

    /**
     * Only initData reads endYear for the year range, so a call after the view is built changes
     * only the check in updateDate.
     */
    public void setEndYear(final int endYear) {
        this.endYear = endYear;
    }

    private void initLists() {
        this.yearData = new ArrayList<>();
        this.monthData = new ArrayList<>();
        this.solarDayData = new ArrayList<>();
        this.hourData = new ArrayList<>();
        this.minuteData = new ArrayList<>();
        this.unitLabels = new ArrayList<>();
        this.lunarYearData = new ArrayList<>();
        this.lunarMonthData = new ArrayList<>();
        this.lunarDayData = new ArrayList<>();
        this.nlHourData = new ArrayList<>();
        this.nlMinuteData = new ArrayList<>();
        this.pendingList = new ArrayList<>();
    }

    /**
     * Real year to year index, e.g. 2024 gives 93; the same offset indexes yearData and
     * lunarYearData.
     */
    public void setYear(final int year) {
        this.yearOffset = year - 1931;
    }

    /**
     * One-based month to zero-based index, e.g. 3 gives 2; setDay does the same for days.
     */
    public void setMonth(final int month) {
        this.monthIndex = month - 1;
    }

    public void setDay(final int day) {
        this.dayIndex = day - 1;
    }

    /**
     * The day list is reloaded first, so dayIndex is selected against the days of the stored year
     * and month.
     */
    private void refreshPickers() {
        this.refreshSolarDays(this.yearOffset, this.monthIndex);
        this.yearPicker.setSelectedIndex(this.yearOffset);
        this.monthPicker.setSelectedIndex(this.monthIndex);
        this.dayPicker.setSelectedIndex(this.dayIndex);
        this.hourPicker.setSelectedIndex(this.hourIndex);
        this.minutePicker.setSelectedIndex(this.minuteIndex);
        this.yearPicker.refresh();
        this.monthPicker.refresh();
        this.dayPicker.refresh();
        this.hourPicker.refresh();
        this.minutePicker.refresh();
    }

    private void applyThemeColor() {
        if (this.themeColor != 0) {
            this.dayPicker.setPaintSelectedColor(this.themeColor);
            this.hourPicker.setPaintSelectedColor(this.themeColor);
            this.minutePicker.setPaintSelectedColor(this.themeColor);
        }
    }

    /**
     * Stored as given, because the hour labels start at 00 and the value is also the picker index.
     */
    public void setHour(final int hourIndex) {
        this.hourIndex = hourIndex;
    }

    public void setMinute(final int minuteIndex) {
        this.minuteIndex = minuteIndex;
    }

    /**
     * Returns year, month, day, a flag that is 1 when read from the lunar pickers and 0 otherwise,
     * hour and minute, all as solar values; returns null if the lunar selection cannot be
     * converted.
     */
    public int[] getSelectedDate() {
        int[] array = null;
        if (!this.isLunar) {
            array = new int[6];
            // Solar labels are parsed directly, since they are plain numbers such as 2024 and 03.
            array[0] = Integer.parseInt(this.yearPicker.getSelectedData());
            array[1] = Integer.parseInt(this.monthPicker.getSelectedData());
            array[2] = Integer.parseInt(this.dayPicker.getSelectedData());
            array[3] = 0;
            array[4] = Integer.parseInt(this.hourPicker.getSelectedData());
            array[5] = Integer.parseInt(this.minutePicker.getSelectedData());
        }
        else {
            final int selectedIndex = this.nlYearPicker.getSelectedIndex();
            final int month = this.nlMonthPicker.getSelectedIndex() + 1;
            final int day = this.nlDayPicker.getSelectedIndex() + 1;
            final String selectedData = this.nlMonthPicker.getSelectedData();
            // Lunar picker indexes go through convertLunarToSolar, which returns day, month, year,
            // so the values are reordered below.
            final int[] convertLunarToSolar = this.convertLunarToSolar(selectedIndex, month, day, selectedData);
            if (convertLunarToSolar == null) {
                Log.e(this.getClass().getSimpleName(), "-------无效的农历时间无法转化为公历---------");
                return null;
            }
            array = new int[6];
            array[0] = convertLunarToSolar[2];
            array[1] = convertLunarToSolar[1];
            array[2] = convertLunarToSolar[0];
            array[3] = 1;
            array[4] = Integer.parseInt(this.nlHourPicker.getSelectedData());
            array[5] = Integer.parseInt(this.nlMinutePicker.getSelectedData());
        }
        return array;
    }
}
