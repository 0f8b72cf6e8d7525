/*
 * Pages through years, one CalendarYearFragment per page, starting on the current year kept within
 * YearLimits. Each page's time is derived from startMillis by adding whole years.
 * getPositionOfMillis reverses that by year difference. Every helper reuses the single Calendar
 * field as scratch space.
 */
package com.main.life.calendar.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.main.life.calendar.YearLimits;
import com.main.life.calendar.fragment.year.CalendarYearFragment;

import java.util.Calendar;

public class CalendarYearPagerAdapter extends FragmentPagerAdapter {

    final int initialYearIndex;
    final int count;

    /**
     * calendar already holds the current time when this body runs, since field initializers run
     * before the constructor body.
     */
    public CalendarYearPagerAdapter(FragmentManager fm) {
        super(fm);
        int year = calendar.get(Calendar.YEAR);
        int validYear = YearLimits.clampYear(year);
        if (year != validYear) {
            calendar.set(Calendar.YEAR, validYear);
        }
        startMillis = calendar.getTimeInMillis();

        count = YearLimits.getYearCount();
        // Index of the start year counted from the minimum year; e.g. with minimum 2000 and start
        // 2024, the first page shown is 24.
        initialYearIndex = (calendar.get(Calendar.YEAR) - YearLimits.getMinYear());

    }

    @Override
    public Fragment getItem(int position) {
        long millis = getYearMillis(position);
        return CalendarYearFragment.newInstance(millis);
    }

    @Override
    public int getCount() {
        return count;
    }

    public int getInitialYearIndex() {
        return initialYearIndex;
    }

    Calendar calendar = Calendar.getInstance();
    long startMillis;

    public long getYearMillis(int pos) {
        calendar.clear();
        calendar.setTimeInMillis(startMillis);
        int offset = pos - getInitialYearIndex();
        if(pos == getInitialYearIndex())return startMillis;
        // Adding years keeps month, day and time of day; from Feb 29, a non-leap target year
        // yields Feb 28.
        calendar.add(Calendar.YEAR, offset);
        return calendar.getTimeInMillis();
    }

    public int getYearOfPosition(int pos) {
        long millis = getYearMillis(pos);
        if (millis != calendar.getTimeInMillis()) {
            calendar.setTimeInMillis(millis);
        }
        return calendar.get(Calendar.YEAR);
    }

    public int getPositionOfMillis(long millis) {
        calendar.clear();
        calendar.setTimeInMillis(startMillis);
        int startYear = calendar.get(Calendar.YEAR);
        calendar.clear();
        calendar.setTimeInMillis(millis);
        int year = calendar.get(Calendar.YEAR);
        int offset = year - startYear;
        // No bounds check: a year outside the range gives an index below 0 or at least getCount().
        return offset + getInitialYearIndex();
    }
}
