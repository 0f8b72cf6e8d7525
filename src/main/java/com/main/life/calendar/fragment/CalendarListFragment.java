/*
 * Hosts a CalendarMultiModeViewFragment as a child and sends all mode changes to it. Changes
 * arrive from a double tap on the tab, a CalendarModeSwitchEvent on the event bus, or a result
 * carrying a time extra. Each one goes through switchMode. Mode 3 asks a CalendarMainFragment
 * parent to open its year picker; every other mode switches the child and reports the new day to
 * that parent.
 */
package com.main.life.calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.common.utils.EventBusUtils;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.life.calendar.event.CalendarModeSwitchEvent;
import com.main.life.calendar.library.CalendarDay;
import com.oblefen.androidclient.R;

public class CalendarListFragment extends BaseCalendarFragment implements TabClickListener, ModeSwitchListener {
    private CalendarMultiModeViewFragment viewPagerFragment;
    private final String filterFragmentTag;

    public CalendarListFragment() {
        filterFragmentTag = "FILTER_FRAGMENT_TAG";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a fresh start the child is added. After recreation the fragment manager has already
        // restored it, so it is looked up by the same tag instead of being added twice.
        if (savedInstanceState == null) {
            viewPagerFragment = CalendarMultiModeViewFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, viewPagerFragment, "CalendarListFragment-MainCalendarShowFragment").commit();
        } else {
            viewPagerFragment = (CalendarMultiModeViewFragment) getChildFragmentManager()
                    .findFragmentByTag("CalendarListFragment-MainCalendarShowFragment");
        }
        // Registered in onActivityCreated and unregistered in onDestroyView, so mode events are
        // handled only while the view exists.
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
    }

    // A double tap on the tab jumps back to today in the first mode.
    @Override
    public void onTabDoubleClick(TabItemView tab, int position) {
        // The mode and day are fixed here and do not depend on the tab or position.
        switchMode(0, CalendarDay.today());
    }

    public void refreshCalendar() {
        if (viewPagerFragment != null) {
            viewPagerFragment.refreshAllModes();
        }
    }

    @Override
    public void switchMode(int mode, CalendarDay day) {
        // Until the child is present, every mode switch is ignored.
        if (viewPagerFragment != null) {
            // Mode 3 never changes the child's mode; it only passes the child's selected day to
            // the parent. With any other parent it does nothing.
            if (mode == 3) {
                if (getParentFragment() instanceof CalendarMainFragment) {
                    ((CalendarMainFragment) getParentFragment()).launchYearPicker(viewPagerFragment.getSelectedDay());
                }
            } else {
                viewPagerFragment.switchModeWithDay(mode, day);
                if (getParentFragment() instanceof CalendarMainFragment) {
                    ((CalendarMainFragment) getParentFragment()).onPageDayChanged(mode, day);
                }
            }
        }
    }

    public void onEventMainThread(CalendarModeSwitchEvent event) {
        if (event != null) {
            switchMode(event.getMode(), event.getDay());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 5510 that carries a "time" extra counts. Its long value is
        // turned into a CalendarDay and shown in mode 2.
        if (requestCode == 5510 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("time")) {
            switchMode(2, CalendarDay.from(data.getLongExtra("time", 0L)));
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_list;
    }

    /**
     * Single taps and tab selection need no action here.
     */
    @Override
    public void onTabSelected(int position) {}

    @Override
    public void onTabClick(TabItemView tab, int position) {}
}
