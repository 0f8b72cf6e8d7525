/*
 * Forwards a debounced click on time_line to the fragment's onTimeLineClick; only the binding
 * holds that view, and it removes this listener in unbind.
 */
package com.main.life.calendar.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarMultiModeSettingTimeLineClick extends DebouncingOnClickListener {
  final CalendarMultiModeSettingFragment_ViewBinding binding;

  final CalendarMultiModeSettingFragment fragment;

  CalendarMultiModeSettingTimeLineClick(
      CalendarMultiModeSettingFragment_ViewBinding binding, CalendarMultiModeSettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    this.fragment.onTimeLineClick();
  }
}
