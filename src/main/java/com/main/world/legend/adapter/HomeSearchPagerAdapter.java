/*
 * Pages search results for one keyword across several search fragments, a short set when
 * simpleMode is on and a full set otherwise. Titles come from one of two string arrays chosen by
 * the same flag, and each title is matched to its fragment by position. addFragments fills the
 * pages; getItem and getCount use only the fragments added so far.
 */
package com.main.world.legend.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.circle.activity.SearchCircleFragment;
import com.main.world.circle.activity.SearchCircleTopicFragment;
import com.main.world.legend.fragment.HomeLastTopicListFragment;
import com.main.world.legend.fragment.HomeSearchUserFragment;
import com.main.world.legend.fragment.HomeTagSearchFragment;
import com.main.world.legend.fragment.HomeTopicSearchFragment;
import com.oblefen.androidclient.R;

public class HomeSearchPagerAdapter extends BaseFragmentPagerAdapter {
    private String keyword;

    private String[] titles;

    private boolean simpleMode;

    public HomeSearchPagerAdapter(FragmentManager fm, Context context, String keyword, boolean simpleMode) {
        super(fm);
        this.keyword = keyword;
        this.simpleMode = simpleMode;
        titles = context.getResources().getStringArray(simpleMode ? R.array.home_search_title_simple : R.array.home_search_title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Order: topic search, last topics, tag search, circle topics, circles, users; simple mode
     * keeps only topic search and tag search, giving two pages instead of six.
     */
    public void addFragments() {

        addFragment(HomeTopicSearchFragment.newInstance(keyword, ""));

        if (!simpleMode) {
            addFragment(HomeLastTopicListFragment.newInstance(keyword));
        }

        addFragment(HomeTagSearchFragment.newInstance(keyword, simpleMode));
        if (!simpleMode) {
            addFragment(SearchCircleTopicFragment.newInstance(keyword));

            addFragment(SearchCircleFragment.newInstance(keyword));

            addFragment(HomeSearchUserFragment.newInstance(keyword));

        }
    }

    @Override
    protected String getStateKey() {
        return "HomeSearchPagerAdapter_Fragment:";
    }

    @Override
    protected int getFragmentCount() {
        // Counts titles, not fragments, so each string array must have as many entries, in the
        // same order, as addFragments adds for that mode.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
