/*
 * Pager adapter with two setting tabs, general settings and message notices. The constructor sets
 * the titles, and addPages must be called to add the matching SettingsFragment and
 * MsgNoticeFragment in the same order.
 */
package com.main.partner.vip.vip.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.partner.settings.fragment.SettingsFragment;
import com.main.partner.settings.fragment.MsgNoticeFragment;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class VipSettingPageAdapter extends BaseFragmentPagerAdapter {

    /**
     * Public and mutable. getFragmentCount reads its size, so changing it changes the page count.
     */
    public List<String> titles = new ArrayList<>();

    public VipSettingPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        titles.add(context.getResources().getString(R.string.common_setting));
        titles.add(context.getResources().getString(R.string.msg_notices_setting));
    }

    @Override
    protected int getFragmentCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles.get(position);
    }

    public void addPages() {
        addFragment(new SettingsFragment());
        addFragment(new MsgNoticeFragment());
    }

    @Override
    protected String getStateKey() {
        // This fixed string is used as the saved-state key.
        return "UserInfoPageAdapter";
    }
}
