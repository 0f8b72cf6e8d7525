/*
 * Debounced click handler that forwards a tap to the fragment's enterToRecord.
 */
package com.main.life.calendar.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarMainV2RecordClick extends DebouncingOnClickListener {
   final CalendarMainFragmentV2_ViewBinding binding;
   final CalendarMainFragmentV2 target;
   CalendarMainV2RecordClick(final CalendarMainFragmentV2_ViewBinding binding, final CalendarMainFragmentV2 target) {
      this.binding = binding;
      this.target = target;
   }
   @Override
   public void doClick(final View view) {
      this.target.enterToRecord();
   }
}
