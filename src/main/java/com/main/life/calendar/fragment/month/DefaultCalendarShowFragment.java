/*
 * Supplies a DefaultCalendarMonthFragment built from the inherited gid, user id, calendar type and
 * event-bus flag, with no selected date.
 */
package com.main.life.calendar.fragment.month;

public class DefaultCalendarShowFragment extends AbsCalendarShowFragment {
  @Override protected AbsCalendarMonthFragment createMonthFragment() {
    return new MonthFragmentBuilder()
        .withGid(gid)
        .withUserId(userId)
        .withCalendarType(calendarType)
        .withEventBusFlag(eventBusFlag)
        .build(DefaultCalendarMonthFragment.class);
  }
}
