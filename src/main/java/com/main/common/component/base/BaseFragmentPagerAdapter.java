package com.main.common.component.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments that can be kept across a state save: saveState stores
 * each fragment in the fragment manager under {@link #getStateKey()} and its index, and
 * restoreState reads {@link #getFragmentCount()} of them back.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    protected final List<Fragment> fragments = new ArrayList<>();
    protected final FragmentManager fm;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    /** Prefix of the keys the fragments are saved under; unique per adapter. */
    protected abstract String getStateKey();

    /** How many fragments restoreState reads back. */
    protected abstract int getFragmentCount();

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void setFragments(List<? extends Fragment> list) {
        fragments.clear();
        if (list != null) {
            fragments.addAll(list);
        }
        notifyDataSetChanged();
    }

    protected String getStringById(int resId) {
        return DiskApplication.getInstance().getString(resId);
    }

    public void saveState(Bundle outState) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                fm.putFragment(outState, getStateKey() + i, fragment);
            }
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        fragments.clear();
        for (int i = 0; i < getFragmentCount(); i++) {
            Fragment fragment = fm.getFragment(savedInstanceState, getStateKey() + i);
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
    }

    /** Same as {@link #saveState(Bundle)}. */
    public void saveFragments(Bundle outState) {
        saveState(outState);
    }

    /** Same as {@link #restoreState(Bundle)}. */
    public void restoreFragments(Bundle savedInstanceState) {
        restoreState(savedInstanceState);
    }
}
