/*
 * Picks a date, and optionally a time, on two swipeable pages in a ViewPager: a solar page and a
 * lunar page, both inflated from the same layout. Setters must run before the first show(),
 * because onCreate reads the flags, color and preset indices once while building the picker lists.
 * The shared index fields always hold the solar selection. Changing a picker on either page
 * converts the date and rewrites the other page, so both stay in step. Confirm reads the visible
 * page and passes the solar date, a calendar flag and the time to OnTimeSelectedListener.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.melverel.ohdroid.timepickerlibrary.ColorRes2;
import com.melverel.ohdroid.timepickerlibrary.IdResources;
import com.melverel.ohdroid.timepickerlibrary.LayoutRes2;
import com.melverel.ohdroid.timepickerlibrary.StringResources;
import com.melverel.ohdroid.timepickerlibrary.calendar.LunarCalendar;
import com.melverel.ohdroid.timepickerlibrary.lunar.LunarConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerDialog extends Dialog {

    /**
     * Solar page pickers. The lunar* fields are the matching controls from a second inflation of
     * the same layout, so both pages share view ids.
     */
    TimePickerItemView yearPicker;
    TimePickerItemView monthPicker;
    private TimePickerItemView dayPicker;
    TimePickerItemView hourPicker;
    TimePickerItemView minPicker;
    TimePickerItemView lunarYearPicker;
    TimePickerItemView lunarMonthPicker;
    private TimePickerItemView lunarDayPicker;
    TimePickerItemView lunarHourPicker;
    TimePickerItemView lunarMinPicker;
    ViewPager viewPager;
    private TimePagerAdapter pagerAdapter;
    private View solarView;
    private View lunarView;
    /**
     * The solar and lunar year lists span the same years, so a year index means the same position
     * on both pages.
     */
    private List<String> years;
    private List<String> months, days, hours, minutes;
    private List<String> hintLabels;
    private List<String> lunarYears, lunarMonths, lunarDays;
    private List<String> lunarHours, lunarMinutes;
    private List<String> unusedList;
    private List<View> pages;
    /**
     * Highlight color for picker selections, the solar title, the scroll bar and the confirm
     * button. It is 0 until set and is replaced by the library color in onCreate.
     */
    private int selectedColor;
    TextView solarTitle;
    private TextView lunarTitle;
    /**
     * Indicator under the titles, slid horizontally through translationX as the pager moves.
     */
    TextView scrollBar;
    private TextView confirmButton;
    /**
     * Preset and current selection as list positions, always for the solar date. Year counts from
     * 1931, month and day from zero, and hour and minute are used as-is, so 1990-03-05 08:30 is
     * 59, 2, 4, 8, 30.
     */
    private int yearIndex, monthIndex, dayIndex, hourIndex, minuteIndex;
    /**
     * Measured once on the first pre-draw: scrollStart centers the bar under the solar title,
     * scrollRange is what is added for the lunar position, and scrollOffset is the current drag
     * share of that range.
     */
    float scrollStart;
    float scrollRange;
    float scrollOffset;
    boolean positioned = false;
    /**
     * Requested start page before show(), then updated by onPageSelected to track whether the
     * lunar page is current.
     */
    boolean lunar = false;
    /**
     * showTime and timeOnly decide which picker columns stay visible. timeOnly overrides showTime
     * and leaves only hour and minute.
     */
    private boolean showTime = false;
    private boolean timeOnly = false;
    /**
     * With 0, the year lists end at the current year and dates that LunarCalendar.isTimeOver
     * reports as over are rejected. A value above 1931 extends the lists to that year instead, and
     * any non-zero value skips the over check.
     */
    private int maxYear = 0;

    //返回选择的时间，int数组：[年，月，日，公历/农历标识，时，分]
    OnTimeSelectedListener listener;

    public TimePickerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.time_picker_view);
        // A color set through setSelectedColor is kept; only 0 falls back to the library resource.
        selectedColor = selectedColor == 0 ? getContext().getResources().getColor(ColorRes2.colorTimePickerSelect) : selectedColor;
        pages = new ArrayList<>();
        viewPager = (ViewPager) findViewById(IdResources.vpTimePicker);
        // Inflated without a parent because the pager adapter adds these views to its container
        // itself.
        solarView = LayoutInflater.from(getContext()).inflate(LayoutRes2.activity_time_pick_view, null);
        yearPicker = (TimePickerItemView) solarView.findViewById(IdResources.yearPickerItem);
        monthPicker = (TimePickerItemView) solarView.findViewById(IdResources.monthPickerItem);
        dayPicker = (TimePickerItemView) solarView.findViewById(IdResources.dayPickerItem);
        hourPicker = (TimePickerItemView) solarView.findViewById(IdResources.hourPickerItem);
        minPicker = (TimePickerItemView) solarView.findViewById(IdResources.minPickerItem);
        // A second inflation of the same layout gives the lunar page its own pickers with the same
        // ids, so they are looked up on lunarView rather than on the dialog.
        lunarView = LayoutInflater.from(getContext()).inflate(LayoutRes2.activity_time_pick_view, null);
        lunarYearPicker = (TimePickerItemView) lunarView.findViewById(IdResources.yearPickerItem);
        lunarMonthPicker = (TimePickerItemView) lunarView.findViewById(IdResources.monthPickerItem);
        lunarDayPicker = (TimePickerItemView) lunarView.findViewById(IdResources.dayPickerItem);
        lunarHourPicker = (TimePickerItemView) lunarView.findViewById(IdResources.hourPickerItem);
        lunarMinPicker = (TimePickerItemView) lunarView.findViewById(IdResources.minPickerItem);
        // Visibility is decided once here, from flags set before the first show().
        if (!showTime) {
            hourPicker.setVisibility(View.GONE);
            minPicker.setVisibility(View.GONE);
            lunarHourPicker.setVisibility(View.GONE);
            lunarMinPicker.setVisibility(View.GONE);
        }
        // Time-only mode hides every column, then shows hour and minute again on both pages,
        // whatever showTime says.
        if (timeOnly) {
            yearPicker.setVisibility(View.GONE);
            monthPicker.setVisibility(View.GONE);
            dayPicker.setVisibility(View.GONE);
            hourPicker.setVisibility(View.GONE);
            minPicker.setVisibility(View.GONE);
            lunarYearPicker.setVisibility(View.GONE);
            lunarMonthPicker.setVisibility(View.GONE);
            lunarDayPicker.setVisibility(View.GONE);
            lunarHourPicker.setVisibility(View.GONE);
            lunarMinPicker.setVisibility(View.GONE);
            hourPicker.setVisibility(View.VISIBLE);
            minPicker.setVisibility(View.VISIBLE);
            lunarHourPicker.setVisibility(View.VISIBLE);
            lunarMinPicker.setVisibility(View.VISIBLE);
        }
        //设置交互事件
        lunarYearPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                // Negative indices are clamped to zero before they reach the list lookups.
                index = index < 0 ? 0 : index;
                updateLunarDays(index, lunarMonthPicker.getSelectedIndex(), lunarMonths.get(lunarMonthPicker.getSelectedIndex()).length() > 2);
                // Passing false makes refreshPickers rewrite the solar pickers from the converted
                // date.
                refreshPickers(false);
            }
        });
        lunarMonthPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                updateLunarDays(lunarYearPicker.getSelectedIndex(), index, lunarMonths.get(index).length() > 2);
                refreshPickers(false);
            }
        });
        lunarDayPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                refreshPickers(false);
            }
        });
        // Solar month and year changes rebuild the day list first, so the day count matches the
        // new month before the lunar page is recomputed.
        monthPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                int yearIndex = yearPicker.getSelectedIndex();
                updateDays(yearIndex, index);
                refreshPickers(true);
            }
        });
        yearPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                index = index < 0 ? 0 : index;
                updateDays(index, monthPicker.getSelectedIndex());
                refreshPickers(true);
            }
        });
        dayPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                refreshPickers(true);
            }
        });
        // Hour and minute need no calendar conversion, so each side stores the value and mirrors
        // the index onto the other page's picker.
        hourPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                index = index < 0 ? 0 : index;
                setHour(index);
                lunarHourPicker.setSelectedIndex(index);
                lunarHourPicker.refresh();
            }
        });
        minPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                index = index < 0 ? 0 : index;
                setMinute(index);
                lunarMinPicker.setSelectedIndex(index);
                lunarMinPicker.refresh();
            }
        });
        lunarHourPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                index = index < 0 ? 0 : index;
                setHour(index);
                hourPicker.setSelectedIndex(index);
                hourPicker.refresh();
            }
        });
        lunarMinPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                index = index < 0 ? 0 : index;
                setMinute(index);
                minPicker.setSelectedIndex(index);
                minPicker.refresh();
            }
        });
        // The adapter starts empty; pages is handed to it only in show(), after this method has
        // run.
        pagerAdapter = new TimePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        years = new ArrayList<>();
        months = new ArrayList<>();
        days = new ArrayList<>();
        hours = new ArrayList<>();
        minutes = new ArrayList<>();
        hintLabels = new ArrayList<>();
        lunarYears = new ArrayList<>();
        lunarMonths = new ArrayList<>();
        lunarDays = new ArrayList<>();
        lunarHours = new ArrayList<>();
        lunarMinutes = new ArrayList<>();
        unusedList = new ArrayList<>();
        // Clicking either title switches pages through clickListener.
        lunarTitle = (TextView) findViewById(IdResources.titleNL);
        solarTitle = (TextView) findViewById(IdResources.titleGL);
        scrollBar = (TextView) findViewById(IdResources.scrollBar);
        confirmButton = (TextView) findViewById(IdResources.confirm);
        confirmButton.setOnClickListener(clickListener);
        findViewById(IdResources.cancle).setOnClickListener(clickListener);
        solarTitle.setOnClickListener(clickListener);
        lunarTitle.setOnClickListener(clickListener);
        // Must run after all lists exist and the title, bar and confirm views are found, because
        // it fills the pickers and applyColor colors those views.
        initData();
        LinearLayout dialogView = (LinearLayout) findViewById(IdResources.layoutDialog);
        //根据TextView确定游标位置
        dialogView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!positioned) {
                    // The title width uses integer division. A 301px title with a 40px bar gives
                    // start 150 - 20 = 130 and range 300, so the lunar position is 430.
                    scrollStart = solarTitle.getWidth()/2 - scrollBar.getWidth()/2f;
                    scrollRange = solarTitle.getWidth()/2 * 2f;
                    if (lunar){
                        scrollBar.setTranslationX(scrollStart + scrollRange);
                    }else {
                        scrollBar.setTranslationX(scrollStart);
                    }
                    positioned = true;
                }
                // Returning true lets the current draw proceed.
                return true;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The bar follows the drag in proportion: with a 1080px pager and a 540px offset,
                // it sits at scrollStart + scrollRange / 2. Position is ignored; with only the two
                // pages, offsets are always measured from page 0.
                int itemW = viewPager.getWidth();
                float offsetFraction = (float)positionOffsetPixels/(float)itemW;
                scrollOffset = (float) (scrollRange * offsetFraction);
                // The offset is 0 once a page settles, so the bar keeps its last dragged position
                // instead of snapping back to the start.
                if (positionOffsetPixels > 0.1){
                    scrollBar.setTranslationX(scrollStart + scrollOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // updateTitleColors toggles the highlight rather than reading the page, so it
                // relies on each selection alternating between the two pages.
                updateTitleColors();
                lunar = position == 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is still empty here; show() selects the page again once the views are added.
        if (lunar){
            viewPager.setCurrentItem(1);
        }else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * A failed lunar conversion is dropped without a message to the user. When maxYear is 0, a
     * date that isTimeOver reports as over gets a toast instead. The dialog stays open in every
     * case, including after the listener is called.
     */
    final void confirm(){
        int[] date = getSelectedValues();
        if (date == null){
            return;
        }
        if (maxYear == 0 && LunarCalendar.isTimeOver(date)){
            Toast.makeText(getContext(), getContext().getString(StringResources.time_over_hint),Toast.LENGTH_SHORT).show();
            return;
        }
        listener.onClick(date);
    }

    private int[] getSelectedValues(){
        // Index 3 is 0 when the solar page is current and 1 for the lunar page. Indices 0 to 2
        // always carry the solar date, because the lunar selection is converted. Returns null only
        // when that conversion fails.
        int date[] = new int[6];
        if (viewPager.getCurrentItem() == 0) {
            // Year, month, hour and minute data are the zero-padded number labels built in
            // initData, so parseInt reads them back as numbers.
            date[0] = Integer.parseInt(yearPicker.getSelectedData());
            date[1] = Integer.parseInt(monthPicker.getSelectedData());
            date[2] = Integer.parseInt(dayPicker.getSelectedData());
            date[3] = 0;
            date[4] = Integer.parseInt(hourPicker.getSelectedData());
            date[5] = Integer.parseInt(minPicker.getSelectedData());
        } else {
            //根据闰月标识计算真正的月份数据
            int m = lunarMonthPicker.getSelectedIndex() + 1;
            // The month goes in as a 1-based list position that still counts the leap month entry;
            // convertLunar maps it back to a real month.
            int[] ints = convertLunar(lunarYearPicker.getSelectedIndex(), m,
                    lunarDayPicker.getSelectedIndex() + 1, lunarMonthPicker.getSelectedData());
            if (ints == null){
                Log.e(getClass().getSimpleName(),"-------无效的农历时间无法转化为公历---------" );
                return null;
            }
            // lunarToSolar returns day, month, year, so the order is reversed here.
            date[0] = ints[2];
            date[1] = ints[1];
            date[2] = ints[0];
            date[3] = 1;
            date[4] = Integer.parseInt(lunarHourPicker.getSelectedData());
            date[5] = Integer.parseInt(lunarMinPicker.getSelectedData());
        }
        return date;
    }

    private void initData() {
        hintLabels.add("年");
        hintLabels.add("月");
        hintLabels.add("日");
        //初始化公历时间列表
        int curYear = 1931;
        // Years run from 1931 to the current year, or to maxYear when it is later than 1931.
        // maxYear 2050 gives 120 entries, with index 0 being 1931.
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        endYear = maxYear > curYear ? maxYear : endYear;
        for (int i = curYear; i <= endYear; i++) {
            years.add(i + "");
        }
        StringBuilder builder = new StringBuilder();
        // Month labels run from 01 to 12; their zero-based positions are what monthIndex stores.
        for (int i = 1; i <= 12; i++) {
            if (i <= 9) {
                builder.append("0");
                builder.append(i);
            } else {
                builder.append(i);
            }
            months.add(builder.toString());
            builder.delete(0, builder.length());
        }
        // Each page gets its own hour and minute list with the same labels, so index i means i
        // hours or minutes on both.
        for (int i = 0; i < 24; i++) {
            String value = String.format("%02d", i);
            hours.add(value);
            lunarHours.add(value);
        }
        for (int i = 0; i < 60; i++) {
            String value = String.format("%02d", i);
            minutes.add(value);
            lunarMinutes.add(value);
        }
        yearPicker.setData(years);
        yearPicker.setHintText(hintLabels.get(0));
        monthPicker.setData(months);
        monthPicker.setHintText(hintLabels.get(1));
        // The day picker gets no data here; restoreSelection fills it through updateDays for the
        // preset year and month.
        dayPicker.setHintText(hintLabels.get(2));
        hourPicker.setData(hours);
        minPicker.setData(minutes);
        lunarHourPicker.setData(lunarHours);
        lunarMinPicker.setData(lunarMinutes);
        // Selections are applied after setData so the preset indices point into filled lists.
        restoreSelection();
        applyColor();
        // Page order matters: getSelectedValues, onPageSelected and the title clicks all assume
        // solar at position 0 and lunar at 1.
        pages.add(solarView);
        //初始化农历时间列表
        curYear = 1931;
        for (int i = curYear;i <= endYear;i++){
            lunarYears.add(i + "");
        }
        // The lunar page starts from the preset solar date, converted to lunar list positions.
        applyLunarValues(getLunarValues());
        pages.add(lunarView);
    }

    private void restoreSelection() {
        // The day list is rebuilt for the stored year and month before dayIndex is applied to it.
        updateDays(yearIndex, monthIndex);
        yearPicker.setSelectedIndex(yearIndex);
        monthPicker.setSelectedIndex(monthIndex);
        dayPicker.setSelectedIndex(dayIndex);
        hourPicker.setSelectedIndex(hourIndex);
        minPicker.setSelectedIndex(minuteIndex);
        yearPicker.refresh();
        monthPicker.refresh();
        dayPicker.refresh();
        hourPicker.refresh();
        minPicker.refresh();
    }

    /**
     * Expects the layout returned by getLunarValues: year index, zero-based lunar month,
     * zero-based day, leap flag, hour, minute. The month and day lists are rebuilt for that year
     * and month before any selection is set.
     */
    private void applyLunarValues(int[] ints) {
        //初始化农历日期列表
        lunarMonths = LunarCalendar.getInstance().getLunarMonths(ints[0]);
        lunarDays = LunarCalendar.getInstance().getLunarDays(ints[0], ints[1] + 1, ints[3] > 0);
        lunarYearPicker.setData(lunarYears);
        lunarYearPicker.setHintText("年");
        lunarMonthPicker.setData(lunarMonths);
        lunarDayPicker.setData(lunarDays);
        lunarYearPicker.setSelectedIndex(ints[0]);
        //计算闰月标识
        ints[1] = LunarCalendar.getInstance().isAfterLeapMonth(ints[0], ints[1]) ? ints[1] + 1 : ints[1];
        if (ints[3] > 0) {
            ints[1] = ints[1] + 1;
        }
        lunarMonthPicker.setSelectedIndex(ints[1]);
        lunarDayPicker.setSelectedIndex(ints[2]);
        lunarHourPicker.setSelectedIndex(ints[4]);
        lunarMinPicker.setSelectedIndex(ints[5]);
        lunarYearPicker.refresh();
        lunarMonthPicker.refresh();
        lunarDayPicker.refresh();
        lunarHourPicker.refresh();
        lunarMinPicker.refresh();
    }

    /**
     * Converts the stored solar date to lunar and rebases it to list positions. For lunar 1990,
     * month 5, day 10, it returns 59, 4, 9, the leap flag, hour and minute.
     */
    private int[] getLunarValues() {
        int[] ints = LunarConverter.solarToLunar(dayIndex + 1, monthIndex + 1, yearIndex + 1931);
        // A missing conversion, or a lunar year before 1931, selects the first entry of each list
        // instead of a negative year index. A January 1931 date before the lunar new year falls in
        // lunar 1930 and takes this path.
        if (ints == null || ints[2] < 1931) {
            return new int[]{0, 0, 0, 0, hourIndex, minuteIndex};
        }
        if (ints != null) {
            // The solarToLunar result is day, month, year, leap flag; it is reordered year-first
            // in the return below.
            ints[0] = ints[0] - 1;
            ints[1] = ints[1] - 1;
            ints[2] = ints[2] - 1931;
        }
        return new int[]{ints[2], ints[1], ints[0], ints[3], hourIndex, minuteIndex};
    }

    private void applyColor() {
        // The solar title is colored as highlighted here, matching page 0.
        if (selectedColor == 0)
            return;
        yearPicker.setPaintSelectedColor(selectedColor);
        monthPicker.setPaintSelectedColor(selectedColor);
        dayPicker.setPaintSelectedColor(selectedColor);
        hourPicker.setPaintSelectedColor(selectedColor);
        minPicker.setPaintSelectedColor(selectedColor);
        lunarYearPicker.setPaintSelectedColor(selectedColor);
        lunarMonthPicker.setPaintSelectedColor(selectedColor);
        lunarDayPicker.setPaintSelectedColor(selectedColor);
        lunarHourPicker.setPaintSelectedColor(selectedColor);
        lunarMinPicker.setPaintSelectedColor(selectedColor);
        solarTitle.setTextColor(selectedColor);
        scrollBar.setBackgroundColor(selectedColor);
        confirmButton.setTextColor(selectedColor);
    }

    public void updateTitleColors() {
        // The day picker's highlight color is the reference. If the solar title currently has it,
        // the highlight moves to the lunar title; otherwise it moves back to solar.
        int scrollColor = dayPicker.getPaintSelectedColor();
        int normalColor = getContext().getResources().getColor(ColorRes2.colorTimePickerNormal);
        if (scrollColor == solarTitle.getCurrentTextColor()) {
            solarTitle.setTextColor(normalColor);
            lunarTitle.setTextColor(selectedColor);
        } else {
            solarTitle.setTextColor(selectedColor);
            lunarTitle.setTextColor(normalColor);
        }
    }

    /**
     * One handler serves both titles, cancel and confirm, dispatched by view id. Confirm is
     * ignored while no listener is set.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == IdResources.titleGL) {
                viewPager.setCurrentItem(0);
            } else if (vId == IdResources.titleNL) {
                viewPager.setCurrentItem(1);
            } else if (vId == IdResources.cancle) {
                TimePickerDialog.this.dismiss();
            } else if (vId == IdResources.confirm) {
                if (listener == null) {
                    return;
                }
                confirm();
            }
        }
    };

    /**
     * 显示对话框
     */
    @Override
    public void show() {
        // On first display super.show() runs onCreate, which builds the pages and viewPager used
        // below. On later shows, addViews adds nothing because duplicates are skipped.
        super.show();
        pagerAdapter.addViews(pages);
        if (lunar){
            showLunarPage();
        }else {
            showSolarPage();
        }
        // Stretches the dialog window to full width, with height wrapping its content.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
    /**
     * 设置对话框显示时间
     * @param year
     */
    public void setYear(int year) {
        // Stored as an index from 1931, so setYear(2000) gives 69. Called before the first show()
        // it sets the preset; refreshPickers also calls these setters to record the current solar
        // selection.
        this.yearIndex = year - 1931;
    }

    public void setMonth(int month) {
        // The 1-based month and day become zero-based positions.
        this.monthIndex = month - 1;
    }

    public void setDay(int day) {
        this.dayIndex = day - 1;
    }

    public void setHour(int hour) {
        // Hour and minute are stored directly as positions in the 00 to 23 and 00 to 59 lists.
        this.hourIndex = hour;
    }

    public void setMinute(int minute) {
        this.minuteIndex = minute;
    }

    //回调事件监听，用于得到日期
    public void setOnTimeSelectedListener(OnTimeSelectedListener l){
        this.listener = l;
    }
    /**
     * 设置选择项颜色
     * @param color
     */
    public void setSelectedColor(int color){
        // Setting 0 keeps the library default chosen in onCreate.
        this.selectedColor = color;
    }

    /**
     * 设置对话框当前页为农历
     * true：农历，false：公历
     * @param lunarBoolean
     */
    public void setLunar(boolean lunarBoolean){
        this.lunar = lunarBoolean;
    }

    public void showLunarPage(){
        viewPager.setCurrentItem(1);
    }

    public void showSolarPage(){
        viewPager.setCurrentItem(0);
    }

    /**
     * 更新天数列表
     *
     * @param yearIndex
     * @param monthIndex
     */
    final void updateDays(int yearIndex, int monthIndex) {
        // Clamps the year index into the year list and a negative month index to zero, then
        // replaces the day list with LunarCalendar.getSolarDays for that year and month number.
        yearIndex = yearIndex >= years.size() ? years.size() - 1 : yearIndex;
        yearIndex = yearIndex < 0 ? 0 : yearIndex;
        monthIndex = monthIndex >= months.size() ? months.size() : monthIndex;
        monthIndex = monthIndex < 0 ? 0 : monthIndex;
        days = LunarCalendar.getSolarDays(Integer.parseInt(years.get(yearIndex)), Integer.parseInt(months.get(monthIndex)));
        dayPicker.setData(days);
    }

    final void updateLunarDays(int yearIndex, int monthIndex, boolean isLeapMonth){
        // The existing lunarDays and lunarMonths lists are cleared and refilled, then rebound to
        // their pickers. Year indices are clamped against the solar year list, which has as many
        // entries as lunarYears.
        if (lunarDays != null){
            lunarDays.clear();
        }
        yearIndex = yearIndex >= years.size() ? years.size() - 1 : yearIndex;
        yearIndex = yearIndex < 0 ? 0 : yearIndex;
        monthIndex = monthIndex >= months.size() ? months.size() : monthIndex;
        monthIndex = monthIndex < 0 ? 0 : monthIndex;
        // The list position becomes a month number. It passes unchanged when isAfterLeapMonth
        // holds, because the leap entry already added one, and is otherwise incremented by one.
        lunarDays.addAll(LunarCalendar.getInstance().getLunarDays(yearIndex, LunarCalendar.getInstance().isAfterLeapMonth(yearIndex, monthIndex) ? monthIndex : monthIndex + 1, isLeapMonth));
        if (lunarMonths != null){
            lunarMonths.clear();
        }
        lunarMonths.addAll(LunarCalendar.getInstance().getLunarMonths(yearIndex));
        lunarDayPicker.setData(lunarDays);
        lunarMonthPicker.setData(lunarMonths);
    }

    //农历计算，根据闰月标识计算出真正的农历月数据
    private int[] convertLunar(int yearIndex, int monthIndex, int dayIndex, String leapMonth){
        // With a leap month L, list positions above L are one past the real month. For L = 4,
        // position 5 is month 4 carrying the leap label and position 6 is month 5; the leap flag
        // comes from the label length.
        int month = LunarCalendar.getInstance().getLeapMonth(yearIndex);
        monthIndex = month > 0 && month <= monthIndex - 1 ? monthIndex - 1 : monthIndex;
        return LunarConverter.lunarToSolar(dayIndex, monthIndex, Integer.parseInt(lunarYears.get(yearIndex)), leapMonth.length() > 2);
    }

    //刷新时间控件数据
    private void refreshPickers(boolean isSolar){
        // Reads whichever page is current, so the values are the solar date even after a lunar
        // picker changed. A failed conversion, or a date rejected as over, leaves the other page
        // unsynced.
        int [] values = getSelectedValues();
        if (values == null){
            return;
        }
        if (maxYear == 0 && LunarCalendar.isTimeOver(values)){
            return;
        }
        // Records the solar date in the index fields, then rewrites the opposite page: lunar
        // pickers after a solar change, solar pickers after a lunar change.
        this.setYear(values[0]);
        this.setMonth(values[1]);
        this.setDay(values[2]);
        this.setHour(values[4]);
        this.setMinute(values[5]);
        if (isSolar){
            applyLunarValues(getLunarValues());
        }else {
            restoreSelection();
        }
    }

    public void setShowTime(boolean showTime) {
        // Read only in onCreate, so it must be set before the first show(); the same holds for
        // timeOnly and maxYear.
        this.showTime = showTime;
    }

    public void setTimeOnly(boolean timeOnly) {
        this.timeOnly = timeOnly;
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }
}
