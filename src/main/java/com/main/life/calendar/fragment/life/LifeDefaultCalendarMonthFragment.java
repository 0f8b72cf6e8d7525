package com.main.life.calendar.fragment.life;

/**
 * 普通日期日历视图
 */
public class LifeDefaultCalendarMonthFragment extends LifeAbsCalendarMonthFragment {


}
