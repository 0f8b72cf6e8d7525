/*
 * Pager with two titled tabs, time point and period, whose fragments are added through
 * CommonFragmentPagerAdapter.addFragment. Titles come from the application instance's strings; any
 * position other than 0 or 1 gets a null title.
 */
package com.main.life.calendar.adapter.publish;

import androidx.fragment.app.FragmentManager;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class CalendarRemindCustomAdapter extends CommonFragmentPagerAdapter {

    public CalendarRemindCustomAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String temp = null;
        switch (position) {
            case 0:
                temp = DiskApplication.getInstance().getString(R.string.calendar_remind_mode_point);
                break;
            case 1:
                temp = DiskApplication.getInstance().getString(R.string.calendar_remind_mode_period);
                break;
        }
        return temp;
    }

}
