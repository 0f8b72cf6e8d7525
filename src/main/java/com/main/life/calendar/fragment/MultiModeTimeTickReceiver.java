/*
 * Minute-tick receiver for the multi-mode pager: on each ACTION_TIME_TICK broadcast it checks
 * whether the remembered day is no longer today. If so, it calls
 * WeatherRequest.clearCachedWeather, posts a redraw event and queues a task that reselects a day
 * in both the month and week fragments before refreshing the pages. Every tick also posts a
 * refresh event. register and unregister both depend on the stored context; unregister drops it,
 * so later calls to either do nothing.
 */
package com.main.life.calendar.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.main.life.calendar.event.CalendarRedrawEvent;
import com.main.life.calendar.event.CalendarRefreshEvent;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.request.WeatherRequest;
import com.oblefen.androidclient.UI.MainBossActivity;

class MultiModeTimeTickReceiver extends BroadcastReceiver {
    final CalendarMultiModeViewPagerFragment fragment;

    private Context context;
    private CalendarDay selectedDay;
    private long lastTickTime;

    public MultiModeTimeTickReceiver(CalendarMultiModeViewPagerFragment fragment, Context context, CalendarDay day) {
        this.fragment = fragment;

        this.context = context;
        // Keeps its own CalendarDay built from the given day's calendar; this remembered day is
        // what each tick compares with today.
        selectedDay = CalendarDay.from(day.getCalendar());
        lastTickTime = System.currentTimeMillis();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        refreshSelectedDay();
        onMinuteTick();
        // Posted on every tick, whether or not the day changed.
        CalendarRefreshEvent.post();
    }

    public void refreshSelectedDay() {
        if (fragment.viewPager == null) {
            return;
        }
        if (selectedDay == null) {
            return;
        }
        // Equal to today means no rollover yet, so nothing is reset.
        if (CalendarDay.today().equals(selectedDay)) {
            return;
        }

        //refresh selected date
        WeatherRequest.clearCachedWeather();
        // Deferred to the pager's message queue; the remembered day only changes when that task
        // runs.
        fragment.viewPager.post(this::resetSelectedToToday);
        CalendarRedrawEvent.post();

    }

    private void resetSelectedToToday() {
        if (fragment.viewPager == null || fragment.modeAdapter == null) {
            return;
        }
        // Updating the remembered day first means later ticks stop resetting until the date
        // changes again.
        selectedDay = CalendarDay.today();
        if (fragment.getActivity() instanceof MainBossActivity) {
            int currentTab = ((MainBossActivity) fragment.getActivity()).getCurrentTab();
            // On tab 1 both fragments jump to today; on any other tab they are set to the pager's
            // shown date. When the activity is not a MainBossActivity, neither fragment is changed
            // and only the pages are refreshed.
            if (currentTab == 1) {
                fragment.modeAdapter.getMonthFragment().selectDay(selectedDay, true);
                fragment.modeAdapter.getWeekFragment().setSelectedDay(selectedDay);
            }
            else{
                CalendarDay selectedDate = fragment.getShownDate();
                fragment.modeAdapter.getMonthFragment().selectDay(selectedDate, true);
                fragment.modeAdapter.getWeekFragment().setSelectedDay(selectedDate);
            }
        }


        fragment.refreshPages();
    }

    public void onMinuteTick() {

    }

    public void register() {
        if (context != null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            context.registerReceiver(this, filter);
        }
    }

    public void unregister() {
        if (context != null) {
            context.unregisterReceiver(this);
            // Cleared so a second unregister call does not unregister again.
            context = null;
        }
    }
}
