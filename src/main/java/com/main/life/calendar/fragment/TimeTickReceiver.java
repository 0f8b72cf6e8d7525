package com.main.life.calendar.fragment;

import com.main.life.calendar.fragment.month.AbsCalendarMonthFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.main.life.calendar.event.CalendarChangeEvent;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarItemState;

/**
 * Listens for minute ticks and keeps the month view's selection following today as the date rolls
 * over.
 */
class TimeTickReceiver extends BroadcastReceiver {
    final AbsCalendarMonthFragment fragment;

    private Context context;
    private CalendarDay selectedDay;
    private long lastTickTime;

    public TimeTickReceiver(AbsCalendarMonthFragment fragment, Context context, CalendarDay day) {
        this.fragment = fragment;

        this.context = context;
        // Copies the day through its calendar so later changes to the caller's day do not move the
        // saved day.
        selectedDay = CalendarDay.from(day.getCalendar());
        lastTickTime = System.currentTimeMillis();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        checkSelectedDate();
        notifyIfDayPassed();
    }


    public void checkSelectedDate() {
        if (fragment.mCalendarView == null) {
            return;
        }
        if (selectedDay == null) {
            return;
        }

        CalendarDay currentDay = fragment.mCalendarView.getCurrentDate();
        // Acts only while the shown month still holds the saved day; other months keep their
        // manual selection.
        if (selectedDay.isSameMonth(currentDay) && !CalendarDay.today().equals(selectedDay)) {
            //The saved day is in the shown month but is no longer today.
            fragment.mCalendarView.post(this::resetSelectedToToday);
        }
    }

    /**
     * If the user still sits on the saved day, the selection moves to today; otherwise the user's
     * choice is reapplied and only the saved day advances.
     */
    private void resetSelectedToToday() {
        if (fragment.mCalendarView == null) {
            return;
        }
        if (fragment.mCalendarView.getSelectedDate().equals(selectedDay)) {
            //selected day equals to the day we saved
            selectedDay = CalendarDay.today();
            fragment.mCalendarView.setSelectedDate(CalendarDay.today());
        } else {
            //selected day is not the day we saved
            selectedDay = CalendarDay.today();
            fragment.mCalendarView.setSelectedDate(CalendarDay.from(fragment.mCalendarView.getSelectedDate().getCalendar()));
        }
    }

    /**
     * On each time tick, fires an event to refresh the shown data
     * once the start time of the saved day's item has passed.
     */
    public void notifyIfDayPassed() {
        if (selectedDay == null) {
            return;
        }

        CalendarItemState dayState= fragment.getItemState(selectedDay);
        if (dayState == null) {
            return;
        }
        long start = dayState.getExpireMillis();
        long currentTime =System.currentTimeMillis();

        // Fires once per crossing: the start must lie after the last firing time and be reached
        // now, and recording the time blocks repeats.
        if (start > lastTickTime && currentTime >= start) {
            //The start time has passed since the last tick.

            lastTickTime = currentTime;
            CalendarChangeEvent.post();
        }
    }

    /**
     * ACTION_TIME_TICK is delivered once a minute only to receivers registered at runtime, so
     * registration must happen here.
     */
    public void register() {
        if (context != null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            context.registerReceiver(this, filter);
        }
    }

    public void unregister() {
        if (context != null) {
            // Clearing the context makes a second unregister a no-op instead of an exception for
            // an unknown receiver.
            context.unregisterReceiver(this);
            context = null;
        }
    }
}
