/*
 * Calendar month fragment that adds nothing to its base class.
 */
package com.main.life.diary.fragment;

import com.main.life.calendar.fragment.month.AbsCalendarMonthFragment;

public class DefaultCalendarMonthFragment extends AbsCalendarMonthFragment {
}
