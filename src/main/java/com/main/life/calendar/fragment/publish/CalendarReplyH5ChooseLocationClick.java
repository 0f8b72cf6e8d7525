/*
 * Forwards each click that the inherited debouncing lets through to the target fragment's
 * onChooseLocation. The binding that created the listener is kept alongside the target.
 */
package com.main.life.calendar.fragment.publish;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarReplyH5ChooseLocationClick extends DebouncingOnClickListener {
  final CalendarReplyH5Fragment_ViewBinding binding;

  final CalendarReplyH5Fragment target;

  CalendarReplyH5ChooseLocationClick(CalendarReplyH5Fragment_ViewBinding binding,
      CalendarReplyH5Fragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onChooseLocation();
  }
}
