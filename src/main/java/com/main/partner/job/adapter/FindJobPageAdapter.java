/*
 * Supplies a two-page pager: a job search page and a cloud resume list page, each titled from a
 * string resource. Both fragments and both titles are created once in the constructor and returned
 * by position, so the two lists must stay in the same order and the same length.
 */
package com.main.partner.job.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.main.world.circle.fragment.CloudResumeSnapListFragment;
import com.main.world.legend.fragment.TogetherChildFragment;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class FindJobPageAdapter extends FragmentStatePagerAdapter {
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Lists the same two string ids in the same order as the titles added in the constructor.
     */
    public static final int[] tabTitleIds = {R.string.search_job, R.string.circle_cloud_resume_list};

    public FindJobPageAdapter(Context context , FragmentManager fm) {
        super(fm);
        titles.add(context.getResources().getString(R.string.search_job));
        titles.add(context.getResources().getString(R.string.circle_cloud_resume_list));
        // Fragment order here fixes page order: index 0 is the job search page, index 1 the cloud
        // resume list.
        TogetherChildFragment feedsListTabFragment = TogetherChildFragment.newInstance();
        CloudResumeSnapListFragment fragment = CloudResumeSnapListFragment.newInstance();
        fragments.add(feedsListTabFragment);
        fragments.add(fragment);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list; titles needs at least as many entries, or
        // getPageTitle fails for the missing index.
        return fragments.size();
    }
}
