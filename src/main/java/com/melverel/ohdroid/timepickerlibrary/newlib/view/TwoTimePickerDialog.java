/*
 * Presents a bottom-anchored dialog with two swipeable pages of year, month, day, hour and minute
 * wheels: the first page picks a solar date, the second a lunar one, and the chosen moment goes to
 * an OnTimeSelectListener as an int array. The configuration setters only store fields, which
 * onCreate and populateData read, so they must be called before the dialog is first shown. The
 * stored indexes (yearIndex, monthIndex, dayIndex, hourIndex, minuteIndex) are the shared state.
 * commitSelection reads the visible page through getSelectedTime, writes the indexes, then
 * rebuilds the other page from them: solar through restoreSelection, lunar through getInitialDate
 * and applyTimeToPickers. Hour and minute wheels are mirrored directly between the pages.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;


import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.melverel.ohdroid.timepickerlibrary.ArrayResources;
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

public class TwoTimePickerDialog extends Dialog {
    /**
     * hourIndex and minuteIndex double as the hour and minute values, because those wheels hold
     * 00-23 and 00-59 starting at position zero.
     */
    private int hourIndex;
    OnTimeSelectListener callback;
    private int selectedColor;
    /**
     * yearIndex counts from minYear (setYear subtracts it), and monthIndex and dayIndex are
     * zero-based, so 2020-05-12 with minYear 1931 is stored as 89, 4, 11.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    private int minuteIndex;
    private boolean startOnSecondPage;
    /**
     * These flags are read only in onCreate, so setInfinite, setShowAllTime and the other flag
     * setters take effect only when called before the first show.
     */
    private boolean infinite = false;
    private boolean showAllTime = false;
    private boolean hideDay;
    private boolean dateTextOnly;
    private boolean hideTime = false;
    /**
     * populateData lists years up to maxYear only when maxYear is greater than minYear, otherwise
     * up to the current year; maxYear 0 also makes confirmSelection and commitSelection consult
     * LunarCalendar.isTimeOver.
     */
    private int minYear = 1931;
    private int maxYear = 2099;
    private View pickerPageA;

    /**
     * shows the selected date
     */
    private TextView dateText;
    private TextView dateShowText;
    private PagerSlidingIndicator pageIndicator;
    private ViewListPagerAdapter pagerAdapter;
    private TextView confirmButton;
    private List<View> pageViews;
    private List<String> labelList;
    private ViewPager pager;
    /**
     * yearList feeds page A and starts at minYear; yearListB feeds page B and always starts at
     * 1931, matching the 1931 offset used by getInitialDate.
     */
    private List<String> yearList, monthList, dayList, hourList, minuteList,yearListB;
    private List<String> spareList;
    private List<String> hourStrings, minuteStrings;
    private int displayMode = 0;/** 0为默认公历农历都显示，1为仅显示公历，2为仅显示农历*/
    private View pickerPageB;
    InfiniteTimePickerItemViewV2 yearPickerA, monthPickerA, hourPickerA, minPickerA;
    private InfiniteTimePickerItemViewV2 dayPickerA;
    InfiniteTimePickerItemViewV2 yearPickerB, monthPickerB, hourPickerB, minPickerB;
    private InfiniteTimePickerItemViewV2 dayPickerB;
    /**
     * These two lists are handed to page B's wheels by setData, cleared and refilled in place by
     * updateMonthsAndDays, and replaced with new lists by applyTimeToPickers.
     */
    List<String> monthListForYear;
    private List<String> dayListForMonth;

    public TwoTimePickerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.two_time_picker_view);
        pageViews = new ArrayList();
        pager = (ViewPager) findViewById(IdResources.vpTimePicker);
        // Both pages are inflated from the same layout, so their wheels are told apart only by the
        // page view they were looked up in.
        pickerPageA = LayoutInflater.from(getContext()).inflate( LayoutRes2.activity_two_time_pick_view,
                null);

        pageIndicator = (PagerSlidingIndicator) findViewById(IdResources.sg_message_choose);
        yearPickerA = (InfiniteTimePickerItemViewV2) pickerPageA.findViewById(IdResources.yearPickerItem);
        monthPickerA = (InfiniteTimePickerItemViewV2) pickerPageA.findViewById(IdResources.monthPickerItem);
        dayPickerA = (InfiniteTimePickerItemViewV2) pickerPageA.findViewById(IdResources.dayPickerItem);
        hourPickerA = (InfiniteTimePickerItemViewV2) pickerPageA.findViewById(IdResources.hourPickerItem);
        minPickerA = (InfiniteTimePickerItemViewV2) pickerPageA.findViewById(IdResources.minPickerItem);

        pickerPageB = LayoutInflater.from(getContext()).inflate( LayoutRes2.activity_two_time_pick_view,
                null);

        yearPickerB = (InfiniteTimePickerItemViewV2) pickerPageB.findViewById(IdResources.yearPickerItem);
        monthPickerB = (InfiniteTimePickerItemViewV2) pickerPageB.findViewById(IdResources.monthPickerItem);
        dayPickerB = (InfiniteTimePickerItemViewV2) pickerPageB.findViewById(IdResources.dayPickerItem);
        hourPickerB = (InfiniteTimePickerItemViewV2) pickerPageB.findViewById(IdResources.hourPickerItem);
        minPickerB = (InfiniteTimePickerItemViewV2) pickerPageB.findViewById(IdResources.minPickerItem);
        //set infinite circular scroll.(Default is false.)
        yearPickerA.setIsInfinite(infinite);
        yearPickerB.setIsInfinite(infinite);

        dayPickerA.setTextUnit(getContext().getString(StringResources.day));
        // Only page A's day and month wheels get unit suffixes, while both year wheels do.
        monthPickerA.setTextUnit(getContext().getString(StringResources.month));

        yearPickerA.setTextUnit(getContext().getString(StringResources.year));
        yearPickerB.setTextUnit(getContext().getString(StringResources.year));



        // Hidden wheels still hold data and selections, and getSelectedTime keeps parsing them.
        if(hideTime){
            hourPickerA.setVisibility(View.GONE);
            minPickerA.setVisibility(View.GONE);
            hourPickerB.setVisibility(View.GONE);
            minPickerB.setVisibility(View.GONE);
        }

        if(hideDay){
            dayPickerA.setVisibility(View.GONE);

            dayPickerB.setVisibility(View.GONE);
        }
        // On a page B year change, the leap flag comes from the label at the current month
        // position (labels longer than two characters count as leap months); both lists are then
        // rebuilt and commitSelection(false) re-aligns page A.
        yearPickerB.setOnSelectChangeListener((ValueChangeListener) position -> {
            int index = position;
            if (index < 0) index = 0;
            updateMonthsAndDays(index, monthPickerB.getSelectedIndex(),monthListForYear.get(monthPickerB.getSelectedIndex()).length() > 2);
            commitSelection(false);
            updateDateText();
        });
        monthPickerB.setOnSelectChangeListener((ValueChangeListener) position -> {
            updateMonthsAndDays(yearPickerB.getSelectedIndex(), position,monthListForYear.get(position).length() > 2);
            commitSelection(false);
            updateDateText();
        });
        dayPickerB.setOnSelectChangeListener((ValueChangeListener) position -> {
            commitSelection(false);
            updateDateText();
        });

        // On a page A month or year change, updateDays refills the day wheel for that month, then
        // commitSelection(true) stores the new solar date and rebuilds page B's lunar wheels to
        // match.
        monthPickerA.setOnSelectChangeListener((ValueChangeListener) position -> {
            updateDays(yearPickerA.getSelectedIndex(), position);
            commitSelection(true);
            updateDateText();
        });
        yearPickerA.setOnSelectChangeListener((ValueChangeListener) position -> {
            int index = position;
            if (index < 0) index = 0;
            updateDays(index, monthPickerA.getSelectedIndex());
            commitSelection(true);
            updateDateText();
        });
        dayPickerA.setOnSelectChangeListener((ValueChangeListener) position -> {
            commitSelection(true);
            updateDateText();
        });
        // Hour and minute need no calendar conversion, so each wheel stores its value and copies
        // its position to the twin wheel on the other page; a negative position is clamped to 0.
        hourPickerA.setOnSelectChangeListener((ValueChangeListener) position -> {
            int index = position;
            if (index < 0)
                index = 0;
            setHour(index);
            hourPickerB.setSelectedIndex(index);
            hourPickerB.refresh();
            updateDateText();
        });
        minPickerA.setOnSelectChangeListener((ValueChangeListener) position -> {
            int index = position;
            if (index < 0) {
                index = 0;
            }
            setMinute(index);
            minPickerB.setSelectedIndex(index);
            minPickerB.refresh();
            updateDateText();
        });
        hourPickerB.setOnSelectChangeListener((ValueChangeListener) position -> {
            int index = position;
            if (index < 0)
                index = 0;
            setHour(index);
            hourPickerA.setSelectedIndex(index);
            hourPickerA.refresh();
            updateDateText();
        });
        minPickerB.setOnSelectChangeListener((ValueChangeListener) position -> {
            int index = position;
            if (index < 0) {
                index = 0;
            }
            setMinute(index);
            minPickerA.setSelectedIndex(index);
            minPickerA.refresh();
            updateDateText();
        });

        // This scroll listener only logs the positions it receives.
        dayPickerA
                .setOnScrollingChangeListener(new PickerStateListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onValueChanged(int datumPosition) {
                        Log.d("mGLDayPickerView", "onScroll: ="+datumPosition);
                    }
                });

        // The adapter stays empty here; show adds pageViews after super.show, which is what first
        // runs onCreate.
        pagerAdapter = new ViewListPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(pager);
        yearList = new ArrayList<String>();
        monthList = new ArrayList<String>();
        dayList = new ArrayList<String>();
        hourList = new ArrayList<String>();
        minuteList = new ArrayList<String>();
        labelList = new ArrayList<String>();
        yearListB = new ArrayList<>();
        monthListForYear = new ArrayList<String>();
        dayListForMonth = new ArrayList<>();
        hourStrings = new ArrayList<>();
        minuteStrings = new ArrayList<>();
        spareList = new ArrayList<>();
        dateText = (TextView) findViewById(IdResources.tv_date);
        dateShowText = (TextView) findViewById(IdResources.tv_date_show);
        confirmButton = (TextView) findViewById(IdResources.confirm);
        confirmButton.setOnClickListener(clickListener);
        findViewById(IdResources.cancle).setOnClickListener(clickListener);
        findViewById(IdResources.tvAllTime).setOnClickListener(clickListener);
        findViewById(IdResources.tvAllTime).setVisibility(showAllTime ? View.VISIBLE : View.GONE);
        // populateData needs the lists above created and the wheels found, and it fills pageViews
        // before show hands them to the adapter.
        populateData();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When page 1 is reached, the current item is already 1, so getSelectedTime reads
                // the lunar wheels; the result is stored and page B is rebuilt from it.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        commitSelection(true);
                        break;
                    default:
                        break;
                }
                updateDateText();
            }
        });
        updateDateText();
        setupWindow();
    }

    /**
     * Builds the header from getSelectedTime, and a null result leaves the previous text. Chinese
     * locales get the numbers with unit strings; others get the month name from monthList, e.g.
     * {2020, 5, 12, ...} gives monthList.get(4) + " 12,2020" followed by the time text.
     */
    public void updateDateText() {
        int[] date = getSelectedTime();
        final String youSuld = getContext().getString(StringResources.year),
                mySuld = getContext().getString(StringResources.month),
                rSuld = getContext().getString(StringResources.day);
        if (date != null) {
            //page 0 shows the solar date, page 1 the lunar date
            if (pager.getCurrentItem() == 0) {
                // With days hidden, only the year and month are shown and the time text is left
                // out.
                if (hideDay) {
                    dateText.setText(LocaleUtil.isChinese(getContext()) ? date[0] + youSuld + date[1] + mySuld : monthList.get(date[1] - 1) + "," + date[0]);
                    dateShowText.setText(LocaleUtil.isChinese(getContext()) ? dateText.getText() : monthList.get(date[1] - 1) + "," + date[0]);
                } else {
                    dateText.setText(LocaleUtil.isChinese(getContext()) ? date[0] + youSuld + date[1] + mySuld + date[2] + rSuld + " " + LunarCalendar.getSolarTimeText(date, getContext())
                            :monthList.get(date[1] - 1) + " " + date[2] + "," + date[0] + " " + LunarCalendar.getSolarTimeText(date, getContext()));
                    dateShowText.setText(LocaleUtil.isChinese(getContext()) ? dateText.getText() : monthList.get(date[1] - 1) + " " + date[2] + "," + date[0] + " " + LunarCalendar.getSolarTimeText(date, getContext()));
                }
            } else {
                // The lunar page puts the same text in both fields.
                String dateTime = LunarCalendar.getLunarDateText(date, getContext());
                dateText.setText(dateTime);
                dateShowText.setText(dateTime);
            }
        }
    }


    /**
     * Returns the selected array, or null without a callback when the lunar date cannot be
     * converted. With maxYear 0, a date that LunarCalendar.isTimeOver flags only shows a toast and
     * skips the callback; nothing here dismisses the dialog.
     */
    final int[] confirmSelection() {
        int[] date = getSelectedTime();
        if (date == null) return null;
        if (maxYear == 0 && (LunarCalendar.isTimeOver(date))) {
            Toast.makeText(getContext(), getContext().getString(StringResources.time_over_hint),
                    Toast.LENGTH_SHORT).show();
            return date;
        }
        callback.onClick(date);
        return date;
    }


    /**
     * Cancel dismisses the dialog; confirm delivers through confirmSelection only when a callback
     * is set; the all-time button sends the one-element array {-1} instead of a date.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == IdResources.cancle) {
                dismiss();
            } else if (v.getId() == IdResources.confirm) {
                if (callback != null) {
                    confirmSelection();
                }
            } else if (v.getId() == IdResources.tvAllTime) {
                if (callback != null) callback.onClick(new int[]{-1});
            }
        }


    };

    /**
     * get select time, or null if the lunar date can't be converted.
     */
    private int[] getSelectedTime() {
        // Both branches put the solar year, month and day in slots 0-2, and slot 3 marks which
        // page produced them.
        int[] select = new int[7];
        int currentItem = pager.getCurrentItem();
        //Index 0 year 1 month 2 day 3 lunar flag 4 hour 5 minutes 6 leap month flag.
        if (currentItem == 0) {
            select[0] = Integer.parseInt(yearPickerA.getSelectedData());
            select[1] = Integer.parseInt(monthPickerA.getSelectedData());
            select[2] = Integer.parseInt(dayPickerA.getSelectedData());
            select[3] = 0;
            select[4] = Integer.parseInt(hourPickerA.getSelectedData());
            select[5] = Integer.parseInt(minPickerA.getSelectedData());
            select[6] = 0;
        } else {
            // Page B positions become 1-based month and day positions for toSolarDate, and the
            // month label is passed so that its length can mark a leap month.
            int[] dates = toSolarDate(yearPickerB.getSelectedIndex(), monthPickerB.getSelectedIndex() + 1, dayPickerB.getSelectedIndex() + 1,
                    monthPickerB.getSelectedData());
            if (dates == null) {
                Log.e(getClass().getSimpleName(), "-------无效的农历时间无法转化为公历---------");
                return null;
            }
            select[0] = dates[2];
            select[1] = dates[1];
            select[2] = dates[0];
            select[3] = 1;
            select[4] = Integer.parseInt(hourPickerB.getSelectedData());
            select[5] = Integer.parseInt(minPickerB.getSelectedData());
            select[6] = monthPickerB.getSelectedData().length() > 2 ? 1:0;
        }
        return select;
    }

    /**
     * fill some default data
     */
    private void populateData() {
        // fallbackMode is applied here so that displayMode becomes 1 on non-Chinese locales even
        // when setDisplayMode was never called.
        fallbackMode();
        int minute;
        labelList.add(getContext().getString(StringResources.year));
        labelList.add(getContext().getString(StringResources.month));
        labelList.add(getContext().getString(StringResources.day));
        labelList.add(getContext().getString(StringResources.hour));
        labelList.add(getContext().getString(StringResources.min));
        // Example: minYear 1931 and maxYear 2099 give 169 year entries; maxYear 0, or any value
        // not above minYear, ends the list at the current year.
        int maxYearT = Calendar.getInstance().get(Calendar.YEAR);
        if (maxYear > minYear) maxYearT = maxYear;
        for (int i = minYear; i <= maxYearT; i++) {
            yearList.add(i + "");
        }
        String[] monthStrings = getContext().getResources()
                .getStringArray(ArrayResources.Month_array);
        for (int i = 0; i < monthStrings.length; i++) {
            monthList.add(monthStrings[i] + "");
        }
        for (int i = 0; i < 24; i++) {
            // getSelectedTime parses these padded labels back with Integer.parseInt, so each hour
            // or minute wheel's position equals its value.
            String timeString = String.format("%02d", i);
            hourList.add(timeString);
            hourStrings.add(timeString);
        }
        for (int i = 0; i < 60; i++) {
            minute = i;
            String timeString = String.format("%02d", minute);
            minuteList.add(timeString);
            minuteStrings.add(timeString);
        }

        yearPickerA.setData(yearList);
        monthPickerA.setData(monthList);
        hourPickerA.setData(hourList);
        minPickerA.setData(minuteList);

        hourPickerB.setData(hourStrings);
        minPickerB.setData(minuteStrings);



        // restoreSelection needs the year and month lists in place first, because updateDays reads
        // them to build the day list.
        restoreSelection();

        applySelectedColor();

        // The page list is built in two steps around the lunar setup; default mode 0 gives page A
        // then page B, and text-only mode gives page A alone.
        if (dateTextOnly)
            pageViews.add(pickerPageA);
        else switch (displayMode) {
            case 1:
            case 2:
                showSingleView();
                break;
            default:
                pageViews.add(pickerPageA);
                break;
        }

        // Page B's year list starts at the fixed 1931, not minYear, because getInitialDate turns
        // lunar years into positions by subtracting 1931.
        for(int i =1931;i<=maxYearT;i++){
            yearListB.add(i+"");
        }

        // Page B is seeded from the stored solar indexes, which getInitialDate converts to lunar
        // positions.
        applyTimeToPickers(getInitialDate());
        if (dateTextOnly)
            showDateTextOnly();
        else
            switch (displayMode) {
                case 1:
                case 2:
                    showSingleView();
                    break;
                default:
                    pageViews.add(pickerPageB);
                    break;
            }
    }

    /**
     * Hides the indicator and the secondary text, then adds only the page for the chosen mode.
     */
    private void showSingleView() {
        pageIndicator.setVisibility(View.GONE);

        dateShowText.setVisibility(View.GONE);
        dateText.setVisibility(View.VISIBLE);

        if (displayMode == 1)//solar page only, otherwise lunar page only
            pageViews.add(pickerPageA);
        else
            pageViews.add(pickerPageB);
    }

    /**
     * Pushes the stored indexes into page A's wheels; updateDays must run first so the day wheel
     * holds the right month before dayIndex is selected.
     */
    private void restoreSelection() {
        //restore the selection on the solar page
        updateDays(yearIndex, monthIndex);
        yearPickerA.setSelectedIndex(yearIndex);
        monthPickerA.setSelectedIndex(monthIndex);
        dayPickerA.setSelectedIndex(dayIndex);
        hourPickerA.setSelectedIndex(hourIndex);
        minPickerA.setSelectedIndex(minuteIndex);
        yearPickerA.refresh();
        monthPickerA.refresh();
        dayPickerA.refresh();
        hourPickerA.refresh();
        minPickerA.refresh();
    }

    /**
     * Expects {yearPos, monthPos, dayPos, leapFlag, hour, minute} as built by getInitialDate, and
     * changes slot 1 in place. The month and day lists load by year position; the month position
     * then advances by one when isAfterLeapMonth holds, and by one more for a date inside the leap
     * month, which sits after its regular month.
     */
    private void applyTimeToPickers(int[] initTime) {

        monthListForYear=LunarCalendar.getInstance().getLunarMonths(initTime[0]);
        dayListForMonth=LunarCalendar.getInstance().getLunarDays(initTime[0],initTime[1]+1,initTime[3]>0);
        yearPickerB.setData(yearListB);
        monthPickerB.setData(monthListForYear);
        dayPickerB.setData(dayListForMonth);
        yearPickerB.setSelectedIndex(initTime[0]);
        initTime[1] = LunarCalendar.getInstance().isAfterLeapMonth(initTime[0], initTime[1]) ? initTime[1] + 1 : initTime[1];
        if(initTime[3]>0){
            initTime[1]++;
        }
        monthPickerB.setSelectedIndex(initTime[1]);
        dayPickerB.setSelectedIndex(initTime[2]);
        hourPickerB.setSelectedIndex(initTime[4]);
        minPickerB.setSelectedIndex(initTime[5]);
        yearPickerB.refresh();
        monthPickerB.refresh();
        dayPickerB.refresh();
        hourPickerB.refresh();
        minPickerB.refresh();
    }

    /**
     * Rebuilds a solar date from the stored indexes with a fixed 1931 base, asks LunarConverter
     * for the lunar day, month, year and leap flag, and turns them into page B positions. Example:
     * lunar day 12, month 1, year 2020 becomes positions 89, 0, 11; a lunar year of 1930 is pinned
     * to position 0.
     */
    private int[] getInitialDate() {
        int[] initTime=LunarConverter.solarToLunarDate(dayIndex+1,monthIndex+1,yearIndex+1931);
        if(initTime!=null){
            int day=initTime[0]-1;
            int year=initTime[2]-1931==-1?0:initTime[2]-1931;
            initTime[0]=year;
            initTime[1]--;
            initTime[2]=day;
        }
        return new int[]{initTime[0],initTime[1],initTime[2],initTime[3],hourIndex,minuteIndex};
    }

    //apply selected color,if have.
    private void applySelectedColor() {
        // A color of 0 means no custom color, so the wheels keep their default paint.
        if (selectedColor != 0) {
            yearPickerA.setPaintSelectedColor(selectedColor);
            monthPickerA.setPaintSelectedColor(selectedColor);
            dayPickerA.setPaintSelectedColor(selectedColor);
            hourPickerA.setPaintSelectedColor(selectedColor);
            minPickerA.setPaintSelectedColor(selectedColor);

            yearPickerB.setPaintSelectedColor(selectedColor);
            monthPickerB.setPaintSelectedColor(selectedColor);
            dayPickerB.setPaintSelectedColor(selectedColor);
            hourPickerB.setPaintSelectedColor(selectedColor);
            minPickerB.setPaintSelectedColor(selectedColor);

            confirmButton.setTextColor(selectedColor);
            pageIndicator.setCheckedBackgroundColor(selectedColor);
        }
    }

    /**
     * super.show runs onCreate on the first call, which fills pageViews; only then are the pages
     * handed to the adapter and the start page chosen, and finally the window is stretched to full
     * width.
     */
    @Override
    public void show() {
        super.show();
        pagerAdapter.addViews(pageViews);
        if (startOnSecondPage)
            showSecondPage();
        else
            showFirstPage();
        if (dateTextOnly)
            showDateTextOnly();

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /*******
     * methods for developer,about view setting.
     ************/

    public void setYear(int year) {
        // Stores a position in page A's year list using minYear at call time, so setMinYear has to
        // be called before this.
        yearIndex = year - minYear;
    }

    public void setMonth(int month) {
        monthIndex = month - 1;
    }      //solar calendar

    public void setDay(int day) {
        dayIndex = day - 1;
    } //solar calendar

    public void setHour(int hour) {
        // Stored as-is, because the hour and minute wheels start at 00.
        hourIndex = hour;
    }

    public void setMinute(int minute) {
        minuteIndex = minute;
    }

    /*** methods for developer,about view setting end ****/

    /*** methods for developer,about data setting.************/
    public void setCallback(OnTimeSelectListener callback) {
        this.callback = callback;
    }
    /*** methods for developer,about data setting end************/

    /**
     * Refills the solar day list for the given year and month index.
     */
    final void updateDays(int year, int month) {
        // Positions are clamped into yearList and monthList, so out-of-range input selects the
        // nearest end; the local maxYear holds the selected year, not the field. Example: year
        // position 89 and month position 1 with minYear 1931 load the days of February 2020.
        Log.d("setData", "setRightGLDays: ");
        if (year >= yearList.size())
            year = yearList.size() - 1;
        if (year < 0)
            year = 0;
        if (month >= monthList.size())
            month = monthList.size() - 1;
        if (month < 0)
            month = 0;
        int maxYear = Integer.parseInt(yearList.get(year));
        int maxMonth = month + 1;
        dayList = LunarCalendar.getSolarDays(maxYear, maxMonth);
        dayPickerA.setData(dayList);
    }

    /**
     * 按农历年、月刷新农历月份和日期列表
     *
     * @param month
     */
    final void updateMonthsAndDays(int year,int month,boolean leap) {
        // Refills page B's lists in place for a year position and a month position, with leap
        // telling whether the month is a leap month. When isAfterLeapMonth holds, the position
        // already equals the month number; otherwise one is added. The year position is clamped
        // against page A's yearList.
        if(dayListForMonth!=null)
        dayListForMonth.clear();
        if (year >= yearList.size())
            year = yearList.size() - 1;
        if (year < 0)
            year = 0;
        if (month >= monthList.size())
            month = monthList.size();
        if (month < 0)
            month = 0;
        dayListForMonth.addAll(LunarCalendar.getInstance().getLunarDays(year,LunarCalendar.getInstance().isAfterLeapMonth(year, month) ? month : month + 1,leap));
        if(monthListForYear!=null)
            monthListForYear.clear();
        monthListForYear.addAll(LunarCalendar.getInstance().getLunarMonths(year));
        dayPickerB.setData(dayListForMonth);
        monthPickerB.setData(monthListForYear);
    }

    /**
     * Converts the selected lunar date to a solar date.
     *
     * @param year        年（索引）
     * @param month       月
     * @param day         日
     * @param monthString 月份文本
     * @return {day, month, year}, or null if the date is invalid
     */
    private int[] toSolarDate(int year, int month, int day, String monthString) {
        // Maps a month position to a month number, since positions after the year's leap month are
        // one too high. Example: with leap month 4, position 4 gives month 4, position 5 gives
        // month 4 with the leap flag from its label, and position 6 gives month 5. A leap value of
        // 0 leaves every position unchanged.
        int leap = LunarCalendar.getInstance().getLeapMonth(year);
        int date[] = LunarConverter.toSolarDate(day, leap > 0 && leap <= month - 1 ? month - 1 : month,
                Integer.parseInt(yearListB.get(year)), monthString.length() > 2);
        return date;
    }

    /*****
     * 设置选中项的颜色
     *
     * @param color ,0-android default.
     */
    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    /**
     * 打开时是否显示第二页（农历）
     */
    public void setStartOnSecondPage(boolean startOnSecondPage) {
        this.startOnSecondPage = startOnSecondPage;
    }

    /**
     * 只显示日期文本，隐藏页面指示器
     */
    public void setDateTextOnly(boolean dateTextOnly) {
        this.dateTextOnly = dateTextOnly;
    }

    public void showSecondPage() {
        // show calls this when setStartOnSecondPage(true) was set.
        pager.setCurrentItem(1);
    }

    public void showFirstPage() {
        pager.setCurrentItem(0);
    }

    public void showDateTextOnly() {
        // Hides the indicator and the secondary text so that only dateText remains visible.
        pageIndicator.setVisibility(View.GONE);
        dateShowText.setVisibility(View.GONE);
        dateText.setVisibility(View.VISIBLE);
        dateShowText.setText((LocaleUtil.isChinese(getContext()) ? dateText : dateShowText).getText());
    }


    private void commitSelection(boolean isLuna) {
        // Reads the visible page and stores the result as indexes; true then re-seeds page B from
        // the solar indexes, and false pushes them into page A. Nothing is stored when the lunar
        // date cannot be converted, or when maxYear is 0 and isTimeOver flags the date.
        int[] time = getSelectedTime();
        if (time == null) return;
        if (maxYear == 0 && (LunarCalendar.isTimeOver(time))) {
            return;
        }
        setYear(time[0]);
        setMonth(time[1]);
        setDay(time[2]);
        setHour(time[4]);
        setMinute(time[5]);
        if(isLuna){
            applyTimeToPickers(getInitialDate());
        }else{
            restoreSelection();
        }
    }
    private void setupWindow() {
        // Anchors the dialog to the bottom at full width, with a transparent background and the
        // in/out animation.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        final Rect displayRect = new Rect();
        final View   decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(displayRect);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        window.setWindowAnimations(StyleResources.dialog_in_out);
    }

    public void setHideDay(boolean hideDay) {
        this.hideDay = hideDay;
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setShowAllTime(boolean showAllTime) {
        this.showAllTime = showAllTime;
    }

    public void setDisplayMode(int displayMode) {//mode 1 is forced when the locale is not Chinese
        this.displayMode = displayMode;
        fallbackMode();
    }

    private void fallbackMode() {
        // Keeps the requested mode only on Chinese locales.
        displayMode = LocaleUtil.isChinese(getContext()) ? displayMode : 1;
    }


}
