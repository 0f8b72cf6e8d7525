/*
 * Pager adapter for four fixed pages (DiskFragment, RecordFragment, CalendarMainViewPagerFragment
 * and TopBarDeviceMainFragment), kept in a list indexed by page. initFragments must run before any
 * page is requested. It either builds the four pages fresh or, with saved state, looks each one up
 * in the FragmentManager under a prefixed key. saveFragments writes the added pages back under the
 * same keys, and getItem hands out the stored instance, building a new one only for an empty slot.
 * notifyFragments forwards a position to the first and fourth pages.
 */
package com.main.disk.file.file.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.common.log.Logger;
import com.main.common.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.main.disk.file.file.fragment.DiskFragment;
import com.main.disk.file.file.fragment.RecordFragment;
import com.main.life.calendar.fragment.CalendarMainViewPagerFragment;
import com.main.partner.device.fragment.TopBarDeviceMainFragment;

import java.util.ArrayList;
import java.util.List;

public class YYWMainPagerAdapter extends LazyFragmentPagerAdapter {

    private FragmentManager fragmentManager;
    /**
     * The index equals the page position; entries may be null after a restore.
     */
    private List<Fragment> fragments;

    public YYWMainPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = new ArrayList<>();
    }


    /**
     * 刷新状态数据
     *
     * @param heights
     * @param position
     */
    public void notifyFragments(int[] heights, int position) {
        // Does nothing before initFragments has filled the list.
        if(fragments != null && !fragments.isEmpty()) {
            Fragment fragment = fragments.get(0);
            // instanceof also skips a null entry left by a restore.
            if (fragment instanceof DiskFragment) {
                DiskFragment diskFragment = (DiskFragment) fragment;
                diskFragment.setEmptyHeight(heights, position);
            }

            // The page at index 3 receives only the position, not the heights.
            Fragment f = fragments.get(3);
            if (f instanceof TopBarDeviceMainFragment) {
                TopBarDeviceMainFragment fragment1 = (TopBarDeviceMainFragment) f;
                fragment1.setPage(position);
            }
        }
    }

    public void initFragments(Bundle savedInstanceState) {
        // Without saved state, all four pages are created in page order, matching newFragment's
        // cases 0 to 3.
        if (savedInstanceState == null) {
            fragments.add(new DiskFragment());
            fragments.add(RecordFragment.newInstance());
            fragments.add(CalendarMainViewPagerFragment.newInstance());
            fragments.add(new TopBarDeviceMainFragment());
        } else {
            //在Activity被系统销毁的情况下需要恢复Fragments以保存它们的状态
            restoreFragments(savedInstanceState);
        }
    }

    /**
     * 恢复保存的fragment
     */
    public void restoreFragments(Bundle savedInstanceState) {
        // Reads the keys prefix+0 to prefix+3; a page that was not saved comes back null and is
        // filled in later by createFragment.
        for (int count = 0; count < getCount(); count++) {
            Fragment fragment = fragmentManager.getFragment(savedInstanceState, getKeyPrefix() + count);
            fragments.add(fragment);
        }
    }

    /*
     * 保存fragment
     */
    public void saveFragments(Bundle outState) {

        try {
            for (int count = 0; count < getCount(); count++) {

                // Skips positions the list does not hold yet, e.g. when initFragments has not run.
                if (count < fragments.size()) {
                    Fragment fragment = getFragment(count);

                    //只有被添加到FragmentManager的fragment才可以调用putFragment
                    if (fragment != null && fragment.isAdded()) {
                        // The key is the prefix plus the index, e.g. "YYWMainPagerAdapter:2" for
                        // page 2, the same key restoreFragments reads.
                        fragmentManager.putFragment(outState, getKeyPrefix() + count, fragment);
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // An index error is only logged, and pages after the failing one are not saved.
            Logger.e(e.toString());
        }

    }


    @Override
    protected Object getItem(ViewGroup container, int position) {
        // Delegates to createFragment, which does not use container.
        return createFragment(container, position);
    }

    /**
     * 获取fragment
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        // Fixed at four; must match the number of pages initFragments adds and the cases in
        // newFragment.
        return 4;
    }

    /**
     * The page is normally not created here. The instance built by initFragments is returned, or a
     * new one when a restored entry is null, so both calls must happen first.
     */
    protected Fragment createFragment(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = newFragment(position);
            // Storing the new instance means later requests and saveFragments see the same object.
            fragments.set(position, fragment);
        }
        return fragment;
    }

    private Fragment newFragment(int position) {
        switch (position) {
            case 0:
                return new DiskFragment();
            case 1:
                return RecordFragment.newInstance();
            case 2:
                return CalendarMainViewPagerFragment.newInstance();
            default:
                // Any position other than 0 to 2 gets a TopBarDeviceMainFragment.
                return new TopBarDeviceMainFragment();
        }
    }


    /*
     * 每个Fragment的key前缀
     */
    private String getKeyPrefix() {
        return "YYWMainPagerAdapter:";
    }
}
