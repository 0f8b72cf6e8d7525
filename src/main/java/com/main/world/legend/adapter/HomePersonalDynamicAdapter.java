/*
 * Provides a fragment pager whose page count and titles both come from titleResIds, read as string
 * resources through context; its state key is the same string HomePersonalAdapter uses.
 */
package com.main.world.legend.adapter;

import android.content.Context;

import com.main.common.component.base.BaseFragmentPagerAdapter;

public class HomePersonalDynamicAdapter extends BaseFragmentPagerAdapter {

    private Context context;

    private int[] titleResIds;

    protected HomePersonalDynamicAdapter() {
        super(null);
    }

    @Override
    protected String getStateKey() {
        return "HomePersonalAdapter";
    }

    @Override
    protected int getFragmentCount() {
        return titleResIds.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }
}
