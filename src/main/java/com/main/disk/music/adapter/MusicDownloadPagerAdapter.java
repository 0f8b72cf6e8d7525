/*
 * Pager adapter over a list of fragments added in order with addFragment. Page n is the n-th
 * fragment added, and the page count is the number added. Adding a fragment notifies nothing.
 */
package com.main.disk.music.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MusicDownloadPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;

    public MusicDownloadPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<>();
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
