/*
 * Shows one calendar year as twelve month views, each set to the first of its month in the year of
 * the time given to newInstance, and forwards month clicks to a parent fragment that listens for
 * them. The time moves from the arguments in onCreate to setupMonths in onActivityCreated, after
 * the views are bound.
 */
package com.main.life.calendar.fragment.year;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindViews;

import com.main.common.utils.TintUtils;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.fragment.AbsCalendarFragment;
import com.main.life.calendar.library.year.MonthClickListener;
import com.main.life.calendar.library.year.MonthItemView;
import com.oblefen.androidclient.R;

import java.util.Calendar;

public class CalendarYearFragment extends AbsCalendarFragment implements MonthClickListener {
    @BindViews({
            R.id.month1,
            R.id.month2,
            R.id.month3,
            R.id.month4,
            R.id.month5,
            R.id.month6,
            R.id.month7,
            R.id.month8,
            R.id.month9,
            R.id.month10,
            R.id.month11,
            R.id.month12
    }) MonthItemView[] monthItemViews;

    /**
     * Replaced in onCreate by the newInstance argument; setupMonths uses only its year.
     */
    long startTime = 1455518443000l;

    public static CalendarYearFragment newInstance(long time) {
        Bundle args = new Bundle();
        args.putLong("key_start_time", time);
        CalendarYearFragment fragment = new CalendarYearFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = getArguments().getLong("key_start_time");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupMonths();
    }

    protected void setupMonths() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);

        int year = calendar.get(Calendar.YEAR);

        // Clearing zeroes the time-of-day fields, so the set below gives midnight on January 1 of
        // that year.
        calendar.clear();
        calendar.set(year, 0, 1);

        int color = TintUtils.getPrimaryColor(getActivity());

        // Relies on the array being in month1 to month12 order: for year Y the first view gets
        // January 1 Y and the last December 1 Y, because the month advances only after each
        // setTime.
        for (MonthItemView monthItemView : monthItemViews) {
            monthItemView.setMonthClickListener(this);
            monthItemView.setTime(calendar.getTimeInMillis());
            monthItemView.setMonthTitleColor(color);
            monthItemView.invalidate();
            calendar.add(Calendar.MONTH, 1);
        }
    }

    @Override
    public void onMonthClick(View monthItemView, long time) {
        // Clicks are dropped when the parent does not implement MonthClickListener; otherwise the
        // forward is posted to run after the current event.
        if (getParentFragment() instanceof MonthClickListener)
            monthItemView.post(() -> {
                dispatchMonthClick(monthItemView, time);
            });
    }

    /**
     * The cast depends on the parent check made in onMonthClick.
     */
    private void dispatchMonthClick(View monthItemView, long time) {
        ((MonthClickListener) getParentFragment()).onMonthClick(monthItemView, time);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_year_fragment;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return false;
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return null;
    }
}
