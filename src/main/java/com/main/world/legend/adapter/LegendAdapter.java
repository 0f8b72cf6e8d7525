/*
 * Pager adapter whose page count is the number of title ids, with each page's title read from
 * context by position. It returns "LegendAdapter:" as its state key.
 */
package com.main.world.legend.adapter;

import android.content.Context;

import com.main.common.component.base.BaseFragmentPagerAdapter;

public class LegendAdapter extends BaseFragmentPagerAdapter {

    private int[] titleResIds ;

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }

    @Override
    protected int getFragmentCount() {
        return titleResIds.length;
    }

    @Override
    protected String getStateKey() {
        return "LegendAdapter:";
    }

    private Context context;
    protected LegendAdapter() {
        super(null);
    }
}
