package com.main.life.calendar.fragment;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.lifetime.fragment.LifeModuleFragment;

import java.util.Calendar;

/**
 * One module page of the remind screen (RemindMainFragment): the life module list, filtered by the
 * type and time range that FragmentRemindTabPager puts in its arguments.
 */
public class RemindModuleFragment extends LifeModuleFragment {

    /**
     * Shows the module's entries up to the end of the given day: the list loads again from its
     * first page with that time.
     */
    public void setSelectedDay(CalendarDay day) {
        if (day == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        day.copyTo(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        refreshTime = calendar.getTimeInMillis() / 1000;
        latestTime = refreshTime;
        resetAndLoad();
    }
}
