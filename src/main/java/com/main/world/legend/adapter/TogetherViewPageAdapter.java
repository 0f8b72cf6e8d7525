/*
 * Pages three fragments through a state-saving pager base that keys its saved state with
 * getStateKey. Returning POSITION_NONE makes the ViewPager treat every page as changed on
 * notifyDataSetChanged, so each page is rebuilt.
 */
package com.main.world.legend.adapter;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentStatePagerAdapter;

public class TogetherViewPageAdapter extends BaseFragmentStatePagerAdapter {
    public TogetherViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected String getStateKey() {
        return ":TogetherViewPageAdapter";
    }

    @Override
    protected int getFragmentCount() {
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
