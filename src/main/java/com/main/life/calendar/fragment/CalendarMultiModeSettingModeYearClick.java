/*
 * Forwards a debounced click on mode_year_layout to the fragment's onModeYearClick; only the
 * binding holds that view, and it removes this listener in unbind.
 */
package com.main.life.calendar.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarMultiModeSettingModeYearClick extends DebouncingOnClickListener {
  final CalendarMultiModeSettingFragment_ViewBinding binding;

  final CalendarMultiModeSettingFragment fragment;

  CalendarMultiModeSettingModeYearClick(
      CalendarMultiModeSettingFragment_ViewBinding binding, CalendarMultiModeSettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    this.fragment.onModeYearClick();
  }
}
