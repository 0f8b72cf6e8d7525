/*
 * Two-tab or one-tab pager for the device screen. The caller sets singleTab, then calls
 * loadFragments, which fills titleIds and adds fragments in the same order so that title index and
 * page index match. getPageTitle and getFragmentCount read titleIds, so they need loadFragments to
 * have run first; before that the array is null.
 */
package com.main.partner.device.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.partner.device.fragment.DeviceMainFragment;
import com.main.partner.user2.fragment.DevicesLoginLogsFragment;
import com.oblefen.androidclient.R;

public class DeviceMainFragmentAdapterJava extends BaseFragmentPagerAdapter {
    private int[] titleIds;
    private Context context;

    /**
     * Must be set before loadFragments, because only that call reads it.
     */
    private boolean singleTab = false;


    public DeviceMainFragmentAdapterJava(Context context ,FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setSingleTab(boolean singleTab) {
        this.singleTab = singleTab;
    }

    /**
     * Single tab: one title and only the login-log fragment. Otherwise: the device fragment at
     * index 0 and the log fragment at index 1, matching the two titles.
     */
    public void loadFragments(){
        if(singleTab){
            titleIds = new int[]{R.string.device_recent_login};
        }else{
            titleIds = new int[]{R.string.disk_devices, R.string.device_recent_login};
            addFragment(new DeviceMainFragment());
        }
        addFragment(DevicesLoginLogsFragment.newInstance());
    }

    @Override
    protected String getStateKey() {
        // Uses the runtime class's simple name, so a subclass gets its own key.
        return getClass().getSimpleName();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleIds[position]);
    }

    @Override
    protected int getFragmentCount() {
        return titleIds.length;
    }
}
