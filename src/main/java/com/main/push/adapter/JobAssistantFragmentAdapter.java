/*
 * Pager adapter whose page count is the length of pageTitles and whose tab titles are resolved
 * from those resource ids through mContext. getStateKey returns a fixed key string.
 */
package com.main.push.adapter;

import android.content.Context;

import com.main.common.component.base.BaseFragmentPagerAdapter;

public class JobAssistantFragmentAdapter extends BaseFragmentPagerAdapter {

    private int[] pageTitles;
    private Context mContext;

    protected JobAssistantFragmentAdapter() {
        super(null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(pageTitles[position]);
    }

    @Override
    protected int getFragmentCount() {
        return pageTitles.length;
    }

    @Override
    protected String getStateKey() {
        return "JobAssistantFragmentAdapter";
    }
}
