/*
 * Forwards a debounced click on the calendar entry to the fragment's goCalendar; the binding
 * attaches it to the tv_calendar view and removes it on unbind.
 */
package com.main.life.calendar.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LifeMainCalendarClick extends DebouncingOnClickListener{
    final LifeMainFragment_ViewBinding binding;
    final LifeMainFragment fragment;

    LifeMainCalendarClick(LifeMainFragment_ViewBinding binding, LifeMainFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.goCalendar();
    }
}
