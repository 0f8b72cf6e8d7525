/*
 * Shows a dialog with one page of hour and minute pickers and reports the chosen hour and minute
 * to an OnHourMinuteConfirmListener. Picker listeners copy each selection into selectedHour and
 * selectedMinute, and confirm reduces them modulo 24 and 60. Two title views act as tabs: clicking
 * one switches the pager page, and a page change slides a colored scroll bar between them and
 * swaps their colors. The color must be set before the first show, since onCreate reads it once.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import com.melverel.ohdroid.timepickerlibrary.ColorRes2;
import com.melverel.ohdroid.timepickerlibrary.IdResources;
import com.melverel.ohdroid.timepickerlibrary.LayoutRes2;

public class HourPickerDialog extends Dialog {

    CirclePickerItemView hourPicker,minutePicker;

    private HourPagerAdapter pagerAdapter;

    private TextView titleLeft,titleRight;

    TextView scrollBar;

    private View hourPage;

    private List<View> pageViews;

    ViewPager viewPager;

    private TextView confirmButton;

    /**
     * Scroll bar state: scrollRange is the gap between the two titles, and scrollOffset is the
     * part of it covered so far.
     */
    float scrollOffset;
    float scrollRange;
    float scrollStartX;


    OnHourMinuteConfirmListener listener;

    private List<String> hourLabels;
    private List<String> minuteLabels;



    /**
     * Raw picker indices; since the labels start at 0, each index equals its value.
     */
    private int selectedHour,selectedMinute;


    private int selectedColor;

    /**
     * Updated on every page selection, so a later show reopens the page last viewed.
     */
    boolean showSecondPage = false;


    /**
     * Label counts, also used as the moduli applied on confirm.
     */
    private int hourCount = 24,minuteCount = 60;


    private boolean initialized = false;


    public HourPickerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.hour_picker_view);
        // Zero means no color was set, so the resource color is used.
        selectedColor = selectedColor == 0 ? getContext().getResources().getColor(ColorRes2.colorTimePickerSelect) : selectedColor;
        pageViews = new ArrayList<>();

        viewPager = (ViewPager) findViewById(IdResources.vpTimePicker);

        hourPage = LayoutInflater.from(getContext()).inflate(LayoutRes2.activity_hour_pick_view, null);
        hourPicker = (CirclePickerItemView) hourPage.findViewById(IdResources.tpv_hour_pick);
        minutePicker = (CirclePickerItemView) hourPage.findViewById(IdResources.tpv_min_pick);


        hourPicker.setOnSelectChangeListener(new IndexSelectListener() {
            @Override
            public void onSelected(int i) {
                setSelectedHour(hourPicker.getSelectedIndex());
            }
        });
        minutePicker.setOnSelectChangeListener(new IndexSelectListener() {
            @Override
            public void onSelected(int i) {
                setSelectedMinute(minutePicker.getSelectedIndex());
            }
        });


        pagerAdapter = new HourPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        hourLabels = new ArrayList<>();
        minuteLabels = new ArrayList<>();

        titleRight = (TextView) findViewById(IdResources.titleNL);
        titleLeft = (TextView) findViewById(IdResources.titleGL);
        scrollBar = (TextView) findViewById(IdResources.scrollBar);
        confirmButton = (TextView) findViewById(IdResources.confirm);
        confirmButton.setOnClickListener(clickListener);
        findViewById(IdResources.cancle).setOnClickListener(clickListener);
        titleLeft.setOnClickListener(clickListener);
        titleRight.setOnClickListener(clickListener);

        populateLists();
        LinearLayout layoutDialog = (LinearLayout) findViewById(IdResources.layoutDialog);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Recomputed from pixels: with a pager 1080 px wide and 540 px scrolled the
                // fraction is 0.5, so titles 300 px apart move the bar 150 px.
                positionOffset = (float) positionOffsetPixels / viewPager.getWidth();
                // The scroll bar travels the distance between the two titles; scrollStartX stays 0,
                // which is the bar's laid-out position under the left title.
                scrollRange = titleRight.getX() - titleLeft.getX();
                scrollOffset = positionOffset * scrollRange;

                // positionOffsetPixels is an int, so this passes for any positive offset; at 0 the
                // bar keeps its last translation.
                if (positionOffsetPixels > 0.10) {
                    scrollBar.setTranslationX(scrollStartX + scrollOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change flips which title is highlighted.
                switchTitleColor();
                showSecondPage = (position == 1) ? true:false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The adapter is still empty here; show adds the page and repeats the page choice.
        viewPager.setCurrentItem(0);
    }

    final void confirmSelection() {
        // The modulo keeps results in 0-23 and 0-59; an hour index of 25 would give 1.
        this.listener.onClick(selectedHour % hourCount, selectedMinute % minuteCount);
    }




    private void populateLists() {

       // Labels are unpadded, 0 to 23 for hours and 0 to 59 for minutes.
       for (int i=0;i<hourCount;i++) {
           hourLabels.add("" + i);
       }


       for (int i=0;i<minuteCount;i++) {
           minuteLabels.add("" + i);
       }


        hourPicker.setData(hourLabels);
        minutePicker.setData(minuteLabels);

        // Runs after setData so the index lands in a filled list.
        applySelection();

        applyPaintColor();

        pageViews.add(hourPage);



    }

    private void applySelection() {
        setSelectedHour(selectedHour);
        // selectedHour is 0 unless setSelectedHour was called before the first show.
        hourPicker.setSelectedIndex(selectedHour);
        hourPicker.refresh();
        minutePicker.refresh();

    }

    private void applyPaintColor() {
        if (selectedColor != 0){
            hourPicker.setPaintSelectedColor(selectedColor);
            minutePicker.setPaintSelectedColor(selectedColor);
            titleLeft.setTextColor(selectedColor);
            scrollBar.setBackgroundColor(selectedColor);
            confirmButton.setTextColor(selectedColor);
        }
    }


    public void switchTitleColor() {
        // The left title counts as highlighted when its text color equals the hour picker's
        // selected paint color, which applyPaintColor sets to selectedColor; selectedBlue holds
        // the normal color.
        int color = hourPicker.getPaintSelectedColor();

        int selectedBlue = getContext().getResources().getColor(ColorRes2.colorTimePickerNormal);

        if (color == titleLeft.getCurrentTextColor()) {
            titleLeft.setTextColor(selectedBlue);
            titleRight.setTextColor(selectedColor);
        }else {
            titleLeft.setTextColor(selectedColor);
            titleRight.setTextColor(selectedBlue);
        }

    }

    @Override
    public void show() {
        super.show();

        // pageViews is filled in onCreate, which the first super.show runs, so this must follow
        // that call.
        pagerAdapter.addViews(pageViews);

        if (showSecondPage) {
            selectSecondPage();
        }else {
            selectFirstPage();
        }
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setListener(OnHourMinuteConfirmListener listener) {
        this.listener = listener;
    }

   final void setSelectedHour(int currentIndex) {
        this.selectedHour = currentIndex;
    }

   final void setSelectedMinute(int currentIndex) {
        this.selectedMinute = currentIndex;
    }



    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }


    public void setShowSecondPage(boolean showSecondPage) {
        this.showSecondPage = showSecondPage;
    }

    public void selectSecondPage() {
        viewPager.setCurrentItem(1);
    }

    public void selectFirstPage() {
        viewPager.setCurrentItem(0);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // Title clicks switch pages; the page change listener then moves the bar and swaps the
            // colors.
            if (id == IdResources.titleGL) {
                viewPager.setCurrentItem(0);
            }else if (id == IdResources.titleNL) {
                viewPager.setCurrentItem(1);
            }else if (id == IdResources.cancle) {
                dismiss();
            }else if (id == IdResources.confirm) {
                // Confirm only reports the values and leaves the dialog open.
                if (listener != null) {
                    confirmSelection();
                }
            }
        }
    };


}
