/*
 * Main-calendar header that hosts a LifeMainCalendarMonthFragment, keeps the date line in step
 * with the day the grid reports, and relays day clicks to a parent OnDayClickListener. It joins
 * the event bus in onActivityCreated and leaves it in onDestroyView. A status-three
 * CalendarStatusEvent switches the lunar text. onDateChanged selects a day from code and lets the
 * caller choose whether the resulting click is relayed.
 */
package com.main.life.calendar.fragment.life;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.event.CalendarStatusEvent;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.view.DaySelectionListener;
import com.main.life.calendar.view.OnDayClickListener;

public class LifeMainCalendarShowFragment extends LifeDefaultCalendarShowFragment implements OnDayClickListener, DaySelectionListener {

    /**
     * While this is false, onDayClick updates the date line but does not relay the click; it is
     * true except inside onDateChanged.
     */
    boolean suppressCallback = true;

    @Override
    protected LifeAbsCalendarMonthFragment createMonthFragment() {
        return new LifeMonthFragmentBuilder().withGid(gid)
            .withUserId(userId)
            .withCalendarType(calendarType)
            .withSelectedDate(selectedDay)
            .withEventBusFlag(eventBusFlag).newFragment(LifeMainCalendarMonthFragment.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateDateInfo(CalendarDay.today());
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public void onDateChanged(CalendarDay day, boolean suppressCallback) {
        if(monthFragment!=null) {
            // The flag is set only around setSelectedDay and then restored, so passing false mutes
            // a click raised during that call.
            this.suppressCallback = suppressCallback;
            monthFragment.setSelectedDay(day);
            this.suppressCallback = true;
        }
    }

    @Override
    public CalendarDay getSelectedDay() {
        // Needs monthFragment, which is assigned in onActivityCreated.
        return monthFragment.getDisplayDate();
    }

    @Override
    public void onClear() {
        super.onClear();
    }

    @Override
    public void onDayClick(CalendarDay day, int type) {
        // The date line changes even when relaying is muted.
        updateDateInfo(day);
        if (!suppressCallback) return;
        if (getParentFragment() instanceof OnDayClickListener) {
            ((OnDayClickListener) getParentFragment()).onDayClick(day, type);
        }
    }

    public void onEventMainThread(final CalendarStatusEvent event) {
        if (event == null || monthFragment == null) return;
        if (event.isStatusThree()) {
            lunarEnabled = event.isFlag();
            updateDateInfo(monthFragment.getDisplayDate());
        }
    }
}
