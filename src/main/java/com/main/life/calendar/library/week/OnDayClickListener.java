/*
 * Callback given the clicked view and the CalendarDay it shows.
 */
package com.main.life.calendar.library.week;

import android.view.View;

import com.main.life.calendar.library.CalendarDay;

/**
 * 点击回调
 */
public interface OnDayClickListener {
    void onClick(View view, CalendarDay day);
}
