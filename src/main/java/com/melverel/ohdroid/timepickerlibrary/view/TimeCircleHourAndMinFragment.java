/*
 * Fragment showing two pickers, hours 00–23 and minutes 00–59, starting at the hour and minute
 * passed to newInstance. Each picker change reduces the index modulo its list size, stores it, and
 * reports the current hour and minute pair to the OnIndexChangedListener if one is set. The
 * getters return the last stored pair.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melverel.ohdroid.timepickerlibrary.IdResources;
import com.melverel.ohdroid.timepickerlibrary.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

public class TimeCircleHourAndMinFragment extends Fragment {
  private static String firstDataKey = "firstData";
  private static String secondDataKey = "secondData";
  private static String hourKey = "hour";
  private static String minKey = "min";

  CirclePickerItemView hourView;
  CirclePickerItemView minView;

  List<String> hours;
  List<String> minutes;

  OnIndexChangedListener listener;
  int selectedHour = 0;

  int selectedMinute = 0;

  public static TimeCircleHourAndMinFragment newInstance(int hour, int min) {
    TimeCircleHourAndMinFragment fragment = new TimeCircleHourAndMinFragment();
    Bundle args = new Bundle();
    args.putInt(hourKey, hour);
    args.putInt(minKey, min);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // populateData must run before bindViews, because bindViews hands the lists to the pickers and
    // reads the selected values.
    View view = inflater.inflate(LayoutRes2.fragment_double_view, container, false);
    populateData();
    bindViews(view);
    return view;
  }

  private void populateData() {
    selectedHour = getArguments().getInt(hourKey);
    selectedMinute = getArguments().getInt(minKey);
    hours = new ArrayList<>();
    minutes = new ArrayList<>();
    // Labels are zero-padded, so index i maps to its own value: index 7 is "07".
    for (int i = 0; i < 24; i++) {
      String str = String.format("%02d", i);
      hours.add("" + str);
    }
    for (int i = 0; i < 60; i++) {
      String str = String.format("%02d", i);
      minutes.add("" + str);
    }
  }

  private void bindViews(View view) {
    // The listener hears the initial pair before any picker is bound.
    if (listener != null) {
      listener.onIndexChanged(selectedHour, selectedMinute);
    }
    hourView = (CirclePickerItemView) view.findViewById(IdResources.tpv_first);
    minView = (CirclePickerItemView) view.findViewById(IdResources.tpv_second);
    hourView.setData(hours);
    minView.setData(minutes);
    hourView.setOnSelectChangeListener(new OnIndexSelectedListener(){
      @Override
      public void onSelected(int index) {
        // The modulo folds large indices back into range, so index 26 gives hour 2. The minute
        // half of the pair comes from the other picker's current index.
        final int t = index % hours.size();
        selectedHour = t;
        if (listener != null) {
          listener.onIndexChanged(t, minView.getSelectedIndex() % minutes.size());
        }
      }
    });

    minView.setOnSelectChangeListener(new OnIndexSelectedListener(){
      @Override
      public void onSelected(int index) {
        final int t = index % minutes.size();
        selectedMinute = t;
        if (listener != null) {
          listener.onIndexChanged(hourView.getSelectedIndex() % hours.size(), t);
        }
      }
    });
    // Selections are applied after the listeners are registered, and then both views are redrawn
    // with refresh.
    hourView.setSelectedIndex(selectedHour);
    minView.setSelectedIndex(selectedMinute);
    hourView.refresh();
    minView.refresh();
  }

  public int getSelectedHour() {
    return selectedHour;
  }

  public int getSelectedMinute() {
    return selectedMinute;
  }
}
