/*
 * Fragment with a day picker and hour and minute pickers. The day picker lists the days returned
 * for each month from 2015 through the current year, or through maxYear if later, each labelled
 * with its month, day and lunar day name. onCreateView builds the lists, binds the views, fills
 * and selects the pickers, attaches listeners and writes the title. Any picker change sends the
 * chosen Date to the OnDateSelectListener, mirrors the indices to a linked
 * TimeCircleTimeNLFragment if one is set, and refreshes the title. dates and dayLabels are
 * parallel lists, so one day-picker index addresses both.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melverel.ohdroid.timepickerlibrary.ColorRes2;
import com.melverel.ohdroid.timepickerlibrary.IdResources;
import com.melverel.ohdroid.timepickerlibrary.LayoutRes2;
import com.melverel.ohdroid.timepickerlibrary.utils.LunarCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeCircleTimeGLFragment extends Fragment {
  private TimePickerItemView dayPicker;
  private CirclePickerItemView hourPicker;
  private CirclePickerItemView minPicker;
  private TextView titleView;
  private List<String> hours;
  private List<String> minutes;
  private List<String> dates;
  private List<String> dayLabels;
  private int selectedHourIndex;
  private int selectedMinIndex;
  private int selectedDayIndex;
  private int selectedColor = 0;
  OnDateSelectListener callback;
  private int maxYear = 0;
  private boolean showTime = true;
  private TimeCircleTimeNLFragment nlFragment = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutRes2.fragment_circle_time_day_pick_view, container, false);
    // Order matters. Lists must exist before setupPickers fills them, and views must be bound
    // before setupPickers and setListeners use them. updateTitle needs filled lists and selected
    // indices.
    initLists();
    bindViews(view);
    setupPickers();
    setListeners();
    updateTitle();
    return view;
  }

  public void initLists() {
    hours = new ArrayList<>();
    minutes = new ArrayList<>();
    dates = new ArrayList<>();
    dayLabels = new ArrayList<>();
  }

  private void setListeners() {
    dayPicker.setOnSelectChangeListener(new ValueChangeListener() {
      @Override
      public void onValueChanged(int index) {
        // callback must be set before the user changes any picker, since each listener calls it
        // without a null check.
        callback.onDateSelected(getSelectedDate());
        notifyCallback();
        updateTitle();
      }
    });

    hourPicker.setOnSelectChangeListener(new OnIndexSelectedListener(){
      @Override
      public void onSelected(int index) {
        callback.onDateSelected(getSelectedDate());
        notifyCallback();
        updateTitle();
      }
    });

    minPicker.setOnSelectChangeListener(new OnIndexSelectedListener(){
      @Override
      public void onSelected(int index) {
        callback.onDateSelected(getSelectedDate());
        notifyCallback();
        updateTitle();
      }
    });
  }

  private void bindViews(View view) {
    dayPicker = (TimePickerItemView) view.findViewById(IdResources.dayPickerItem);
    hourPicker = (CirclePickerItemView) view.findViewById(IdResources.hourPickerItem);
    minPicker = (CirclePickerItemView) view.findViewById(IdResources.minPickerItem);
    titleView = (TextView) view.findViewById(IdResources.tv_title);
    // When showTime is false the hour and minute pickers are hidden, yet they are still filled and
    // read for the title and the date.
    if (!showTime) {
      hourPicker.setVisibility(View.GONE);
      minPicker.setVisibility(View.GONE);
    }
  }

  private void setupPickers() {
    // A zero colour means none was chosen, so the colorTimePickerSelect resource is used.
    selectedColor = (selectedColor == 0) ? getActivity().getResources().getColor(ColorRes2.colorTimePickerSelect) : selectedColor;
    int year = 2015;
    int endYear = Calendar.getInstance().get(java.util.Calendar.YEAR);
    // With maxYear 2030 the range is 2015 to 2030; with maxYear 0 it ends at the current year.
    if(maxYear >year) {
      endYear = maxYear;
    }
    for (; year <= endYear; year++) {
      for (int month = 1; month <= 12; month++) {
        addMonthEntries(year + ":" + month, year, month);
      }
    }
    buildDayLabels();
    for ( int i = 0; i < 24; i++) {
      String str = String.format("%02d", i);
      this.hours.add(str);
    }
    for ( int i = 0; i < 60; i++) {
      String str = String.format("%02d", i);
      this.minutes.add(str);
    }
    hourPicker.setData(this.hours);
    minPicker.setData(this.minutes);
    applySelection();
    applyColor();
  }

  public void addMonthEntries(String monthKey, int year, int month) {
    List<String> daysOfMonth = LunarCalendar.getDaysOfMonth(year, month);
    int size = daysOfMonth.size();
    for ( int i = 0; i < size; i++) {
      String day = daysOfMonth.get(i);
      // One leading zero is dropped, so "05" becomes "5" and the key reads like "2015:3:5".
      if (day.startsWith("0")) {
        day = day.substring(1, day.length());
      }
      String key = monthKey + ":" + day;
      this.dates.add(key);
    }
  }

  private void buildDayLabels() {
    for ( int i = 0; i < this.dates.size(); i++) {
      String dateStr = this.dates.get(i);
      String[] splitValues = dateStr.split(":");
      // Key "2015:3:5" splits into year 2015, month 3 and day 5, and its label reads "3月5日 "
      // followed by the lunar day name.
      String nl = LunarCalendar.getLunarDayName(Integer.parseInt(splitValues[0]), Integer.parseInt(splitValues[1]), Integer.parseInt(splitValues[2]));
      this.dayLabels.add(splitValues[1] + "月" + splitValues[2] + "日 " + nl);
    }
    dayPicker.setData(this.dayLabels);
  }

  private void applySelection() {
    // Indices stored through setSelectedDay, setSelectedHour and setSelectedMinute before the view
    // existed are applied here; unset ones default to 0.
    dayPicker.setSelectedIndex(selectedDayIndex);
    hourPicker.setSelectedIndex(selectedHourIndex);
    minPicker.setSelectedIndex(selectedMinIndex);

    dayPicker.refresh();
    hourPicker.refresh();
    minPicker.refresh();
  }

  private void applyColor() {
    if (selectedColor != 0) {
      this.dayPicker.setPaintSelectedColor(selectedColor);
      this.hourPicker.setPaintSelectedColor(selectedColor);
      this.minPicker.setPaintSelectedColor(selectedColor);
    }
  }

  public void setSelectedDay(int index) {
    this.selectedDayIndex = index;
  }

  public void setSelectedHour(int index) {
    this.selectedHourIndex = index;
  }

  public void setSelectedMinute(int index) {
    this.selectedMinIndex = index;
  }

  final void updateTitle() {
    // The day index is used directly, while hour and minute indices are reduced modulo 24 and 60.
    // The title looks like "2015年3月5日 <lunar name> 08:30".
    String[] splitValues = this.dates.get(this.dayPicker.getSelectedIndex()).split(":");
    String hour = this.hours.get(this.hourPicker.getSelectedIndex() % this.hours.size());
    String minute = this.minutes.get(this.minPicker.getSelectedIndex() % this.minutes.size());
    this.titleView.setText(splitValues[0] + "年" + this.dayLabels.get(this.dayPicker.getSelectedIndex()) + " " + hour + ":" + minute);
  }

  final Date getSelectedDate() {
    String[] splitValues = this.dates.get(this.dayPicker.getSelectedIndex()).split(":");
    String hour = this.hours.get(this.hourPicker.getSelectedIndex() % this.hours.size());
    String minute = this.minutes.get(this.minPicker.getSelectedIndex() % this.minutes.size());
    int[] dateArray = new int[5];
    dateArray[0] = Integer.parseInt(splitValues[0]);
    dateArray[1] = Integer.parseInt(splitValues[1]);
    dateArray[2] = Integer.parseInt(splitValues[2]);
    dateArray[3] = Integer.parseInt(hour);
    dateArray[4] = Integer.parseInt(minute);
    Calendar calendar = Calendar.getInstance();
    // Calendar months are zero-based, hence month minus 1. Seconds and milliseconds keep their
    // values from the current time.
    calendar.set(dateArray[0], dateArray[1]-1, dateArray[2], dateArray[3], dateArray[4]);
    return calendar.getTime();
  }

  public void notifyCallback() {
    // Passes the day index as is, with hour and minute indices folded into range.
    if(nlFragment != null) {
      nlFragment.setSelection(dayPicker.getSelectedIndex(), hourPicker.getSelectedIndex() % hours.size(), minPicker.getSelectedIndex() % minutes.size());
    }
  }

  /**
   * Stores and applies the indices and updates the title, but calls neither notifyCallback nor
   * callback itself. The views must already be bound.
   */
  public void setSelection(int dayIndex, int hourIndex, int minuteIndex) {
    setSelectedDay(dayIndex);
    setSelectedHour(hourIndex);
    setSelectedMinute(minuteIndex);
    dayPicker.setSelectedIndex(dayIndex);
    hourPicker.setSelectedIndex(hourIndex);
    minPicker.setSelectedIndex(minuteIndex);
    dayPicker.refresh();
    hourPicker.refresh();
    minPicker.refresh();
    updateTitle();
  }
}
