/*
 * Shows one day's diary content: a week calendar strip at the top and a LifeMixDayFragment below,
 * created for the start and end times given to newInstance. Tapping a day calls onDayClick, which
 * sets the activity title to the year and week number and moves the mix fragment to that day's
 * bounds. Both child fragments are created on a fresh start and looked up again after a restore,
 * so the two fields are only reliable once onActivityCreated has run.
 */
package com.main.life.lifetime.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.main.life.calendar.fragment.CalendarWeekPagerFragment;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.view.OnDayClickListener;
import com.oblefen.androidclient.R;

import java.util.Calendar;
import java.util.Date;

public class LifeDayFragment extends LifeBaseFragment implements OnDayClickListener {
    private LifeMixDayFragment mixDayFragment;
    protected CalendarWeekPagerFragment weekPager;

    /**
     * Both times are stored in the arguments and read back in onActivityCreated, which falls back
     * to 0 when a key is missing.
     */
    public static LifeDayFragment newInstance(long dayStart, long dayEnd) {
        LifeDayFragment fragment = new LifeDayFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("start_time", dayStart);
        bundle.putLong("end_time", dayEnd);
        fragment.setArguments(bundle);
        return fragment;
    }

    private CalendarWeekPagerFragment createWeekPager(long time) {
        return CalendarWeekPagerFragment.newInstanceForDay(time);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.life_fragment_day;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            //获取时间
            long todayStart = getArguments().getLong("start_time", 0);
            long todayEnd = getArguments().getLong("end_time", 0);
            // Runs while mixDayFragment is still null, so only the title is set here; the mix
            // fragment gets its range from the builder below.
            onDayClick(CalendarDay.from(new Date(todayStart)), 0);
            DiarySearchTimeBuilder builder = new DiarySearchTimeBuilder(getActivity());
            builder.setStartTime(todayStart);
            builder.setEndTime(todayEnd);
            builder.setContainerId(R.id.ff_life_layout);
            mixDayFragment = builder.newFragment(LifeMixDayFragment.class);
            weekPager = createWeekPager(todayStart);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.top_week_calendar, weekPager).commit();
        } else {
            weekPager = (CalendarWeekPagerFragment) getChildFragmentManager()
                    .findFragmentById(R.id.top_week_calendar);
            Fragment mix = getChildFragmentManager().findFragmentById(R.id.ff_life_layout);
            // When the mix fragment is not in the child manager, the activity's own fragment
            // manager is searched under the same container id.
            if (!(mix instanceof LifeMixDayFragment) && getActivity() != null) {
                mix = getActivity().getSupportFragmentManager().findFragmentById(R.id.ff_life_layout);
            }
            if (mix instanceof LifeMixDayFragment) {
                mixDayFragment = (LifeMixDayFragment) mix;
            }
        }
    }

    @Override
    public void onDayClick(CalendarDay day, int userTrigger) {

        updateTitle(day);
        //更新时间条数据
        if (mixDayFragment == null || day == null) {
            return;
        }
        //获取时间戳范围
        long newStartTime = CalendarTimeUtils.startOfDay(day.getCalendar());
        long newEndTime = CalendarTimeUtils.endOfDay(day.getCalendar());
        //设置时间
        mixDayFragment.setTimeRange(newStartTime, newEndTime);
    }

    /**
     * Returns true while there is no mix fragment yet; otherwise returns the mix fragment's
     * isValid result.
     */
    public boolean isAtTop() {
        if (mixDayFragment != null) {
            return mixDayFragment.isValid();
        }
        return true;
    }

    private void updateTitle(CalendarDay selectedDate) {
        //更新描述

        if (selectedDate != null && getActivity() != null) {
            int y = selectedDate.getYear();
            int m = selectedDate.getMonth();
            int d = selectedDate.getDay();

            int week = selectedDate.getCalendar().get(Calendar.WEEK_OF_YEAR);
            String title = getString(R.string.year_week, String.valueOf(y), week);
            getActivity().setTitle(title);

        }
    }
}
