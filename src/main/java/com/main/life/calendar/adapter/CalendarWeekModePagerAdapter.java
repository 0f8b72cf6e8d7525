/*
 * Pages a long strip of week fragments: 10500 positions, where the center page shows startDay and
 * each step left or right moves seven days. getDayAt turns a position into its first day and
 * getPositionOf turns a day back into a position; both work from startDay, and getDayAt also goes
 * through a shared Calendar. Instantiated fragments are tracked by position through weak
 * references, so refreshToday and refreshFragment can reach pages still alive without keeping them
 * from being freed. setStartDay must be called before getPositionOf, which reads startDay without
 * a null check.
 */
package com.main.life.calendar.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.main.life.calendar.fragment.week.CalendarWeekModeFragment;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.setting.CalendarPrefsManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarWeekModePagerAdapter extends FragmentPagerAdapter {

    /**
     * Working Calendar reused by setStartDay and getDayAt, each of which overwrites it before use.
     */
    private final Calendar calendar = CalendarTimeUtils.today();

    private CalendarDay startDay;
    private boolean showLunar = true;
    /**
     * Maps position to live fragment; entries are added in instantiateItem and removed in
     * destroyItem.
     */
    private HashMap<Integer, WeakReference<CalendarWeekModeFragment>> fragments;

    public CalendarWeekModePagerAdapter(FragmentManager manager) {
        super(manager);
        fragments = new HashMap<>();
        this.showLunar = CalendarPrefsManager.getInstance().getOptionsPrefs().isOption4Enabled();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a fragment that already exists for this position, so the
        // lunar flag is applied here on each instantiation rather than only in getItem.
        Object object = super.instantiateItem(container, position);
        CalendarWeekModeFragment fragment = (CalendarWeekModeFragment) object;
        fragment.setShowLunar(showLunar);
        fragments.put(position, new WeakReference<>(fragment));
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public CalendarWeekModeFragment getFragment(int position) {
        return CalendarWeekModeFragment.newInstance(getDayAt(position));
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getCount() {
        // Fixed page count; the center is 5250, which leaves 5250 pages before startDay and 5249
        // after it.
        return 10500;
    }

    public int getCenterPosition() {
        return getCount() / 2;
    }

    public void setStartDay(CalendarDay calendarDay) {
        // The day is written into the shared calendar and read back by millis to become startDay.
        calendarDay.fillCalendar(calendar);
        startDay = CalendarDay.fromMillis(calendar.getTimeInMillis());
    }

    public CalendarDay getDayAt(int position) {
        if (startDay != null) {
            if (position == getCenterPosition()) {
                return startDay;
            }
            startDay.fillCalendar(calendar);
            // Each page is seven days from its neighbor; position 5252 is startDay plus 14 days
            // and 5249 is startDay minus 7.
            int offset = 7 * (position - getCenterPosition());
            calendar.add(Calendar.DATE, offset);
            return CalendarDay.fromCalendar(calendar);
        }
        return CalendarDay.today();
    }

    public CalendarDay getWeekEnd(int position) {
        CalendarDay day = getDayAt(position);
        // A separate Calendar leaves the shared one alone; adding 6 days gives the last day of the
        // seven-day page.
        Calendar calendar = Calendar.getInstance();
        day.fillCalendar(calendar);
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return CalendarDay.fromCalendar(calendar);
    }

    public int getPositionOf(CalendarDay day) {
        // Whole weeks from startDay, rounded down, so a day 3 days before the start maps to the
        // page before the center.
        long dayMills = (day.toCalendar().getTimeInMillis() - startDay.toCalendar().getTimeInMillis()) / 1000;
        long days = Math.round(dayMills / 86400.0);
        // Floors toward the earlier week even for negative counts, which plain division would not.
        // Days -1 to -7 give -1 and -8 gives -2, while 10 gives 1 and so position 5251.
        int weeks = (int) (days >= 0 ? days / 7 : (days - 6) / 7);
        int position = getCenterPosition() + weeks;
        // Fall back to the center page when the day is out of range
        if (position < 0 || position >= getCount()) {
            return getCenterPosition();
        }
        return position;
    }

    public void refreshToday() {
        int position = getPositionOf(CalendarDay.today());
        // Nothing happens when today's page was never instantiated or its fragment has been freed.
        WeakReference<CalendarWeekModeFragment> weakReference = fragments.get(position);
        if (weakReference != null) {
            CalendarWeekModeFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.refreshTodayIfAdded();
            }
        }
    }

    public void refreshFragment(int position) {
        WeakReference<CalendarWeekModeFragment> weakReference = fragments.get(position);
        // Reloads only a page that is still tracked and alive; other positions are ignored.
        if (weakReference != null && weakReference.get() != null) {
            weakReference.get().reloadData();
        }
    }

    public void setShowLunar(boolean showLunar) {
        // Only stored: pages already created keep their flag until they are instantiated again.
        this.showLunar = showLunar;
    }

}
