/*
 * A bottom-anchored dialog that lets the user pick a date, and optionally an hour and minute, on a
 * solar page and a lunar page held in a ViewPager, and reports the choice as a solar int array.
 * Most setters only store values in fields that onCreate reads, so they take effect only when
 * called before the first show(). onCreate inflates the same column layout twice, wires one
 * listener object per picker, fills the lists and builds the page list; show() then hands the
 * pages to the adapter. Each picker change funnels into updateSelection, which reads the visible
 * page, stores the result in the offset fields and redraws the other page from them, while
 * updateDateText refreshes the header and weekday labels.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.melverel.ohdroid.timepickerlibrary.ArrayResources;
import com.melverel.ohdroid.timepickerlibrary.AttrResources;
import com.melverel.ohdroid.timepickerlibrary.IdResources;
import com.melverel.ohdroid.timepickerlibrary.LayoutRes2;
import com.melverel.ohdroid.timepickerlibrary.StringResources;
import com.melverel.ohdroid.timepickerlibrary.StyleResources;
import com.melverel.ohdroid.timepickerlibrary.calendar.LunarCalendar;
import com.melverel.ohdroid.timepickerlibrary.newlib.util.LocaleUtil;
import com.melverel.ohdroid.timepickerlibrary.newlib.lunar.LunarConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Also serves as the click listener for the pre_year, next_year, pre_year_en and next_year_en
 * views; the confirm and cancle buttons use a separate ConfirmCancelClickListener.
 */
public class TwoTimePickerDialog2 extends Dialog implements View.OnClickListener {
    /**
     * Passed to both year pickers' setIsInfinite in onCreate.
     */
    private boolean infinite = false;
    /**
     * Read on every show() to choose which page is shown first.
     */
    private boolean startOnSecondPage = false;
    /**
     * Read once in onCreate to show or hide the hour and minute columns; applyColumnWeights runs
     * afterwards and can override it.
     */
    private boolean showTime = false;
    /**
     * 0 shows a solar and a lunar page, 1 only the solar page and 2 only the lunar page;
     * applyModeRestriction forces 1 outside a Chinese locale.
     */
    private int pickerMode = 0;

    private ViewListPagerAdapterAlt pagerAdapter;
    private LinearLayout lunarLayout, solarLayout;
    private TextView dateLabel;
    private TextView dateShowLabel;
    /**
     * Pages handed to the adapter in show(); initData fills it in page order.
     */
    private List<View> pageViews;
    private View solarPageView;
    private View lunarPageView;
    private TextView confirmButton;
    /**
     * Solar year labels starting at 1931, so a picker index plus 1931 is the year.
     */
    private java.util.List<String> yearList;
    private java.util.List<String> lunarYearLabels, monthList, dateLabels, dayList, hourList, minuteList, lunarYearList;
    private List<String> lunarDayList;
    /**
     * Receives the confirmed solar time; package-visible so the click listener can check it before
     * calling confirm().
     */
    OnTimeConfirmListener timeListener;
    /**
     * Package-visible so the select listeners can read indices and mirror hour and minute between
     * the two pages.
     */
    InfiniteTimePickerItemViewV2 solarYearPicker, solarMonthPicker, lunarYearPicker, lunarMonthPicker, solarHourPicker, solarMinutePicker, lunarHourPicker, lunarMinutePicker;
    private InfiniteTimePickerItemViewV2 solarDayPicker;
    private InfiniteTimePickerItemViewV2 lunarDayPicker;
    /**
     * The stored selection that both pages are redrawn from. yearOffset is the year minus 1931,
     * monthOffset and dayOffset are zero-based, and hourValue and minuteValue hold the hour and
     * minute as is. A selectedColor of 0 leaves the pickers in their own colors.
     */
    private int yearOffset, monthOffset, dayOffset, hourValue, minuteValue, selectedColor;
    private ViewPager viewPager;
    private PagerSlidingIndicator pagerIndicator;
    /**
     * Lunar month labels for the picked lunar year, with the leap month as its own entry;
     * setLunarPickers replaces this list and updateLunarPickers refills it in place.
     */
    List<String> lunarMonthList;
    /**
     * When true, only the solar page view is paged and the lunar header row is shown.
     */
    private boolean lunarOnly;
    /**
     * 0 turns on the time-over check in confirm and updateSelection; a value above 1931 becomes
     * the last year in the lists in place of the current year.
     */
    private int minYear = 0;
    private List<String> lunarHourList, lunarMinuteList;
    private View.OnClickListener clickListener = new ConfirmCancelClickListener(this);
    /**
     * Weights for the year, month, day, hour and minute columns, in that order; 0 hides a column
     * on both pages, so with these defaults hour and minute stay hidden.
     */
    private float[] columnWeights = {3, 2, 2, 0, 0};
    private TextView weekText;
    private TextView lunarWeekText;
    /**
     * Hides the day column on both pages when set, unless a positive day weight shows it again in
     * applyColumnWeights.
     */
    private boolean hideDayPicker = false;

    public TwoTimePickerDialog2(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.two_time_picker_view_v2);
        // These four views call back into onClick below, which steps the year.
        findViewById(IdResources.pre_year).setOnClickListener(this);
        findViewById(IdResources.next_year).setOnClickListener(this);
        findViewById(IdResources.pre_year_en).setOnClickListener(this);
        findViewById(IdResources.next_year_en).setOnClickListener(this);
        solarLayout = findViewById(IdResources.ll_year);
        lunarLayout = findViewById(IdResources.ll_year_en);
        pageViews = new ArrayList<>();
        viewPager = findViewById(IdResources.vpTimePicker);


        //solar page view
        solarPageView = LayoutInflater.from(getContext()).inflate(LayoutRes2.activity_two_time_pick_view_v2, null);
        // Looked up in the dialog layout, not in a page.
        pagerIndicator = findViewById(IdResources.sg_message_choose);

        solarYearPicker = solarPageView.findViewById(IdResources.yearPickerItem);
        solarMonthPicker = solarPageView.findViewById(IdResources.monthPickerItem);
        solarDayPicker = solarPageView.findViewById(IdResources.dayPickerItem);
        solarHourPicker = solarPageView.findViewById(IdResources.hourPickerItem);
        solarMinutePicker = solarPageView.findViewById(IdResources.minPickerItem);
        weekText = solarPageView.findViewById(IdResources.tv_week);
        weekText.setBackgroundColor(getWeekColor());


        // A second inflation of the same layout gives the lunar page its own pickers under the
        // same ids.
        lunarPageView = LayoutInflater.from(getContext()).inflate(LayoutRes2.activity_two_time_pick_view_v2, null);
        lunarYearPicker = lunarPageView.findViewById(IdResources.yearPickerItem);
        lunarMonthPicker = lunarPageView.findViewById(IdResources.monthPickerItem);
        lunarDayPicker = lunarPageView.findViewById(IdResources.dayPickerItem);
        lunarHourPicker = lunarPageView.findViewById(IdResources.hourPickerItem);
        lunarMinutePicker = lunarPageView.findViewById(IdResources.minPickerItem);
        lunarWeekText = lunarPageView.findViewById(IdResources.tv_week);
        lunarWeekText.setBackgroundColor(getWeekColor());

        // Only the year columns receive the infinite flag.
        solarYearPicker.setIsInfinite(infinite);
        lunarYearPicker.setIsInfinite(infinite);
        // Visibility set here and in the hideDayPicker step can be overridden by
        // applyColumnWeights below.
        if (showTime) {
            solarHourPicker.setVisibility(View.VISIBLE);
            solarMinutePicker.setVisibility(View.VISIBLE);
            lunarHourPicker.setVisibility(View.VISIBLE);
            lunarMinutePicker.setVisibility(View.VISIBLE);
        } else {
            solarHourPicker.setVisibility(View.GONE);
            solarMinutePicker.setVisibility(View.GONE);
            lunarHourPicker.setVisibility(View.GONE);
            lunarMinutePicker.setVisibility(View.GONE);
        }
        if (hideDayPicker) {
            solarDayPicker.setVisibility(View.GONE);
            lunarDayPicker.setVisibility(View.GONE);
        }
        // Runs after the showTime and hideDayPicker steps, so each column's weight has the final
        // say: a positive weight makes it visible, 0 hides it, and a negative weight leaves it as
        // set above.
        applyColumnWeights();
        // One listener per picker, each writing back through this dialog's package-visible fields
        // and methods; solar changes redraw the lunar page and lunar changes redraw the solar
        // page.
        lunarYearPicker.setOnSelectChangeListener(new LunarYearSelectListener(this));
        lunarMonthPicker.setOnSelectChangeListener(new LunarMonthSelectListener(this));
        lunarDayPicker.setOnSelectChangeListener(new LunarDaySelectListener(this));
        solarMonthPicker.setOnSelectChangeListener(new SolarMonthSelectListener(this));
        solarYearPicker.setOnSelectChangeListener(new SolarYearSelectListener(this));
        solarDayPicker.setOnSelectChangeListener(new SolarDaySelectListener(this));
        solarHourPicker.setOnSelectChangeListener(new SolarHourSelectListener(this));

        solarMinutePicker.setOnSelectChangeListener(new SolarMinuteSelectListener(this));
        lunarHourPicker.setOnSelectChangeListener(new LunarHourSelectListener(this));
        lunarMinutePicker.setOnSelectChangeListener(new LunarMinuteSelectListener(this));
        // Only the solar day picker gets a scroll listener, and that listener only logs.
        solarDayPicker.setOnScrollingChangeListener(new DayScrollListener(this));


        // The adapter receives its pages in show(), after initData has built pageViews.
        pagerAdapter = new ViewListPagerAdapterAlt();
        viewPager.setAdapter(pagerAdapter);
        pagerIndicator.setViewPager(viewPager);


        // The lists exist only once onCreate has run, so updateDays, updateLunarPickers and the
        // listeners cannot be used before the first show().
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();
        hourList = new ArrayList<>();
        minuteList = new ArrayList<>();
        dateLabels = new ArrayList<>();
        lunarYearList = new ArrayList<>();
        lunarMonthList = new ArrayList<>();
        lunarDayList = new ArrayList<>();
        lunarHourList = new ArrayList<>();
        lunarMinuteList = new ArrayList<>();
        lunarYearLabels = new ArrayList<>();

        dateLabel = findViewById(IdResources.tv_date);
        dateShowLabel = findViewById(IdResources.tv_date_show);
        confirmButton = findViewById(IdResources.confirm);
        confirmButton.setOnClickListener(clickListener);
        findViewById(IdResources.cancle).setOnClickListener(clickListener);

        // Must follow list creation and listener wiring, because it fills the lists, sets the
        // first indices and builds the page list.
        initData();


        // Registered after initData; the setCurrentItem call in show() can then fire it, so
        // starting on the second page stores and redraws from that page.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Fills the header and weekday labels for the starting selection.
        updateDateText();
        setupWindow();
    }

    @ColorInt
    public int getWeekColor() {
        TypedValue mTypedValue = new TypedValue();
        Context context = getContext();
        context.getTheme().resolveAttribute(AttrResources.colorPrimary, mTypedValue, true);
        return ColorUtils.setAlphaComponent(context.getResources().getColor(mTypedValue.resourceId), 17);

    }

    /**
     * 设置列的权重
     */
    private void setColumnWeight(float weight, InfiniteTimePickerItemViewV2 solarColumn, InfiniteTimePickerItemViewV2 lunarColumn) {
        // A weight applies to the matching solar and lunar columns together, so both pages keep
        // the same shape; a negative weight changes nothing.
        if (weight == 0) {
            solarColumn.setVisibility(View.GONE);
            lunarColumn.setVisibility(View.GONE);
        } else if (weight > 0) {
            solarColumn.setVisibility(View.VISIBLE);
            lunarColumn.setVisibility(View.VISIBLE);
            // The cast needs each column to sit directly in a LinearLayout; the modified params
            // are set back so the new weight takes effect.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) solarColumn.getLayoutParams();
            params.weight = weight;
            solarColumn.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) lunarColumn.getLayoutParams();
            params.weight = weight;
            lunarColumn.setLayoutParams(params);
        }
    }


    /**
     * Maps array position to column: 0 year, 1 month, 2 day, 3 hour, 4 minute. Positions past 4
     * are ignored, and a shorter array leaves the remaining columns as they were.
     */
    private void applyColumnWeights() {
        for (int i = 0; i < columnWeights.length; i++) {
            float weight = columnWeights[i];
            switch (i) {
                case 0:
                    setColumnWeight(weight, solarYearPicker, lunarYearPicker);
                    break;
                case 1:
                    setColumnWeight(weight, solarMonthPicker, lunarMonthPicker);
                    break;
                case 2:
                    setColumnWeight(weight, solarDayPicker, lunarDayPicker);
                    break;
                case 3:
                    setColumnWeight(weight, solarHourPicker, lunarHourPicker);
                    break;
                case 4:
                    setColumnWeight(weight, solarMinutePicker, lunarMinutePicker);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the visible page's selection as a solar time, writes its weekday to both pages and its
     * year to the header. When the lunar selection cannot be converted, getSelectedTime returns
     * null and every label keeps its old text.
     */
    public void updateDateText() {
        int[] timeArr = getSelectedTime();
        Context context = getContext();
        String year = context.getString(StringResources.year);
        String month = context.getString(StringResources.month);
        String day = context.getString(StringResources.day);
        if(timeArr!=null){
            Log.d("HSH_log", "TimePickerDialogV2_showDate: week = "+ LunarCalendar.getWeekText(timeArr,context));
            lunarWeekText.setText("(" + LunarCalendar.getWeekText(timeArr,context) + ")");
            weekText.setText("(" + LunarCalendar.getWeekText(timeArr,context) + ")");
            // The year number followed by the localized year string.
            dateLabel.setText(timeArr[0] + year);
            // Chinese locales copy the suffixed year; other locales show the bare year number.
            dateShowLabel.setText(LocaleUtil.isChinese(getContext()) ? dateLabel.getText() : "" + timeArr[0]);
        }
    }


    /**
     * Returns the selected solar time, or null when the lunar selection cannot be converted. With
     * minYear 0, a time that isTimeOver rejects only shows a toast and skips the listener, though
     * the array is still returned. timeListener must be set, which the click listener checks
     * first.
     */
    final int[] confirm() {
        int selectedTime[] = getSelectedTime();
        if (selectedTime == null) {
            return null;
        }
        if (minYear == 0 && LunarCalendar.isTimeOver(selectedTime)) {
            Toast.makeText(getContext(), getContext().getString(StringResources.time_over_hint), Toast.LENGTH_SHORT).show();
        } else {
            timeListener.onClick(selectedTime);
        }
        return selectedTime;
    }

    /**
     * Builds a 7-element array: [0] year, [1] month, [2] day, [3] 0 for the solar page or 1 for
     * the lunar page, [4] hour, [5] minute, [6] leap flag. Page 0 reads the solar pickers' labels,
     * and any other page converts the lunar pickers, so [0] to [2] are solar in both cases.
     */
    private int[] getSelectedTime() {
        int[] intArray = new int[7];
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            // parseInt needs each selected label to be a plain number.
            intArray[0] = Integer.parseInt(solarYearPicker.getSelectedData());
            intArray[1] = Integer.parseInt(solarMonthPicker.getSelectedData());
            intArray[2] = Integer.parseInt(solarDayPicker.getSelectedData());
            // [6] stays 0 on the solar page.
            intArray[3] = 0;
            intArray[4] = Integer.parseInt(solarHourPicker.getSelectedData());
            intArray[5] = Integer.parseInt(solarMinutePicker.getSelectedData());
        } else {
            // The lunar year is passed as a picker index and month and day as 1-based list
            // positions; lunarToSolar turns the month position into a month number.
            int[] lunarTime = lunarToSolar(lunarYearPicker.getSelectedIndex(), lunarMonthPicker.getSelectedIndex() + 1, lunarDayPicker.getSelectedIndex() + 1, lunarMonthPicker.getSelectedData());
            if (lunarTime == null) {
                Log.e(getClass().getSimpleName(), "-------无效的农历时间无法转化为公历---------");
                return null;
            }
            // The converter's result is read as day, month, year in positions 0 to 2, hence the
            // reversal.
            intArray[0] = lunarTime[2];
            intArray[1] = lunarTime[1];
            intArray[2] = lunarTime[0];
            intArray[3] = 1;
            intArray[4] = Integer.parseInt(lunarHourPicker.getSelectedData());
            intArray[5] = Integer.parseInt(lunarMinutePicker.getSelectedData());
            // A month label of more than two characters is a leap month.
            intArray[6] = lunarMonthPicker.getSelectedData().length() > 2 ? 1 : 0;
        }
        return intArray;
    }

    /**
     * Fills the lists and pickers from the stored offsets, then builds the page list in two passes
     * around the lunar setup. Calling applyModeRestriction first makes a non-Chinese locale use
     * mode 1 even when setPickerMode was never called.
     */
    private void initData() {
        applyModeRestriction();
        dateLabels.add(getContext().getString(StringResources.year));
        dateLabels.add(getContext().getString(StringResources.month));
        dateLabels.add(getContext().getString(StringResources.day));
        dateLabels.add(getContext().getString(StringResources.hour));
        dateLabels.add(getContext().getString(StringResources.min));

        // The year range runs from 1931 to the current year, or to minYear when that is later; for
        // example, minYear 2050 gives 120 entries, 1931 to 2050.
        int end = Calendar.getInstance().get(Calendar.YEAR);
        if (minYear > 1931) {
            end = minYear;
        }
        for (int year = 1931; year <= end; year++) {
            yearList.add("" + year);
        }
        String[] above = getContext().getResources().getStringArray(ArrayResources.Month_array);
        for (int i = 0; i < above.length; i++) {
            monthList.add("" + above[i]);
        }

        // Hours and minutes are zero-padded, so index n holds n and parseInt returns it; for
        // example, index 7 is "07".
        for (int hour = 0; hour < 24; hour++) {
            String hourStr = String.format("%02d", hour);
            hourList.add(hourStr);
            lunarHourList.add(hourStr);
        }
        for (int min = 0; min < 60; min++) {
            String str = String.format("%02d", min);
            minuteList.add(str);
            lunarMinuteList.add(str);
        }
        solarYearPicker.setData(yearList);
        solarMonthPicker.setData(monthList);

        solarHourPicker.setData(hourList);
        solarMinutePicker.setData(minuteList);

        lunarHourPicker.setData(lunarHourList);
        lunarMinutePicker.setData(lunarMinuteList);

        // dateLabels holds year, month, day, hour and minute in that order, so index 1 is the
        // month label.
        solarMonthPicker.setDateText(dateLabels.get(1));
        lunarMonthPicker.setDateText(dateLabels.get(1));
        solarDayPicker.setDateText(dateLabels.get(2));
        solarHourPicker.setDateText(dateLabels.get(3));
        lunarHourPicker.setDateText(dateLabels.get(3));
        solarMinutePicker.setDateText(dateLabels.get(4));
        lunarMinutePicker.setDateText(dateLabels.get(4));


        // Sets the solar indices from the offsets before the lunar pickers are derived from the
        // same offsets below.
        restoreSelection();
        applyPickerColor();

        // Two passes decide the page list. This first pass chooses page 0. In modes 1 and 2
        // setupLunarView runs in both passes, but it adds its page only once.
        if (lunarOnly) {
            pageViews.add(solarPageView);
        } else {
            switch (pickerMode) {
                case 1:
                case 2:
                    setupLunarView();
                    break;
                default:
                    pageViews.add(solarPageView);
                    break;
            }
        }

        // The lunar year list must be filled before setLunarPickers, which sets it on the lunar
        // year picker and selects an index in it.
        for (int year = 1931; year <= end; year++) {
            lunarYearList.add("" + year);
        }
        // Converts the stored solar offsets to a lunar selection and applies it to the lunar page.
        setLunarPickers(toLunarSelection());

        // Second pass: mode 0 appends the lunar page after the solar one for two pages, and
        // lunarOnly shows the lunar header row in place of the indicator.
        if (lunarOnly) {
            showLunarHeader();
        } else {
            switch (pickerMode) {
                case 1:
                case 2:
                    setupLunarView();
                    break;
                default:
                    pageViews.add(lunarPageView);
                    break;
            }
        }
    }

    /**
     * Single-page setup for modes 1 and 2. It hides the page indicator, swaps the solar header row
     * for the lunar one in a non-Chinese locale, and adds the solar page for mode 1 or the lunar
     * page for mode 2. The contains check keeps the page from being added twice, since initData
     * calls this in both passes.
     */
    private void setupLunarView() {
        pagerIndicator.setVisibility(View.GONE);
        if (!LocaleUtil.isChinese(getContext())) {
            lunarLayout.setVisibility(View.VISIBLE);
            solarLayout.setVisibility(View.GONE);
        }
        View page = pickerMode == 1 ? solarPageView : lunarPageView;
        if (!pageViews.contains(page)) {
            pageViews.add(page);
        }
    }

    /**
     * Pushes the stored offsets into the solar pickers. updateDays goes first so the day column
     * holds that month's days before dayOffset selects one, and each refresh then redraws its
     * column.
     */
    private void restoreSelection() {
        updateDays(yearOffset, monthOffset);
        solarYearPicker.setSelectedIndex(yearOffset);
        solarMonthPicker.setSelectedIndex(monthOffset);
        solarDayPicker.setSelectedIndex(dayOffset);
        solarHourPicker.setSelectedIndex(hourValue);
        solarMinutePicker.setSelectedIndex(minuteValue);
        solarYearPicker.refresh();
        solarMonthPicker.refresh();
        solarDayPicker.refresh();
        solarHourPicker.refresh();
        solarMinutePicker.refresh();
    }

    /**
     * Applies a selection from toLunarSelection: [0] year index, [1] zero-based month number, [2]
     * day index, [3] leap flag, [4] hour, [5] minute. The month and day lists are built for that
     * year and month before any index is set, and the array is modified in place.
     */
    private void setLunarPickers(int[] lunarTime) {
        lunarMonthList = LunarCalendar.getInstance().getLunarMonths(lunarTime[0]);
        lunarDayList = LunarCalendar.getInstance().getLunarDays(lunarTime[0], lunarTime[1] + 1, lunarTime[3] > 0);
        lunarYearPicker.setData(lunarYearList);
        lunarMonthPicker.setData(lunarMonthList);
        lunarDayPicker.setData(lunarDayList);

        lunarYearPicker.setSelectedIndex(lunarTime[0]);
        // Moves the month index one place when isAfterLeapMonth holds and one more when the leap
        // flag is set, turning a month number into a position in a list that includes the leap
        // entry.
        lunarTime[1] = LunarCalendar.getInstance().isAfterLeapMonth(lunarTime[0], lunarTime[1]) ? lunarTime[1] + 1 : lunarTime[1];
        lunarTime[1] = lunarTime[3] > 0 ? lunarTime[1] + 1 : lunarTime[1];
        lunarMonthPicker.setSelectedIndex(lunarTime[1]);
        lunarDayPicker.setSelectedIndex(lunarTime[2]);
        lunarHourPicker.setSelectedIndex(lunarTime[4]);
        lunarMinutePicker.setSelectedIndex(lunarTime[5]);
        lunarYearPicker.refresh();
        lunarMonthPicker.refresh();
        lunarDayPicker.refresh();
        lunarHourPicker.refresh();
        lunarMinutePicker.refresh();
    }

    /**
     * Converts the stored solar offsets into the layout setLunarPickers expects. The converter's
     * day, month, year and leap flag are reordered into year index, zero-based month, day index
     * and leap flag, and the stored hour and minute are appended. If conversion fails, each lunar
     * field falls back to index 0.
     */
    private int[] toLunarSelection() {
        // For example, yearOffset 93, monthOffset 0 and dayOffset 9 ask for 10 January 2024.
        int[] lunarTime = LunarConverter.solarToLunarDate(dayOffset + 1, monthOffset + 1, yearOffset + 1931);
        if (lunarTime != null) {
            int day = lunarTime[0] - 1;
            // A lunar year of 1930 would give -1, so it is clamped to the first year index.
            lunarTime[0] = lunarTime[2] - 1931 == -1 ? 0 : lunarTime[2] - 1931;
            lunarTime[1]--;
            lunarTime[2] = day;
        } else {
            lunarTime = new int[4];
        }
        return new int[]{lunarTime[0], lunarTime[1], lunarTime[2], lunarTime[3], hourValue, minuteValue};
    }

    /**
     * Applies selectedColor to each picker's selected text, the confirm button and the indicator;
     * with the default 0 nothing changes.
     */
    private void applyPickerColor() {
        if (selectedColor != 0) {
            solarYearPicker.setPaintSelectedColor(selectedColor);
            solarMonthPicker.setPaintSelectedColor(selectedColor);
            solarDayPicker.setPaintSelectedColor(selectedColor);
            solarHourPicker.setPaintSelectedColor(selectedColor);
            solarMinutePicker.setPaintSelectedColor(selectedColor);

            lunarYearPicker.setPaintSelectedColor(selectedColor);
            lunarMonthPicker.setPaintSelectedColor(selectedColor);
            lunarDayPicker.setPaintSelectedColor(selectedColor);
            lunarHourPicker.setPaintSelectedColor(selectedColor);
            lunarMinutePicker.setPaintSelectedColor(selectedColor);

            confirmButton.setTextColor(selectedColor);
            pagerIndicator.setCheckedBackgroundColor(selectedColor);
        }
    }

    @Override
    public void show() {
        // On the first call super.show() runs onCreate, which fills pageViews, so the pages are
        // handed to the adapter only afterwards.
        super.show();
        pagerAdapter.addViews(pageViews);
        // The start page is chosen on every show().
        if (startOnSecondPage) {
            showSecondPage();
        } else {
            showFirstPage();
        }
        // Re-applies the lunar header, which also copies the date text into dateShowLabel.
        if (lunarOnly) {
            showLunarHeader();
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Re-applied after showing so the dialog spans the screen width and wraps its height.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    /**
     * Stores the year as an index into the year lists, so 2024 becomes 93. Call before the first
     * show() to set the starting date; updateSelection also uses it to store picks.
     */
    public void setYear(int year) {
        yearOffset = year - 1931;
    }

    /**
     * Month 1 becomes index 0.
     */
    public void setMonth(int month) {
        monthOffset = month - 1;
    }


    /**
     * Day 1 becomes index 0; the index is applied after updateDays has filled that month's days.
     */
    public void setDay(int day) {
        dayOffset = day - 1;
    }

    /**
     * Stored as is; because the hour list holds 00 to 23, the hour doubles as its picker index.
     */
    public void setHour(int hour) {
        hourValue = hour;
    }

    /**
     * Stored as is and used directly as the minute picker index.
     */
    public void setMinute(int min) {
        minuteValue = min;
    }

    /**
     * Must be set before confirm can report a time; without it the confirm button does nothing.
     */
    public void setTimeListener(OnTimeConfirmListener mOnTimeConfirmListener) {
        timeListener = mOnTimeConfirmListener;
    }

    /**
     * Steps the year on the visible page by one and rebuilds that page's dependent columns. On
     * page 0 the _en variants also step the solar year; on the lunar page only pre_year and
     * next_year step it, though any of the four clicks still rebuilds and refreshes the text.
     */
    @Override
    public void onClick(View view) {
        int selectedIndex;
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            selectedIndex = solarYearPicker.getSelectedIndex();
            if (view.getId() == IdResources.pre_year || view.getId() == IdResources.pre_year_en) {
                // The stepped index goes to the picker unclamped; only the day rebuild below
                // clamps it to 0.
                solarYearPicker.setSelectedIndex(--selectedIndex);
            } else if (view.getId() == IdResources.next_year || view.getId() == IdResources.next_year_en) {
                solarYearPicker.setSelectedIndex(++selectedIndex);
            }
            // Rebuilds the day column for the new year before updateSelection reads the solar page
            // and syncs the lunar one.
            updateDays(selectedIndex < 0 ? 0 : selectedIndex, solarMonthPicker.getSelectedIndex());
            updateSelection(true);
        } else {
            selectedIndex = lunarYearPicker.getSelectedIndex();
            if (view.getId() == IdResources.pre_year) {
                lunarYearPicker.setSelectedIndex(--selectedIndex);
            } else if (view.getId() == IdResources.next_year) {
                lunarYearPicker.setSelectedIndex(++selectedIndex);
            }
            // The current month position and its leap label are kept while the month and day lists
            // are rebuilt for the new year.
            updateLunarPickers(selectedIndex < 0 ? 0 : selectedIndex,
                    lunarMonthPicker.getSelectedIndex(),
                    lunarMonthList.get(lunarMonthPicker.getSelectedIndex()).length() > 2);
            updateSelection(false);

        }
        updateDateText();
    }

    /**
     * Replaces the solar day column with the days of the given year index and zero-based month,
     * clamping both into the list ranges. For example, year index 93 with month index 1 asks
     * getSolarDays for February 2024. The day picker's selected index is left unchanged.
     */
    final void updateDays(int yearIndex, int monthIndex) {
        Log.d("setData", "setRightGLDays: ");
        if (yearIndex >= yearList.size()) {
            yearIndex = yearList.size() - 1;
        }
        if (yearIndex < 0) {
            yearIndex = 0;
        }
        if (monthIndex >= monthList.size()) {
            monthIndex = monthList.size() - 1;
        }
        if (monthIndex < 0) {
            monthIndex = 0;
        }
        int year = Integer.parseInt(yearList.get(yearIndex));
        int month = monthIndex + 1;
        dayList = LunarCalendar.getSolarDays(year, month);
        solarDayPicker.setData(dayList);
    }

    /**
     * Refills the lunar day and month lists in place for a year index, a month position and a leap
     * flag, then hands them back to their pickers. The year is clamped against the solar year
     * list, which covers the same range as the lunar one.
     */
    void updateLunarPickers(int year, int monthIndex, boolean leap) {
        if (lunarDayList != null) {
            lunarDayList.clear();
        }
        if (year >= yearList.size()) {
            year = yearList.size() - 1;
        }
        if (year < 0) {
            year = 0;
        }
        if (monthIndex >= monthList.size()) {
            monthIndex = monthList.size();
        }
        if (monthIndex < 0) {
            monthIndex = 0;
        }
        // When isAfterLeapMonth holds, the position is passed as is; otherwise one is added to get
        // the month number that getLunarDays receives.
        lunarDayList.addAll(LunarCalendar.getInstance().getLunarDays(year, LunarCalendar.getInstance().isAfterLeapMonth(year, monthIndex) ? monthIndex : monthIndex + 1, leap));
        if (lunarMonthList != null) {
            lunarMonthList.clear();
        }
        // The month list is cleared and refilled rather than replaced, so listeners reading
        // owner.lunarMonthList see the new year's months.
        lunarMonthList.addAll(LunarCalendar.getInstance().getLunarMonths(year));
        lunarDayPicker.setData(lunarDayList);
        lunarMonthPicker.setData(lunarMonthList);
    }

    /**
     * Converts a lunar selection to a solar date and returns null whenever LunarConverter does.
     * month is a 1-based position in a month list that may include a leap entry. When getLeapMonth
     * reports a leap month and the position lies past it, one is subtracted: with leap month 4,
     * position 5, the leap entry, becomes 4 and position 6 becomes 5, while position 4 stays 4.
     */
    private int[] lunarToSolar(int year, int month, int day, String lunarMonthValue) {
        if (year >= lunarYearList.size()) {
            year = lunarYearList.size() - 1;
        }
        if (year < 0) {
            year = 0;
        }
        int leapMonth = LunarCalendar.getInstance().getLeapMonth(year);
        if (leapMonth > 0 && leapMonth <= month - 1) {
            month--;
        }
        return LunarConverter.toSolarDate(day, month, Integer.parseInt(lunarYearList.get(year)), lunarMonthValue.length() > 2);
    }

    /**
     * Read once in onCreate; 0 leaves the default colors.
     */
    public void setSelectedColor(int color) {
        selectedColor = color;
    }


    /**
     * Read on each show(); a page 1 exists only in mode 0 without lunarOnly.
     */
    public void setStartOnSecondPage(boolean startOnSecondPage) {
        this.startOnSecondPage = startOnSecondPage;
    }


    public void showSecondPage() {
        viewPager.setCurrentItem(1);
    }

    public void showFirstPage() {
        viewPager.setCurrentItem(0);
    }

    /**
     * 设置农历栏显示
     */
    public void showLunarHeader() {
        // Hides the page indicator and swaps the solar header row for the lunar one.
        pagerIndicator.setVisibility(View.GONE);
        lunarLayout.setVisibility(View.VISIBLE);
        solarLayout.setVisibility(View.GONE);
        // Chinese locales copy the suffixed year from dateLabel; other locales keep
        // dateShowLabel's current text.
        dateShowLabel.setText((LocaleUtil.isChinese(getContext()) ? dateLabel : dateShowLabel).getText());
    }

    /**
     * Stores the visible page's selection and redraws the other side from it. getSelectedTime
     * chooses the page by the pager's current item, not by the flag; the flag only decides whether
     * the lunar pickers are rebuilt from the stored offsets or the solar pickers are reset from
     * them. Nothing is stored or redrawn when the lunar date cannot be converted, or when minYear
     * is 0 and isTimeOver rejects the time, so the pages can then differ.
     */
    void updateSelection(boolean isSolarPickerChange) {
        int[] selectedTime = getSelectedTime();
        if (selectedTime == null) {
            return;
        }
        if (minYear == 0 && LunarCalendar.isTimeOver(selectedTime)) {
            return;
        }
        // The setters turn the solar values back into offsets, so year 2024 becomes offset 93.
        setYear(selectedTime[0]);
        setMonth(selectedTime[1]);
        setDay(selectedTime[2]);
        setHour(selectedTime[4]);
        setMinute(selectedTime[5]);
        if (isSolarPickerChange) {
            setLunarPickers(toLunarSelection());
        } else {
            restoreSelection();
        }
    }

    /**
     * Anchors the dialog to the bottom of the screen at full width and wrapped height, with a
     * transparent window background and the dialog_in_out animation.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        window.setWindowAnimations(StyleResources.dialog_in_out);
    }

    /**
     * Takes effect only if called before the first show(), and a 0 hour or minute weight still
     * hides those columns.
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * Read in onCreate; the columnWeights field gives the column order.
     */
    public void setColumnWeights(float[] columnWeights) {
        this.columnWeights = columnWeights;
    }


    /**
     * Call before the first show(), since it fixes the year range and turns off the time-over
     * check when non-zero.
     */
    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    /**
     * Outside a Chinese locale the mode is forced back to 1 at once, and again when initData runs.
     */
    public void setPickerMode(int lunarLayout) {
        pickerMode = lunarLayout;
        applyModeRestriction();
    }

    private void applyModeRestriction() {
        if (!LocaleUtil.isChinese(getContext())) {
            pickerMode = 1;
        }
    }
}
