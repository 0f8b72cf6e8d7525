/*
 * Supplies the plain month fragment, passing gid, user id, calendar type and event-bus flag but no
 * selected date.
 */
package com.main.life.calendar.fragment.life;

public class LifeDefaultCalendarShowFragment extends LifeAbsCalendarShowFragment {

    @Override
    protected LifeAbsCalendarMonthFragment createMonthFragment() {
        return new LifeMonthFragmentBuilder().withGid(gid).withUserId(userId).withCalendarType(calendarType).withEventBusFlag(eventBusFlag).newFragment(LifeDefaultCalendarMonthFragment.class);
    }
}
