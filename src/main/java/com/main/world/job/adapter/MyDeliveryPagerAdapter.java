/*
 * Feeds the five tabs of the delivery screen. tabTitles gives each position's title string and the
 * tab count, and populateFragments fills the base class's fragments list with one list fragment
 * per tab. The constructor adds no fragments, so populateFragments must be called before the pager
 * shows pages.
 */
package com.main.world.job.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.job.activity.MyDeliveryListFragment;
import com.oblefen.androidclient.R;

/**
 * 我的投递
 */

public class MyDeliveryPagerAdapter extends BaseFragmentPagerAdapter {

    /*我的简历、交换中、面试中、录用中、不合适*/
    private final int[] tabTitles = new int[]{
            R.string.circle_cloud_resume_list, R.string.job_communicate, R.string.job_interview, R.string.job_offer, R.string.not_suitable};

    public MyDeliveryPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void populateFragments() {
        // Clearing first makes repeated calls rebuild the five fragments instead of appending
        // duplicates.
        fragments.clear();

        fragments.add(MyDeliveryListFragment.newInstance(0));
        fragments.add(MyDeliveryListFragment.newInstance(1));
        fragments.add(MyDeliveryListFragment.newInstance(2));
        // The fourth tab is created with argument 4 and the fifth with 3, so a tab's argument is
        // not simply its position.
        fragments.add(MyDeliveryListFragment.newInstance(4));
        fragments.add(MyDeliveryListFragment.newInstance(3));
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // position must be 0 to 4, since tabTitles has five entries.
        return getStringById(tabTitles[position]);
    }

    @Override
    protected int getFragmentCount() {
        // The count comes from the titles array, so that array must stay as long as the list
        // populateFragments builds.
        return tabTitles.length;
    }

    @Override
    protected String getStateKey() {
        return "MyDeliveryPagerAdapter:";
    }

}
