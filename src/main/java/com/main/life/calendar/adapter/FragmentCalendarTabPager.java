/*
 * Holds the tabs of the calendar screen on top of BaseFragmentPagerAdapter, which keeps the
 * fragment list that getItem reads. Titles come from titleResIds by position, and getFragmentCount
 * reports its length. Typed getters look up a fragment at a fixed index and return it only when it
 * has the expected class, else null. addWeekDayFragment appends a one-day card pager for today.
 * setEditModeForAll pushes a flag to every page that implements CalendarActionListener.
 */
package com.main.life.calendar.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.life.calendar.fragment.CalendarOneDayCardPagerFragment2;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.view.CalendarActionListener;
import com.main.life.note.fragment.NoteListFragmentV1;
import com.oblefen.androidclient.R;

public class FragmentCalendarTabPager extends BaseFragmentPagerAdapter {

    public static final int[] titleResIds = new int[]{R.string.task_plan};
    private Context context;

    public FragmentCalendarTabPager(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    public NoteListFragmentV1 getNoteListFragment() {
        Fragment fragment = getItem(3);
        // instanceof is false for null, so the cast only runs on a non-null NoteListFragmentV1;
        // both operands of & are evaluated.
        if (null!=fragment & fragment instanceof NoteListFragmentV1) {
            return (NoteListFragmentV1) fragment;
        }
        return null;
    }

    /**
     * Index 4 works the same way as getNoteListFragment, with null returned when there is no
     * NoteListFragmentV1.
     */
    public NoteListFragmentV1 getSecondNoteListFragment() {
        Fragment fragment = getItem(4);
        if (null!=fragment & fragment instanceof NoteListFragmentV1) {
            return (NoteListFragmentV1) fragment;
        }
        return null;
    }

    public CalendarOneDayCardPagerFragment2 getCalendarCardFragment() {
        // Checked first so index 0 is only read when at least one page exists.
        if (getCount() > 0) {
            Fragment fragment = getItem(0);
            if (null!=fragment & fragment instanceof CalendarOneDayCardPagerFragment2) {
                return (CalendarOneDayCardPagerFragment2) fragment;
            }
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }


    public void addWeekDayFragment() {

        // Uses today's date and the tag string given here; the other arguments are left empty or
        // null.
        Fragment fragment = CalendarOneDayCardPagerFragment2.newInstance(CalendarDay.today(), "", null, null, "CalendarWeekDayListFragment_Tag");
        addFragment(fragment);
    }

    public void setEditModeForAll(boolean isEditMode) {
        for (int i = 0; i < getCount(); i++) {
            Fragment fragment = getItem(i);
            if (fragment instanceof CalendarActionListener) {
                ((CalendarActionListener) fragment).onLoadingChanged(isEditMode);
            }
        }
    }


    @Override
    protected int getFragmentCount() {
        return titleResIds.length;
    }

    @Override
    protected String getStateKey() {
        return "FragmentCalendarTabPager:";
    }
}
