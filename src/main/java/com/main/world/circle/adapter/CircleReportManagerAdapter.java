/*
 * Supplies a pager with two report-list pages for the given report type, titled from string
 * resources read through the application instance. The constructor creates the fragments and
 * titles once and both are indexed by position, so getItem and getPageTitle depend on the two
 * lists having the same length.
 */
package com.main.world.circle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.main.common.component.base.BaseFragment;
import com.main.world.circle.fragment.ReportListFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public final class CircleReportManagerAdapter extends FragmentStatePagerAdapter {

    private String reportType;
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;


    public CircleReportManagerAdapter(FragmentManager fm, String reportType) {
        super(fm);

        fragmentManager = fm;
        this.reportType = reportType;
        fragments = new ArrayList<BaseFragment>();
        // The capacity of two matches the two titles added below.
        titles = new ArrayList<String>(2);

        // Both pages are built from the same reportType value.
        fragments.add(ReportListFragment.Companion.newInstance(this.reportType));

        fragments.add(ReportListFragment.Companion.newInstance(this.reportType));

        titles.add(DiskApplication.getInstance().getString(R.string.circle_recommend));
        titles.add(DiskApplication.getInstance().getString(R.string.circle_discuss));
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance stored at construction instead of creating a new fragment on each
        // call.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list, so each position asked for also has a
        // title.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    private FragmentManager fragmentManager;
}
