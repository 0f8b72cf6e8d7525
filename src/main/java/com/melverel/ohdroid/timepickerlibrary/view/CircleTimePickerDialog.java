/*
 * Shows a dialog with two swipeable pages, each holding a day picker and hour and minute pickers,
 * and reports the chosen indices to an OnTimeConfirmListener. Setters store options that onCreate
 * reads, so they take effect only if called before onCreate, which the first show runs. onCreate
 * builds the day list from 2015 onward as "year:month:day" keys with two parallel label lists,
 * fills 24 hours and 60 minutes, and copies the first page's selection onto the second. Listeners
 * on every picker mirror each change to its twin on the other page and rebuild both titles. show
 * hands the pages to the adapter and picks the starting page.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.melverel.ohdroid.timepickerlibrary.ColorRes2;
import com.melverel.ohdroid.timepickerlibrary.IdResources;
import com.melverel.ohdroid.timepickerlibrary.LayoutRes2;
import com.melverel.ohdroid.timepickerlibrary.a.DateFormatHelper;
import com.melverel.ohdroid.timepickerlibrary.a.LunarCalendar;

public class CircleTimePickerDialog extends Dialog{

    /**
     * First-page pickers; each has a twin on the second page, which the listeners in onCreate keep
     * at the same index.
     */
    CirclePickerItemView hourPicker,minutePicker;

    CirclePickerItemView secondHourPicker,secondMinutePicker;

    TimePickerItemView dayPicker, secondDayPicker;

    private CirclePagerAdapter pagerAdapter;

    private TextView titleText,secondTitleText;

    PagerSlidingIndicator indicator;

    private View firstPage,secondPage;

    /**
     * Holds the first page at index 0 and the second at index 1, matching the item numbers passed
     * to setCurrentItem.
     */
    private List<View> pageViews;

    private ViewPager viewPager;

    private TextView confirmButton;

    OnTimeConfirmListener listener;

    private List<String> hourLabels;
    private List<String> minuteLabels;
    /**
     * Entries are "year:month:day" keys with no zero padding, e.g. "2015:3:8". dateLabels and
     * secondDateLabels are filled in the same order, so one day index selects matching entries in
     * all three.
     */
    private List<String> dateKeys;
    private List<String> dateLabels;

    private List<String> secondHourLabels;
    private List<String> secondMinuteLabels;
    private List<String> spareDateKeys;
    private List<String> spareDateLabels;
    private List<String> secondDateLabels;



    /**
     * Indices into the day, hour and minute lists, not calendar values; the day index counts from
     * the start of the list, which begins with 2015.
     */
    private int initialDay,initialHour,initialMinute;


    /**
     * Zero means unset; onCreate then loads the resource color.
     */
    private int selectedColor;

    private boolean initialized = false;

    /**
     * When true the dialog opens on the second page.
     */
    private boolean showSecondPage = false;

    /**
     * False hides all four hour and minute pickers, leaving only the day pickers.
     */
    private boolean showTimePickers = false;

    
    private int minYear = 0;

    public CircleTimePickerDialog(Context context) {
        super(context);
    }






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.circle_time_picker_view);
        selectedColor = selectedColor == 0 ? getContext().getResources().getColor(ColorRes2.colorTimePickerSelect) : selectedColor;
        pageViews = new ArrayList<>();

        viewPager = (ViewPager) findViewById(IdResources.vpTimeCirclePager);
        indicator = (PagerSlidingIndicator) findViewById(IdResources.segment_group);

        // Pages are inflated without a parent; the adapter attaches them when the pager asks for
        // them.
        firstPage = LayoutInflater.from(getContext()).inflate(LayoutRes2.activity_circle_time_day_pick_view, null);
        dayPicker = (TimePickerItemView) firstPage.findViewById(IdResources.dayPickerItem);
        hourPicker = (CirclePickerItemView) firstPage.findViewById(IdResources.hourPickerItem);
        minutePicker = (CirclePickerItemView) firstPage.findViewById(IdResources.minPickerItem);
        titleText = (TextView) firstPage.findViewById(IdResources.tv_title);


        secondPage = LayoutInflater.from(getContext()).inflate(LayoutRes2.activity_circle_day_pick_view, null);
        secondDayPicker = (TimePickerItemView) secondPage.findViewById(IdResources.dayPickerItem);
        secondHourPicker = (CirclePickerItemView) secondPage.findViewById(IdResources.hourPickerItem);
        secondMinutePicker = (CirclePickerItemView) secondPage.findViewById(IdResources.minPickerItem);
        secondTitleText = (TextView) secondPage.findViewById(IdResources.tv_title);

        // Read only here, so setShowTimePickers must be called before the first show.
        if (!showTimePickers) {
            hourPicker.setVisibility(View.GONE);
            minutePicker.setVisibility(View.GONE);
            secondHourPicker.setVisibility(View.GONE);
            secondMinutePicker.setVisibility(View.GONE);
        }


        // Each listener copies the new index to the twin picker on the other page and rebuilds
        // both titles, so either page reports the same day, hour and minute.
        secondDayPicker.setOnSelectChangeListener(new IndexSelectListener() {
            @Override
            public void onSelected(int i) {
                dayPicker.setSelectedIndex(secondDayPicker.getSelectedIndex());
                updateTitles();
            }
        });
        dayPicker.setOnSelectChangeListener(new IndexSelectListener() {
            @Override
            public void onSelected(int i) {
                secondDayPicker.setSelectedIndex(dayPicker.getSelectedIndex());
                updateTitles();
            }
        });
        hourPicker.setOnSelectChangeListener(new IndexSelectListener() {
            @Override
            public void onSelected(int i) {
                secondHourPicker.setSelectedIndex(hourPicker.getSelectedIndex());
                updateTitles();
            }
        });
        minutePicker.setOnSelectChangeListener(new IndexSelectListener() {
            @Override
            public void onSelected(int i) {
                secondMinutePicker.setSelectedIndex(minutePicker.getSelectedIndex());
                updateTitles();
            }
        });
        secondHourPicker.setOnSelectChangeListener(new IndexSelectListener() {
            @Override
            public void onSelected(int i) {
                hourPicker.setSelectedIndex(secondHourPicker.getSelectedIndex());
                updateTitles();
            }
        });
        secondMinutePicker.setOnSelectChangeListener(new IndexSelectListener() {
            @Override
            public void onSelected(int i) {
                minutePicker.setSelectedIndex(secondMinutePicker.getSelectedIndex());
                updateTitles();
            }
        });


        pagerAdapter = new CirclePagerAdapter();
        // The adapter stays empty until show calls addViews.
        viewPager.setAdapter(pagerAdapter);

        hourLabels = new ArrayList<>();
        minuteLabels = new ArrayList<>();
        dateKeys = new ArrayList<>();
        dateLabels = new ArrayList<>();


        secondHourLabels = new ArrayList<>();
        secondMinuteLabels = new ArrayList<>();
        spareDateKeys = new ArrayList<>();
        spareDateLabels = new ArrayList<>();
        secondDateLabels = new ArrayList<>();



        confirmButton = (TextView) findViewById(IdResources.confirm);
        confirmButton.setOnClickListener(clickListener);
        findViewById(IdResources.cancle).setOnClickListener(clickListener);


        // Fills the lists and pickers created above, tints confirmButton found just before, and
        // adds both pages to pageViews.
        populateLists();


        // The adapter has no pages yet at this point; show repeats this choice once it does.
        if (showSecondPage) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }


        indicator.setViewPager(viewPager);

        updateTitles();
    }

    final void updateTitles() {


        // Splits the selected key into year, month and day; "2015:3:8" gives {"2015","3","8"}.
        String[] day = dateKeys.get(dayPicker.getSelectedIndex()).split(":");

        // The modulo wraps an index past the list end; hour index 25 of 24 labels reads "01".
        String hour = hourLabels.get(hourPicker.getSelectedIndex() % hourLabels.size());
        String min = minuteLabels.get(minutePicker.getSelectedIndex() % minuteLabels.size());
        titleText.setText(day[0] + "年" + dateLabels.get(dayPicker.getSelectedIndex()) + " " + hour + ":" + min);
        // The second title reads its year back from DateFormatHelper, so this call must come
        // before it.
        DateFormatHelper.setDate(("" + day[0]), ("" + day[1]), ("" + day[2]));



        // secondDateLabels is indexed by the first picker's index, which the listeners keep equal
        // to the second picker's.
        secondTitleText.setText(DateFormatHelper.getYear() + "年" + secondDateLabels.get(dayPicker.getSelectedIndex()) + " " + hour + ":" + min);



    }



    final void confirmSelection() {


        // Hour and minute indices reach the listener as the pickers report them, without the
        // modulo used in updateTitles.
        int[] sel = getSelectedIndices();
        if (sel == null) {
            return;
        }

        this.listener.onClick(sel);
    }


    /**
     * 根据当前选中的页面 返回选中的序列号
     * [日期,小时,分钟]
     */
    private int[] getSelectedIndices() {

        int[] sels = new int[3];
        // Reads from whichever page is showing; the twins normally agree, since their listeners
        // mirror each change.
        if (viewPager.getCurrentItem() == 0) {
            sels[0] = dayPicker.getSelectedIndex();
            sels[1] = hourPicker.getSelectedIndex();
            sels[2] = minutePicker.getSelectedIndex();
        }else {
            sels[0] = secondDayPicker.getSelectedIndex();
            sels[1] = secondHourPicker.getSelectedIndex();
            sels[2] = secondMinutePicker.getSelectedIndex();
        }

        return sels;
    }




    private void populateLists() {
        // With a current year of 2024 and minYear 0, years 2015 to 2024 give 120 month passes.
        int baseYear = 2015;
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        // a minYear after 2015 replaces the current year as the last year listed
        int endYear = minYear > baseYear ? minYear : currentYear;

        for (int i = baseYear; i <= endYear; i++) {
            for (int j = 1; j <= 12; j++) {
                String s = i + ":" + j;

                addMonthEntries(s, i, j);
            }
        }

       fillDayLabels();



        // Hours 00 to 23 and minutes 00 to 59, zero-padded by %02d, so each index equals its
        // value.
        for(int i=0;i<24;i++){

            String next = String.format("%02d", i);

            hourLabels.add(next);
            secondHourLabels.add(next);
        }

        for(int i=0;i<60;i++){

            String next = String.format("%02d", i);
            minuteLabels.add(next);
            secondMinuteLabels.add(next);
        }

        // Data is set before applyInitialSelection so its indices land in filled lists.
        hourPicker.setData(hourLabels);
        minutePicker.setData(minuteLabels);

        secondHourPicker.setData(secondHourLabels);
        secondMinutePicker.setData(secondMinuteLabels);

        applyInitialSelection();


        applyPaintColor();

        pageViews.add(firstPage);

        // Copies the first page's selection so both pages start on the same indices.
        int[] sels = currentIndices();

        applySecondPageSelection(sels);




        // Added last so the second page sits at pager index 1.
        pageViews.add(secondPage);

    }

    private void fillDayLabels() {

        for (int i=0;i<dateKeys.size();i++) {


            String[] strings = dateKeys.get(i).split(":");


            String lunarDate = LunarCalendar.describeDate(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]));


            // Key "2015:3:8" becomes "3月8日 " followed by the lunar text from LunarCalendar.
            String name = strings[1] + "月" + strings[2] + "日 " + lunarDate;
            dateLabels.add(name);
        }

        dayPicker.setData(dateLabels);



    }

    public void addMonthEntries(String baseDateKey, int year, int month) {
        // Each returned day string yields one key, so a month contributes as many keys as this
        // list holds.
        List<String> days = LunarCalendar.getDaysOfMonth(year, month);
        int len = days.size();
        for (int i = 0; i < len; i++) {
            String day = days.get(i);

            // 把08 09 这种格式转成 8 9 这种格式
            int start = 0;
            if (day.startsWith("0")) {
                start = 1;
            }
            // Only one leading zero is removed; "10" is kept whole.
            day =  day.substring(start, day.length());
            // Base "2015:3" and day "8" give "2015:3:8".
            String key = baseDateKey + ":" + day;

            dateKeys.add(key);
        }


    }



    private void applyInitialSelection() {
        // With the defaults of 0, each picker starts on its first entry.
        dayPicker.setSelectedIndex(initialDay);
        hourPicker.setSelectedIndex(initialHour);
        minutePicker.setSelectedIndex(initialMinute);

        dayPicker.refresh();
        hourPicker.refresh();
        minutePicker.refresh();

    }

    private void applySecondPageSelection(int[] sels) {

        // Built in the same order as dateKeys, so a day index selects the matching label on both
        // pages.
        for (int i=0;i<dateKeys.size();i++) {


            String[] strings = dateKeys.get(i).split(":");


            // convertDay's result, placed before the lunar description, forms the second-page
            // label.
            String day = "" + LunarCalendar.getInstance().convertDay(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]), false);
            String name = day + " " + LunarCalendar.describeDate(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]));
            secondDateLabels.add(name);
        }
        secondDayPicker.setData(secondDateLabels);

        secondDayPicker.setSelectedIndex(sels[0]);
        secondHourPicker.setSelectedIndex(sels[1]);
        secondMinutePicker.setSelectedIndex(sels[2]);


        secondDayPicker.refresh();
        secondHourPicker.refresh();
        secondMinutePicker.refresh();
    }

    private int[] currentIndices() {
        int[] sels = new int[3];
        sels[0] = dayPicker.getSelectedIndex();
        sels[1] = hourPicker.getSelectedIndex();
        sels[2] = minutePicker.getSelectedIndex();

        return sels;
    }

    private void applyPaintColor() {
        if (selectedColor != 0){
            dayPicker.setPaintSelectedColor(selectedColor);
            hourPicker.setPaintSelectedColor(selectedColor);
            minutePicker.setPaintSelectedColor(selectedColor);

            secondDayPicker.setPaintSelectedColor(selectedColor);
            secondHourPicker.setPaintSelectedColor(selectedColor);
            secondMinutePicker.setPaintSelectedColor(selectedColor);

            confirmButton.setTextColor(selectedColor);
        }
    }

    @Override
    public void show() {
        super.show();

        // pageViews is filled in onCreate, which the first super.show runs, so this must follow
        // it. Later shows add nothing, because addViews skips views it already holds.
        pagerAdapter.addViews(pageViews);

        if (showSecondPage) {
            selectSecondPage();
        } else {
            selectFirstPage();
        }


        // Stretches the dialog to full width while its height follows the content.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }




    /**
     * Index into the day list, read once in onCreate during the first show.
     */
    public void setInitialDay(int initialDay) {
        this.initialDay = initialDay;
    }




    public void setInitialHour(int initialHour) {
        this.initialHour = initialHour;
    }

    public void setInitialMinute(int initialMinute) {
        this.initialMinute = initialMinute;
    }

    public void setListener(OnTimeConfirmListener listener) {
        this.listener = listener;
    }



    /**
     * Must be set before the first show; onCreate reads it once.
     */
    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    

    
    /**
     * Read on each show, so it can be changed between shows.
     */
    public void setShowSecondPage(boolean showSecondPage) {
        this.showSecondPage = showSecondPage;
    }

    /**
     * Index 1 exists only after show has passed the pages to the adapter.
     */
    public void selectSecondPage() {
        viewPager.setCurrentItem(1);
    }

    public void selectFirstPage() {
        viewPager.setCurrentItem(0);
    }



    
    public void setShowTimePickers(boolean showTimePickers){
        this.showTimePickers = showTimePickers;
    }



    
    /**
     * Read once, in onCreate during the first show.
     */
    public void setMinYear(int minYear){
        this.minYear = minYear;
    }



    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // Cancel dismisses. Confirm reports the selection only when a listener is set, and
            // leaves the dialog open.
            if (id == IdResources.cancle) {
                dismiss();
            } else if (id == IdResources.confirm) {
                if (listener != null) {
                    confirmSelection();
                }
            }
        }
    };


}
