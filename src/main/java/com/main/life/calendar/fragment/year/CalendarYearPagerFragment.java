package com.main.life.calendar.fragment.year;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.main.common.component.base.BaseFragment;
import com.main.life.calendar.library.year.MonthClickListener;
import com.oblefen.androidclient.R;

import java.util.Calendar;

/**
 * Pages through years, one CalendarYearFragment each, opened at the year of "key_start_time". A
 * tapped month ends the hosting screen with that month's time as the "time" result.
 */
public class CalendarYearPagerFragment extends BaseFragment implements MonthClickListener {
    private static final int FIRST_YEAR = 1901;
    private static final int LAST_YEAR = 2099;

    ViewPager viewPager;

    private long startTime;

    public static CalendarYearPagerFragment newInstance(long time) {
        Bundle args = new Bundle();
        args.putLong("key_start_time", time);
        CalendarYearPagerFragment fragment = new CalendarYearPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = getArguments() != null ? getArguments().getLong("key_start_time", System.currentTimeMillis()) : System.currentTimeMillis();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_year_pager_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(FIRST_YEAR + position, 0, 1);
                return CalendarYearFragment.newInstance(calendar.getTimeInMillis());
            }

            @Override
            public int getCount() {
                return LAST_YEAR - FIRST_YEAR + 1;
            }
        });
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        int year = Math.max(FIRST_YEAR, Math.min(LAST_YEAR, calendar.get(Calendar.YEAR)));
        viewPager.setCurrentItem(year - FIRST_YEAR, false);
    }

    @Override
    public void onMonthClick(View view, long monthTimeMillis) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("time", monthTimeMillis));
            activity.finish();
        }
    }
}
