/*
 * Shows two circular pickers for a year between 1901 and 2049 and a month between 1 and 12.
 * newInstance stores the starting year and month as arguments, initData reads them and builds the
 * label lists, and bindViews wires the pickers and moves them to that start. Each picker change
 * wraps its index, updates the stored year or month and reports both values to the optional range
 * listener; getYear and getMonth return the stored values.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melverel.ohdroid.timepickerlibrary.Layouts;
import com.melverel.ohdroid.timepickerlibrary.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
* 时间选择
*/
public class TimeCircleYearAndMonthFragment extends Fragment {


  private static String yearKey = "year";
  private static String monthKey = "month";
  CirclePickerItemView yearPicker;
  CirclePickerItemView monthPicker;
  List<String> yearLabels;
  List<String> monthLabels;

  OnRangeChangeListener listener;

  /**
   * The lists hold 149 years and 12 months, so picker index i maps to minYear + i and minMonth +
   * i.
   */
  int minYear = 1901;
  int minMonth = 1;
  private int maxYear = 2049;
  private int maxMonth = 12;

  /**
   * Last selected values; initData overwrites these defaults with the arguments.
   */
  int year = minYear;
  int month = minMonth;

  /**
   * initData reads these arguments, so the fragment must carry them before onCreateView.
   */
  public static TimeCircleYearAndMonthFragment newInstance(int year, int month) {
    TimeCircleYearAndMonthFragment fragment = new TimeCircleYearAndMonthFragment();
    Bundle args = new Bundle();
    args.putInt(yearKey, year);
    args.putInt(monthKey, month);
    fragment.setArguments(args);
    return fragment;

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(Layouts.fragment_double_view_unit, container, false);
    initData();
    bindViews(root);
    return root;
  }

  private void initData() {
    this.year = getArguments().getInt(yearKey);
    this.month = getArguments().getInt(monthKey);
    yearLabels = new ArrayList<>();
    monthLabels = new ArrayList<>();

    for (int i = minYear; i <= maxYear; i++) {
      // %02d leaves four-digit years unchanged, so labels read "1901", "1902" and so on.
      String yearString = String.format(Locale.CHINA, "%02d", i);
      yearLabels.add(yearString);
    }

    for (int i = minMonth; i <= maxMonth; i++) {
      String monthString = String.format(Locale.CHINA, "%d", i);
      monthLabels.add(monthString);
    }

  }

  private void bindViews(View view) {
    // Reports the starting year and month before the pickers are wired, only if a listener was set
    // beforehand.
    if (this.listener != null) {
      listener.onRangeChanged(year, month);
    }
    yearPicker = (CirclePickerItemView) view.findViewById(ViewIds.tpv_first);
    monthPicker = (CirclePickerItemView) view.findViewById(ViewIds.tpv_second);

    yearPicker.setData(yearLabels);
    monthPicker.setData(monthLabels);

    yearPicker.setOnSelectChangeListener(new OnIndexSelectedListener() {
      @Override
      public void onSelected(int index) {
        // The index is wrapped to the list size, the year stored, the listener given the year with
        // the month picker's wrapped value, and the picker reset to the wrapped index.
        index = index % yearLabels.size();
        year = minYear + index;
        if (listener != null) {
          listener.onRangeChanged(minYear + index, (monthPicker.getSelectedIndex() % monthLabels.size()) + minMonth);
        }
        yearPicker.setSelectedIndex(index);
      }
    });

    monthPicker.setOnSelectChangeListener(new OnIndexSelectedListener() {
      @Override
      public void onSelected(int index) {
        index = index % monthLabels.size();
        // Equal to minMonth + index because minMonth is 1.
        month = index + 1;
        if (listener != null) {
          listener.onRangeChanged((yearPicker.getSelectedIndex() % yearLabels.size()) + minYear, minMonth + index);
        }
        monthPicker.setSelectedIndex(index);
      }
    });

    // Example: year 2020 and month 5 give indices 119 and 4.
    setSelection(year - minYear, month - minMonth);

    monthPicker.refresh();
    monthPicker.refresh();
  }


  /**
   * Indices are wrapped with % before use, so a year index of 150 becomes 1, i.e. 1902; the stored
   * year and month are updated along with the pickers.
   */
  public void setSelection(int yearIndex, int monthIndex) {
    yearIndex = yearIndex % yearLabels.size();
    monthIndex = monthIndex % monthLabels.size();
    year = minYear + yearIndex;
    month = minMonth + monthIndex;
    yearPicker.setSelectedIndex(yearIndex);
    monthPicker.setSelectedIndex(monthIndex);
  }

  public int getYear() {
    return this.year;
  }

  public int getMonth() {
    return this.month;
  }
}
