/*
 * Supplies tab titles for a fragment pager from tabTitleIds, resolving each id through the
 * application instance. The page count equals the number of title ids.
 */
package com.main.world.circle.adapter;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.oblefen.androidclient.DiskApplication;

public class CircleMainPageAdapter extends BaseFragmentPagerAdapter {

    private int[] tabTitleIds;


    protected CircleMainPageAdapter() {
        super(null);
    }

    @Override
    protected String getStateKey() {
        return "CircleMainPageAdapter";
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is resolved through the application instance, not through an activity.
        return DiskApplication.getInstance().getString(tabTitleIds[position]);
    }

    @Override
    protected int getFragmentCount() {
        return tabTitleIds.length;
    }

}
