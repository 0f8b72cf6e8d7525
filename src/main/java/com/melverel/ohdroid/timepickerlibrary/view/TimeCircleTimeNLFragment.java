/*
 * Builds a day, hour and minute picker whose day list holds the days LunarCalendar gives for each
 * month from 2015 through the current year (or minYear), labelled with solar dates and day labels.
 * onCreateView fills parallel lists, hands them to the pickers, applies any preset indices and
 * colour, then wires listeners. Each selection change rebuilds a Date from the string key at the
 * day index plus the wrapped hour and minute indices, reports it to the optional listener, mirrors
 * the indices to a paired fragment and refreshes the title. setSelection and updateTitle rely on
 * the views and lists that onCreateView creates.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melverel.ohdroid.timepickerlibrary.Colors;
import com.melverel.ohdroid.timepickerlibrary.Layouts;
import com.melverel.ohdroid.timepickerlibrary.ViewIds;
import com.melverel.ohdroid.timepickerlibrary.util.DateFormatHelper;
import com.melverel.ohdroid.timepickerlibrary.util.LunarCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
* 时间选择
*/
public class TimeCircleTimeNLFragment extends Fragment {
  private TimePickerItemView dayPicker;
  private CirclePickerItemView hourPicker;
  private CirclePickerItemView minPicker;
  private TextView titleView;
  private List<String> hours;
  private List<String> minutes;
  /**
   * Entries are "year:month:day" with no leading zero on the day, e.g. "2015:3:5"; the day
   * picker's index addresses this list, dayNames and lunarDayLabels, which are all built in the
   * same order.
   */
  private List<String> dayDates;
  private List<String> lunarDayLabels;
  private List<String> dayNames;
  /**
   * Initial selections; applySelection pushes them into the pickers once the views exist, so
   * setters called before onCreateView take effect then.
   */
  private int dayIndex;
  private int hourIndex;
  private int minIndex;
  OnDateChangeListener listener;
  /**
   * Paired fragment kept in step by notifyChange, which skips it while it is null.
   */
  private TimeCircleTimeGLFragment glFragment = null;
  /**
   * 0 means unset, and setupData then takes the selection colour from resources.
   */
  private int selectColor = 0;
  /**
   * When above 2015, setupData lists years up to this value instead of up to the current year.
   */
  private int minYear = 0;

  /**
   * When false, bindViews hides the hour and minute pickers; setupData still fills them with data.
   */
  private boolean showHourMinPicker = true;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Order matters: the lists must exist before setupData fills them, and the views must be bound
    // before data, listeners and the title touch them.
    View view = inflater.inflate(Layouts.fragment_circle_time_day_pick_view, container, false);
    initLists();
    bindViews(view);
    setupData();
    setListeners();
    updateTitle();
    return view;
  }

  /**
   * init list data
   */
  public void initLists() {
    hours = new ArrayList<>();
    minutes = new ArrayList<>();
    dayDates = new ArrayList<>();
    lunarDayLabels = new ArrayList<>();
    dayNames = new ArrayList<>();
  }

  /**
   * Each picker change reports the new Date to the listener, mirrors the indices to the paired
   * fragment and rewrites the title, in that order.
   */
  private void setListeners() {
    dayPicker.setOnSelectChangeListener(new ValueChangeListener() {
      @Override
      public void onValueChanged(int index) {
        // listener is optional; the callback is skipped when none is set.
        if (listener != null) {
          listener.onDateChanged(getSelectedDate());
        }
        notifyChange();
        updateTitle();
      }
    });

    hourPicker.setOnSelectChangeListener(new OnIndexSelectedListener() {
      @Override
      public void onSelected(int index) {
        if (listener != null) {
          listener.onDateChanged(getSelectedDate());
        }
        notifyChange();
        updateTitle();
      }
    });

    minPicker.setOnSelectChangeListener(new OnIndexSelectedListener() {
      @Override
      public void onSelected(int index) {
        if (listener != null) {
          listener.onDateChanged(getSelectedDate());
        }
        notifyChange();
        updateTitle();
      }
    });
  }

  private void bindViews(View view) {
    dayPicker = (TimePickerItemView) view.findViewById(ViewIds.dayPickerItem);
    hourPicker = (CirclePickerItemView) view.findViewById(ViewIds.hourPickerItem);
    minPicker = (CirclePickerItemView) view.findViewById(ViewIds.minPickerItem);
    titleView = (TextView) view.findViewById(ViewIds.tv_title);

    if (!showHourMinPicker) {
      hourPicker.setVisibility(View.GONE);
      minPicker.setVisibility(View.GONE);
    }
  }

  private void setupData() {
    this.selectColor = this.selectColor == 0 ? this.getActivity().getResources().getColor(Colors.colorTimePickerSelect) : this.selectColor;
    int maxYear = Calendar.getInstance().get(Calendar.YEAR);
    // Example: with minYear 2020, years 2015 through 2020 are listed, 72 months in all.
    maxYear = this.minYear > 2015 ? this.minYear : maxYear;
    for (int i = 2015; i <= maxYear; i++) {
      for (int j = 1; j <= 12; j++) {
        String key = i + "";
        // The key is "year:month"; addDays appends the day to form each dayDates entry.
        this.addDays(key + ":" + j, i, j);
      }
    }
    buildLunarDayLabels();

    // Hour and minute labels are zero-padded, so each list index equals its numeric value.
    for (int i = 0; i < 24; i++) {
      String hourString = String.format("%02d", i);
      hours.add(hourString);
    }
    for (int i = 0; i < 60; i++) {
      String minString = String.format("%02d", i);
      minutes.add(minString);
    }
    for (int i = 0; i < this.dayDates.size(); i++) {
      String day = this.dayDates.get(i);
      String[] dayArray = day.split(":");
      boolean isLunar = false;
      // Each display name joins the solar date text from formatDate (lunar flag false) and the day
      // label, separated by a space.
      String layDate = "" + LunarCalendar.getInstance().formatDate(Integer.parseInt(dayArray[0]), Integer.parseInt(dayArray[1]), Integer.parseInt(dayArray[2]), isLunar);
      String whole = LunarCalendar.getDayLabel(Integer.parseInt(dayArray[0]), Integer.parseInt(dayArray[1]), Integer.parseInt(dayArray[2]));
      String solarDate = layDate + " " + whole;
      dayNames.add(solarDate);
    }


    hourPicker.setData(hours);
    minPicker.setData(minutes);
    dayPicker.setData(dayNames);
    // Selection is applied after setData so the indices address filled lists.
    this.applySelection();
    this.applyColor();
  }


  /**
   * add date by month
   */
  public void addDays(String key, int year, int month) {
    // One leading zero is stripped, so "05" becomes "5"; with key "2015:3" the entry is
    // "2015:3:5".
    List<String> days = LunarCalendar.getDaysOfMonth(year, month);
    int approxDays = days.size();
    for (int i = 0; i < approxDays; i++) {
      String day = days.get(i);
      if (day.startsWith("0")) {
        day = day.substring(1, day.length());
      }
      day = key + ":" + day;
      dayDates.add(day);
    }
  }

  /**
   * build lunar label
   */
  private void buildLunarDayLabels() {
    for (int i = 0; i < this.dayDates.size(); i++) {
      String day = this.dayDates.get(i);
      String[] dayArray = day.split(":");
      String whole = LunarCalendar.getDayLabel(Integer.parseInt(dayArray[0]), Integer.parseInt(dayArray[1]), Integer.parseInt(dayArray[2]));

      // Labels take the form month月day日 followed by the day label, e.g. "3月5日 " plus the label for
      // 2015:3:5.
      this.lunarDayLabels.add(dayArray[1] + "月" + dayArray[2] + "日 " + whole);
    }
  }

  private void applySelection() {
    dayPicker.setSelectedIndex(this.dayIndex);
    hourPicker.setSelectedIndex(this.hourIndex);
    minPicker.setSelectedIndex(this.minIndex);

    dayPicker.redraw();
    hourPicker.refresh();
    minPicker.refresh();
  }

  private void applyColor() {
    if (this.selectColor != 0) {
      dayPicker.setPaintSelectedColor(selectColor);
      hourPicker.setPaintSelectedColor(selectColor);
      minPicker.setPaintSelectedColor(selectColor);
    }
  }

  public void setDayIndex(int dayIndex) {
    this.dayIndex = dayIndex;
  }

  public void setHourIndex(int hourIndex) {
    this.hourIndex = hourIndex;
  }

  public void setMinIndex(int minIndex) {
    this.minIndex = minIndex;
  }

  final void updateTitle() {
    // Hour and minute indices are wrapped with %, so a reported hour index of 25 reads "01".
    String key = dayDates.get(dayPicker.getSelectedIndex());
    String[] dayArray = key.split(":");
    String time = hours.get(hourPicker.getSelectedIndex() % hours.size());
    String minute = minutes.get(minPicker.getSelectedIndex() % minutes.size());
    // setDate must come before getYear, which supplies the year for the title; the rest of the
    // date comes from dayNames at the same index.
    DateFormatHelper.setDate("" + dayArray[0], "" + dayArray[1], "" + dayArray[2]);
    titleView.setText(DateFormatHelper.getYear() + "年" + dayNames.get(dayPicker.getSelectedIndex()) + " " + time + ":" + minute);
  }

  final Date getSelectedDate() {
    String key = dayDates.get(dayPicker.getSelectedIndex());
    String[] dayArray = key.split(":");
    String time = hours.get(hourPicker.getSelectedIndex() % hours.size());
    String minute = minutes.get(minPicker.getSelectedIndex() % minutes.size());

    int[] selectedDate = new int[]{
      Integer.parseInt(dayArray[0]),
      Integer.parseInt(dayArray[1]),
      Integer.parseInt(dayArray[2]),
      Integer.parseInt(time),
      Integer.parseInt(minute)
    };

    Calendar calendar = Calendar.getInstance();
    // Calendar months are zero-based, hence the -1; seconds and milliseconds keep their values
    // from getInstance because only five fields are set.
    calendar.set(selectedDate[0], selectedDate[1] - 1, selectedDate[2], selectedDate[3], selectedDate[4]);

    return calendar.getTime();
  }

  public void notifyChange() {

    if (glFragment != null) {
      // Hour and minute indices are wrapped before being passed on; the day index is passed as the
      // picker reports it.
      glFragment.setSelection(dayPicker.getSelectedIndex(), hourPicker.getSelectedIndex() % hours.size(), minPicker.getSelectedIndex() % minutes.size());
    }
  }


  /**
   * Requires onCreateView to have run, since it writes straight to the pickers and the title.
   */
  public void setSelection(int dayIndex, int hourIndex, int minuteIndex) {
    setDayIndex(dayIndex);
    setHourIndex(hourIndex);
    setMinIndex(minuteIndex);

    dayPicker.setSelectedIndex(this.dayIndex);
    hourPicker.setSelectedIndex(this.hourIndex);
    minPicker.setSelectedIndex(this.minIndex);

    dayPicker.redraw();
    hourPicker.refresh();
    minPicker.refresh();

    updateTitle();
  }

}
