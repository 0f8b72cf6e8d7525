/*
 * Top-level pager with three tabs. populateFragments adds the world, club and job fragments, and
 * the titles come from a matching table of three string resources.
 */
package com.main.world.legend.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.job.fragment.JobMainFragmentV2;
import com.main.world.legend.fragment.CircleCommonFragment;
import com.main.world.legend.fragment.LegendFragment;
import com.oblefen.androidclient.R;

public class TogetherMainAdapter extends BaseFragmentPagerAdapter {

    private final int[] titleResIds = {R.string.home_world, R.string.home_club, R.string.home_job};
    private Context context;

    public TogetherMainAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Adds the fragments in the same order as titleResIds lists their titles, so page i gets title
     * i. Each call creates three new fragment instances.
     */
    public void populateFragments() {
        addFragment(new LegendFragment());
        addFragment(new CircleCommonFragment());
        addFragment(new JobMainFragmentV2());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }

    @Override
    protected int getFragmentCount() {
        // The count is fixed at the title table's length, 3, regardless of how many fragments were
        // added.
        return titleResIds.length;
    }

    @Override
    protected String getStateKey() {
        // Returns "TogetherMainAdapter:" as this adapter's state key.
        return "TogetherMainAdapter:";
    }
}
