/*
 * Subclass of AbsCalendarMonthFragment that adds no behavior, so it can be instantiated by class.
 */
package com.main.life.calendar.fragment.month;

public class DefaultCalendarMonthFragment extends AbsCalendarMonthFragment {
}
