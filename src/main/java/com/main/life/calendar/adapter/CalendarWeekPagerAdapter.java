/*
 * Serves week pages as WeekView instances on a 10500-position pager whose center page starts at
 * the day selected when the adapter is built. Each page's first day is startDay moved by whole
 * weeks, and getPositionOf maps a day back to its page. Live pages are kept in weekViews. Most
 * setters both store their value for pages created later and push it to the live pages; setDay
 * only stores the selection.
 */
package com.main.life.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarEvents;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.library.WeekView;
import com.main.life.calendar.setting.CalendarPrefsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarWeekPagerAdapter extends PagerAdapter {

    /**
     * Scratch Calendar shared by initStartDay and getDayAt; each call overwrites it.
     */
    private final Calendar calendar = CalendarTimeUtils.today();

    private CalendarDay startDay;

    private int primaryColor;
    private CalendarDay selectedDay;
    private CalendarDayAdapterListener callbacks;
    /**
     * Pages currently attached to the pager, added in instantiateItem and removed in destroyItem.
     */
    private List<WeekView> weekViews;
    private CalendarEvents calendarEvents = null;
    private int size;
    private boolean showLunar = true;
    private Context context;

    public CalendarWeekPagerAdapter(Context context, int size, CalendarDay selectedDay) {
        weekViews = new ArrayList<>();
        this.context = context;
        this.size = size;
        this.selectedDay = selectedDay;
        this.showLunar = CalendarPrefsManager.getInstance().getOptionsPrefs().isOption4Enabled();
        // The selected day passed in becomes startDay, the first day of the center page.
        initStartDay(CalendarDay.fromCalendar(selectedDay.toCalendar()));
    }

    public void setCallbacks(CalendarDayAdapterListener callbacks) {
        this.callbacks = callbacks;
        for (WeekView pageView : weekViews) {
            pageView.setCallbacks(this.callbacks);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so comparing identity is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return 10500;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        // Each new page gets the adapter's current callbacks, color, events and lunar flag, so
        // values set before the page existed still reach it.
        WeekView pageView = new WeekView(context, getDayAt(pos), selectedDay);
        pageView.setCallbacks(callbacks);
        pageView.setPrimaryColor(primaryColor);
        pageView.setCalendarEvents(calendarEvents);
        pageView.setShowLunar(showLunar);
        container.addView(pageView);
        weekViews.add(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object view) {
        WeekView weekView = (WeekView) view;
        container.removeView(weekView);
        // Removing the page from weekViews stops later setters from updating a detached view.
        weekViews.remove(weekView);
    }

    public int getCenterPosition() {
        return getCount() / 2;
    }

    public int getPositionOf(CalendarDay day) {
        long dayMills = (day.toCalendar().getTimeInMillis() - startDay.toCalendar().getTimeInMillis()) / 1000;
        // Positions are found from whole weeks since startDay, counted in seconds. Days are
        // rounded so that daylight-saving shifts do not change the count.
        long days = Math.round(dayMills / 86400.0);
        // Negative day counts floor to the earlier week: -1 to -7 give -1 and -8 gives -2, so a
        // day 3 days before startDay lands on page 5249.
        int weeks = (int) (days >= 0 ? days / 7 : (days - 6) / 7);
        int position = getCenterPosition() + weeks;
        // Fall back to the center page when the day is out of range
        if (position < 0 || position >= getCount()) {
            return getCenterPosition();
        }
        return position;
    }

    private void initStartDay(CalendarDay calendarDay) {
        calendarDay.fillCalendar(calendar);
        // The day is passed through the shared calendar and read back by millis to form startDay.
        startDay = CalendarDay.fromMillis(calendar.getTimeInMillis());
    }


    public void setDay(CalendarDay day) {
        // Only records the day; unlike selectDay, it leaves live pages with their current
        // selection.
        selectedDay = day;
    }

    public void selectDay(CalendarDay day) {
        selectedDay = day;
        for (WeekView pageView : weekViews) {
            pageView.setSelectDay(day);
        }
    }

    public CalendarDay getDayAt(int pos) {
        if (startDay != null) {
            if (pos == getCenterPosition()) {
                return startDay;
            } else {
                startDay.fillCalendar(calendar);
                int offset = 7 * (pos - getCenterPosition());
                // Pages are seven days apart; position 5253 starts 21 days after startDay.
                calendar.add(Calendar.DATE, offset);
                return CalendarDay.fromCalendar(calendar);
            }
        }
        return CalendarDay.today();
    }

    public CalendarDay getWeekEndAt(int pos) {
        CalendarDay day = getDayAt(pos);
        Calendar calendar = Calendar.getInstance();
        day.fillCalendar(calendar);
        // A fresh Calendar leaves the shared one as getDayAt left it; adding 6 days gives the
        // page's last day.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return CalendarDay.fromCalendar(calendar);
    }

    public CalendarDay getSelectedDay() {
        return selectedDay;
    }

    public void setPrimaryColor(int color) {
        this.primaryColor = color;
        for (WeekView pageView : weekViews) {
            pageView.setPrimaryColor(color);
        }
    }

    public void setCalendarEvents(CalendarEvents calendarEvents) {
        this.calendarEvents = calendarEvents;
        // A null value is stored for later pages but not pushed to live ones, which keep their
        // previous events.
        if (this.calendarEvents != null) {
            for (WeekView pageView : weekViews) {
                pageView.setCalendarEvents(this.calendarEvents);
            }
        }
    }

    public void setShowLunar(boolean showLunar) {
        // Live pages are updated only when the flag actually changes.
        if (this.showLunar != showLunar) {
            this.showLunar = showLunar;
            for (WeekView weekView : weekViews) {
                weekView.setShowLunar(this.showLunar);
            }
        }
    }

}
