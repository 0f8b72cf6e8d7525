/*
 * Forwards a debounced click on the iv_close icon to the fragment's onClose, the handler the
 * bg_layout background also reaches; the base class drops fast repeat clicks.
 */
package com.main.life.calendar.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarMultiModeSettingCloseClick extends DebouncingOnClickListener {
  final CalendarMultiModeSettingFragment_ViewBinding binding;

  final CalendarMultiModeSettingFragment fragment;

  CalendarMultiModeSettingCloseClick(
      CalendarMultiModeSettingFragment_ViewBinding binding, CalendarMultiModeSettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    this.fragment.onClose();
  }
}
