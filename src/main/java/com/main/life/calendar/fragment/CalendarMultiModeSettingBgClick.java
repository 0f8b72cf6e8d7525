/*
 * Forwards a debounced click on the bg_layout background to the fragment's onClose, the same
 * handler the iv_close icon reaches; the base class drops fast repeat clicks.
 */
package com.main.life.calendar.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarMultiModeSettingBgClick extends DebouncingOnClickListener {
  final CalendarMultiModeSettingFragment_ViewBinding binding;

  final CalendarMultiModeSettingFragment fragment;

  CalendarMultiModeSettingBgClick(
      CalendarMultiModeSettingFragment_ViewBinding binding, CalendarMultiModeSettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    this.fragment.onClose();
  }
}
