package com.main.life.calendar.fragment;

import com.main.common.component.base.BaseFragment;

/**
 * 日历基类
 */
public abstract class BaseCalendarFragment extends BaseFragment {

}
