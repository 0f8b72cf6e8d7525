/*
 * Pager adapter for three fixed tabs whose titles come from titleResIds and whose fragments are
 * kept in a list indexed by tab position. The list is filled either fresh by addFragments or from
 * a saved Bundle by restoreFragments. saveFragments writes the added fragments back under a
 * class-name prefix plus their index.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.main.common.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.main.life.calendar.fragment.CalendarAllListFragment;
import com.main.life.calendar.fragment.CalendarDiaryAllListFragment;
import com.main.life.diary.fragment.DiaryListFragmentV2;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class LifeTimeFragmentPager extends LazyFragmentPagerAdapter {

    public static final int[] titleResIds = new int[]{R.string.calendar_lifetime_title, R.string.task_plan, R.string
            .calendar_multi_mode_setting_diary};
    private FragmentManager fragmentManager;
    /**
     * The index in this list must equal the tab position, so fragments are only ever appended in
     * index order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Context context;

    @Override
    protected Object getItem(ViewGroup container, int position) {
        return getFragmentForItem(container, position);
    }

    public LifeTimeFragmentPager(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }

    /**
     * Call either this or restoreFragments, and only once; any extra call appends a second set of
     * fragments that positions never reach.
     */
    public void addFragments() {
        addFragment(new CalendarDiaryAllListFragment(), 0);
        addFragment(new CalendarAllListFragment(), 1);
        addFragment(DiaryListFragmentV2.newInstance(), 2);
    }

    private void addFragment(Fragment fragment, int index) {
        // A fragment missing from the saved state arrives as null and is replaced by a new
        // instance for its slot; an index outside 0 to 2 adds nothing.
        if (null != fragment) {
            fragments.add(fragment);
        }else {
            switch (index) {
                case 0:
                    fragments.add(new CalendarDiaryAllListFragment());
                    break;
                case 1:
                    fragments.add(new CalendarAllListFragment());
                    break;
                case 2:
                    fragments.add(DiaryListFragmentV2.newInstance());
                    break;
            }
        }
    }

    public void restoreFragments(Bundle savedInstanceState) {
        for (int index = 0; index < getCount(); index++) {
            // Keys take the form of the class simple name followed by the index, which is the same
            // form saveFragments writes.
            Fragment f = fragmentManager.getFragment(savedInstanceState, getStateKeyPrefix() + index);
            addFragment(f, index);
        }
    }

    public void saveFragments(Bundle outState) {
        try {

            for (int index = 0; index < getCount(); index++) {
                Fragment f = getFragment(index);
                // Fragments that are not currently added are skipped, so restoreFragments will
                // create new ones for those slots.
                if (f.isAdded()) {
                    fragmentManager.putFragment(outState, getStateKeyPrefix() + index, f);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            com.common.log.Logger.e(e.toString());
        }

    }


    protected String getStateKeyPrefix() {
        return LifeTimeFragmentPager.class.getSimpleName();
    }

    protected Fragment getFragmentForItem(ViewGroup container, int position) {
        return getFragment(position);
    }

    public Fragment getFragment(int index) {
        return fragments.get(index);
    }
}
