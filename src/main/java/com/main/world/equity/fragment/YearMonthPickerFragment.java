/*
 * Bottom dialog with two wheel pickers, one for year and one for month, for minYear to maxYear.
 * The month range depends on the year: the first year starts at 2 and the last year ends at 8.
 * initData reads the starting year and month from the arguments and builds both item lists.
 * initViews wires the pickers, reports the starting date to listener, and selects the starting
 * indices. Changing the year rebuilds monthItems in place for that year's bounds, and each change
 * reports the year and month values to listener.
 */
package com.main.world.equity.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.oblefen.androidclient.R;
import com.melverel.hsh.newtimepickerlibrary.view.InfiniteTimePickerItemView;
import com.melverel.ohdroid.timepickerlibrary.newlib.view.ValueChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class YearMonthPickerFragment extends DialogFragment implements View.OnClickListener {

    private static String YEAR_KEY = "year";
    private static String MONTH_KEY = "month";


    /**
     * Set directly by package code; when null, selections are not reported.
     */
    YearMonthChangeListener listener;
    InfiniteTimePickerItemView yearPicker;
    InfiniteTimePickerItemView monthPicker;
    Calendar calendar;

    List<String> yearItems;
    List<String> monthItems;

    int minYear = 2018;
    int minMonth = 1;

    int maxYear = 2020;
    int maxMonth = 12;
    /**
     * Set from the current calendar month in initData.
     */
    private int currentMonth = 12;

    int selectedYear = minYear;
    int selectedMonth = minMonth;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_year_month_picker, container, false);
        initData();
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initData() {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentMonth = calendar.get(Calendar.MONTH) + 1;

        // Requires arguments to be set; absent keys read as 0.
        selectedYear = getArguments().getInt(YEAR_KEY);
        selectedMonth = getArguments().getInt(MONTH_KEY);

        // The first month list follows the month bounds of the starting year.
        minMonth = selectedYear == minYear ? 2 : 1;
        maxMonth = selectedYear == maxYear ? 8 : 12;

        yearItems = new ArrayList<>();
        monthItems = new ArrayList<>();

        for (int i = minYear; i <= maxYear; i++) {
            // Four-digit years are unchanged by %02d, so items read as 2018, 2019, 2020.
            String item = String.format(Locale.CHINA, "%02d", i);
            yearItems.add(item);
        }

        for (int i = minMonth; i <= maxMonth; i++) {
            String item = String.format(Locale.CHINA, "%d", i);
            monthItems.add(item);
        }

    }

    private void initViews(View view) {
        // Reports the starting date before the pickers exist, so the listener gets the argument
        // values as given.
        if (listener != null) {
            listener.onDateSelected(selectedYear, selectedMonth);
        }

        yearPicker = (InfiniteTimePickerItemView) view.findViewById(R.id.tpv_first);
        monthPicker = (InfiniteTimePickerItemView) view.findViewById(R.id.tpv_second);


        yearPicker.setData(yearItems);
        monthPicker.setData(monthItems);

        // Infinite scrolling is enabled only with at least three items.
        yearPicker.setIsInfinite(yearItems.size() >= 3);
        monthPicker.setIsInfinite(monthItems.size() >= 3);

        yearPicker.setOnSelectChangeListener(new InfiniteTimePickerItemView.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(int selectPosition) {
                // Wraps the picker's position into the list; e.g. with three years, position 4
                // gives index 1, year 2019.
                int position = selectPosition % yearItems.size();

                selectedYear = minYear + position;

                yearPicker.setSelectedIndex(position);


                // If the range is a single year, it gets both bounds, months 2 to 8.
                if (minYear == maxYear) {
                    minMonth = 2;
                    maxMonth = 8;
                } else if (selectedYear == minYear) {
                    minMonth = 2;
                    maxMonth = 12;
                } else if (selectedYear == maxYear) {
                    minMonth = 1;
                    maxMonth =  8;
                } else {
                    minMonth = 1;
                    maxMonth = 12;
                }

                // The same list object the picker already holds is cleared and refilled, then
                // pushed again with setData and refreshData.
                monthItems.clear();
                for (int i = minMonth; i <= maxMonth; i++) {
                    String item = String.format(Locale.CHINA, "%d", i);
                    monthItems.add(item);
                }
                monthPicker.setIsInfinite(monthItems.size() >= 3);
                monthPicker.setData(monthItems);
                monthPicker.refreshData();
                if (listener != null) {
                    // Reports the month as the month picker's index wrapped to the new list, plus
                    // minMonth; e.g. year 2018 with index 0 reports month 2.
                    listener.onDateSelected(minYear + position, monthPicker.getSelectedIndex() % monthItems.size() + minMonth);
                }
            }
        });

        monthPicker.setOnSelectChangeListener(new InfiniteTimePickerItemView.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(int selectPosition) {
                int position = selectPosition % monthItems.size();
                selectedMonth = 1 + position;

                if (listener != null) {
                    // Reports minMonth plus the wrapped index; e.g. minMonth 2 and index 3 report
                    // month 5.
                    listener.onDateSelected(yearPicker.getSelectedIndex() % yearItems.size() + minYear, minMonth + position);
                }
                monthPicker.setSelectedIndex(position);
            }
        });

        // Converts the starting values into indices; e.g. year 2019 and month 5 with minMonth 1
        // select indices 1 and 4.
        setSelectedDate(selectedYear - minYear, selectedMonth - minMonth);
        monthPicker.refreshData();
        monthPicker.refreshData();

    }

    /**
     * Takes indices, not values. The % wraps indices at or past the list size, but an index below
     * zero stays negative.
     */
    public void setSelectedDate(int year, int month) {
        year = year % yearItems.size();
        month = month % monthItems.size();
        yearPicker.setSelectedIndex(year);
        monthPicker.setSelectedIndex(month);
    }


    @Override
    public int getTheme() {
        // Uses a full-screen dialog style; onActivityCreated then sets the window's gravity to
        // bottom.
        return R.style.DialogFullScreenTheme;
    }
}
