/*
 * Pages a job search screen with a position tab, a company tab and an optional invitation tab.
 * Titles are filled in the constructor, while the matching fragments are added later through
 * addListFragments and addInvitationTab. getFragmentCount reports the title count, so fragments
 * must be added in title order for index, title and page to line up.
 */
package com.main.world.job.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.job.fragment.CompanyListFragment;
import com.main.world.job.fragment.InvitationListFragment;
import com.main.world.job.fragment.JobListFragment;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class FindJobFragmentPagerAdapter extends BaseFragmentPagerAdapter {
    private List<String> titles = new ArrayList<>();
    private Context context;

    private boolean forSearch;


    public FindJobFragmentPagerAdapter(FragmentManager fm, Context context,boolean forSearch) {
        super(fm);
        this.forSearch = forSearch;
        this.context = context;
        titles.add(this.context.getString(R.string.position));
        titles.add(this.context.getString(R.string.company_tab));
    }

    public void addInvitationTab() {
        titles.add(context.getString(R.string.invite));

        addFragment(new InvitationListFragment());
        notifyDataSetChanged();

    }
    /**
     * Must run before the typed getters below, which cast indexes 0 and 1, and before
     * addInvitationTab, so the invitation fragment lands at index 2.
     */
    public void addListFragments() {
        addFragment(JobListFragment.newInstance(forSearch));
        addFragment(CompanyListFragment.newInstance(forSearch));
    }

    public JobListFragment getJobListFragment() {
        return (JobListFragment) fragments.get(0);
    }

    public CompanyListFragment getCompanyListFragment() {
        return (CompanyListFragment) fragments.get(1);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    protected int getFragmentCount() {
        return titles.size();
    }

    @Override
    protected String getStateKey() {
        return null;
    }
}
