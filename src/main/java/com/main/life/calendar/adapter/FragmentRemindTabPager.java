/*
 * Builds the tabs of the schedule screen for one selected day. The first page is a
 * RemindModuleFragment of type 8, followed by one page per selected module limited to that day's
 * start and end. setSelectedDay must be called before setModules, which reads the day and rebuilds
 * the fragment list from scratch. Titles are looked up in titleResIds by position, apart from the
 * modules.
 */
package com.main.life.calendar.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentStatePagerAdapter;
import com.main.disk.file.uidisk.model.FileTypeModel;
import com.main.life.calendar.fragment.CalendarArgsBuilder;
import com.main.life.calendar.fragment.RemindModuleFragment;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.view.CalendarActionListener;
import com.oblefen.androidclient.R;

import java.util.Calendar;
import java.util.List;

/**
 * 构建日程选项卡
 */
public class FragmentRemindTabPager extends BaseFragmentStatePagerAdapter {

    public static final int[] titleResIds = new int[]{R.string.calendar_lifetime_title, R.string.calendar_title, R.string.contact_record};

    /**
     * Read only by setModules; if it is null there, the toCalendar call fails.
     */
    private CalendarDay selectedDay;

    public void setSelectedDay(CalendarDay selectedDay) {
        this.selectedDay = selectedDay;
    }

    private Context context;

    public FragmentRemindTabPager(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context=context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }

    List<FileTypeModel> items;

    public void setModules(List<FileTypeModel> items) {
        this.items = items;
        fragments.clear();

        Calendar cal = selectedDay.toCalendar();
        // Both bounds are divided by 1000, so a value of 1700000000000 becomes 1700000000.
        long startTime = CalendarTimeUtils.startOfDay(cal) / 1000;
        long endTime = CalendarTimeUtils.endOfDay(cal) / 1000;

        // The leading type 8 page gets no time range, unlike the module pages below.
        Fragment lifeModuleFragment = new CalendarArgsBuilder((FragmentActivity) context).setType(8).newFragment(RemindModuleFragment.class);
        addFragment(lifeModuleFragment);

        for (FileTypeModel item : items) {
            // Selected modules add pages in list order, each with the same day bounds and its own
            // id as type.
            if (item.isSelected()) {

                Fragment fragment = new CalendarArgsBuilder((FragmentActivity) context).setStartTime(startTime).setEndTime(endTime).setType(item.getId())
                        .newFragment(RemindModuleFragment.class);
                addFragment(fragment);
            }
        }

    }

    public void setEditModeForAll(boolean isEditMode) {
        for (int i = 0; i < getCount(); i++) {
            Fragment fragment = getItem(i);
            if (fragment instanceof CalendarActionListener) {
                ((CalendarActionListener) fragment).onLoadingChanged(isEditMode);
            }
        }
    }

    @Override
    protected int getFragmentCount() {
        return titleResIds.length;
    }

    @Override
    protected String getStateKey() {
        return "FragmentLifeTabPager:";
    }

}
