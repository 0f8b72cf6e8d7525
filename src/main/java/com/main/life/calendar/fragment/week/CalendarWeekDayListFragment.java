/*
 * Shows a week pager in the top container and a one-day card pager below it, and keeps the two on
 * the same date. On a fresh start it creates both child fragments and adds them. After a restore
 * it finds them again by container id. selectDayAnimated moves both children directly. Clicks
 * arrive through onDayClick, which moves one child by flag and then reports every click to an
 * OnDayClickListener parent with flag 3. A successful result for request 5510 opens month mode at
 * the returned time.
 */
package com.main.life.calendar.fragment.week;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base1.Validatable;
import com.main.common.utils.TintUtils;
import com.main.life.calendar.activity.CalendarMonthModePagerActivity;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.fragment.AbsCalendarFragment;
import com.main.life.calendar.fragment.CalendarOneDayCardPagerFragment2;
import com.main.life.calendar.fragment.CalendarWeekPagerFragment;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.week.WeekInfoBarView;
import com.main.life.calendar.view.OnDayClickListener;
import com.oblefen.androidclient.R;

/**
 * 主日历日模式布局，顶部包含周视图和日视图。
 */
public class CalendarWeekDayListFragment extends AbsCalendarFragment implements Validatable, OnDayClickListener {
    @BindView(R.id.top_week_bar)
    WeekInfoBarView mTopWeekLayout;

    @BindView(R.id.date_info)
    TextView dateInfoTv;

    /**
     * Both children are assigned in onActivityCreated and stay null before it, which is why every
     * method below checks them for null first.
     */
    protected CalendarWeekPagerFragment weekPagerFragment;
    protected CalendarOneDayCardPagerFragment2 dayPagerFragment;

    public static CalendarWeekDayListFragment newInstance() {
        return new CalendarWeekDayListFragment();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code that carries a "time" extra does anything. A
        // missing extra or another result code is passed to super and otherwise ignored.
        if (requestCode == 5510) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("time")) {
                    long time = data.getLongExtra("time", 0);
                    CalendarMonthModePagerActivity.launch(getActivity(), time);
                }
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_week_day_list_fragment;
    }

    /**
     * No presenter and, below, no callback: this fragment loads nothing itself and only
     * coordinates its two children.
     */
    @Override
    protected boolean shouldUsePresenter() {
        return false;
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int primaryColor = TintUtils.getPrimaryColor(getActivity());
        mTopWeekLayout.setHighlightColor(primaryColor);
        // A null bundle means a fresh start. After a restore, the child fragment manager has
        // already re-created both children, so adding them again would stack duplicates in the
        // same containers. They are looked up by container id instead.
        if (savedInstanceState == null) {
            weekPagerFragment = createWeekPagerFragment();
            dayPagerFragment = createDayPagerFragment();
            getChildFragmentManager().beginTransaction().add(R.id.top_week_calendar, weekPagerFragment).commit();
            getChildFragmentManager().beginTransaction().add(R.id.fragment_calendar_one_day_container, dayPagerFragment).commit();
        } else {
            dayPagerFragment = (CalendarOneDayCardPagerFragment2) getChildFragmentManager().findFragmentById(R.id.fragment_calendar_one_day_container);
            weekPagerFragment = (CalendarWeekPagerFragment) getChildFragmentManager().findFragmentById(R.id.top_week_calendar);
        }
    }

    /**
     * Protected so a subclass can supply a different day pager. It starts on today and passes the
     * same tag string that createWeekPagerFragment gives the week pager.
     */
    protected CalendarOneDayCardPagerFragment2 createDayPagerFragment() {
        return CalendarOneDayCardPagerFragment2.newInstance(CalendarDay.today(), gid, null, null, "CalendarWeekDayListFragment_Tag");
    }

    protected CalendarWeekPagerFragment createWeekPagerFragment() {
        return CalendarWeekPagerFragment.newInstanceWithFlag("CalendarWeekDayListFragment_Tag");
    }

    /**
     * 直接跳转到某一指定日期，不播放滑动动画
     */
    public void selectDay(CalendarDay day) {
        selectDayAnimated(day, false);
    }

    /**
     * 跳转到某一指定日期，由参数决定是否显示滑动动画
     */
    public void selectDayAnimated(CalendarDay day, boolean animated) {
        // A null day is ignored. Otherwise each child that exists is moved on its own, so a call
        // made before onActivityCreated changes nothing.
        if (day == null) {
            return;
        }
        if (weekPagerFragment != null) {
            weekPagerFragment.setDayQuietly(day, animated);
        }
        if (dayPagerFragment != null) {
            dayPagerFragment.selectDate(day);
        }
    }

    /**
     * 获取当前选中的日期
     */
    public CalendarDay getSelectedDay() {
        // The week pager is the only source for the selected day, so this returns null until that
        // child exists.
        if (weekPagerFragment != null) {
            return weekPagerFragment.getCurrentDay();
        }
        return null;
    }

    @Override
    public void onDayClick(CalendarDay day, int flag) {
        // Flag 1 moves only the day pager and flag 2 moves only the week pager. Any other flag
        // moves neither child but is still reported upward.
        if (flag == 1) {
            if (dayPagerFragment != null) {
                dayPagerFragment.selectDate(day);
            }
        } else if (flag == 2) {
            if (weekPagerFragment != null) {
                weekPagerFragment.jumpToDay(day);
            }
        }
        // Whatever flag came in, the parent always receives 3, so it cannot tell which child the
        // click came from.
        if (getParentFragment() instanceof OnDayClickListener) {
            ((OnDayClickListener) getParentFragment()).onDayClick(day, 3);
        }
    }
}
