/*
 * Pages two fragments with string-resource titles. initFragments adds the fragments in the same
 * order as titleIds, so page 0 is YYWHomeListFragment under home_world and page 1 is
 * CircleCommonFragmentV10 under home_club.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.legend.fragment.CircleCommonFragmentV10;
import com.main.world.legend.fragment.YYWHomeListFragment;
import com.oblefen.androidclient.R;

public class LifeMainAdapterV10 extends BaseFragmentPagerAdapter {

    private final int[] titleIds = {R.string.home_world, R.string.home_club};
    private Context ctx;

    public LifeMainAdapterV10(FragmentManager supportFragmentManager, Context ctx) {
        super(supportFragmentManager);
        this.ctx = ctx;
    }

    public void initFragments() {
        addFragment(new YYWHomeListFragment());
        addFragment(new CircleCommonFragmentV10());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 are valid, because titleIds has two entries.
        return ctx.getString(titleIds[position]);
    }

    @Override
    protected int getFragmentCount() {
        // The count comes from titleIds, so a new page needs a title id here as well as a fragment
        // added in initFragments.
        return titleIds.length;
    }

    @Override
    protected String getStateKey() {
        return "TogetherMainAdapter:";
    }
}
