/*
 * Feeds a ViewPager with one MonthView per month between a minimum and maximum day. setRange
 * rebuilds the month list, by default spanning 200 years either side of today, and instantiateItem
 * creates a page and copies every stored setting into it. Each setter stores its value and pushes
 * it to the pages currently alive, tracked in monthViews, so new and existing pages agree.
 * Selection is clamped to the range and shared by all pages, and month changes go to the
 * DaySelectionListener.
 */
package com.main.life.calendar.library.month;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.library.format.CalendarSource;
import com.main.life.calendar.library.format.DayTextFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

class MonthPagerAdapter extends PagerAdapter {

    /**
     * One CalendarDay per page, in order; a page's position equals its list index.
     */
    final private ArrayList<CalendarDay> months;
    /**
     * Pages currently instantiated; added in instantiateItem and removed in destroyItem, so
     * setters reach only live pages.
     */
    final private LinkedList<MonthView> monthViews;
    final private MaterialCalendarView view;

    private DaySelectionListener listener = null;

    /**
     * Null means never set, so instantiateItem leaves the MonthView's own default in place.
     */
    private Integer dayTextColor = null;
    private Integer dayTint = null;
    private Integer dayBorderColor = null;
    private Integer dayTextSize = null;
    private Integer dayPadding = null;
    private Boolean showOtherMonths = null;
    private CalendarDay minDate = null;
    private CalendarDay maxDate = null;
    private CalendarDay selectedDay = null;
    private CalendarSource weekDayFormatter = CalendarSource.DEFAULT;
    private DayTextFormatter dayFormatter = DayTextFormatter.DEFAULT;
    private List<DayMatcher> dayFilters = new ArrayList<>();
    private List<DecorationEntry> decorations = null;
    private int firstDayOfWeek = Calendar.SUNDAY;
    private int monthItemHeight;

    /**
     * Called with a null range, so the list starts at 200 years each side of today; nothing is
     * selected yet, so no listener call happens.
     */
    MonthPagerAdapter(MaterialCalendarView view) {
        this.view = view;
        this.monthViews = new LinkedList<>();
        months = new ArrayList<>();
        monthItemHeight = view.getMonthItemHeight();
        setRange(null, null);
    }

    @Override
    public int getCount() {
        return months.size();
    }

    /**
     * Days before minDate go to the first page and days after maxDate to the last; otherwise the
     * page with matching year and month is searched linearly. Null or no match returns the middle
     * page, which with the default range is today's month: 4801 months from 200 years back to 200
     * years ahead put index 2400 at the current month.
     */
    public int getPositionFor(CalendarDay day) {
        if (day == null) {
            return getCount() / 2;
        }

        if (minDate != null && day.isBefore(minDate)) {
            return 0;
        }

        if (maxDate != null && day.isAfter(maxDate)) {
            return getCount() - 1;
        }

        for (int i = 0; i < months.size(); i++) {
            CalendarDay c = months.get(i);
            if (day.getYear() == c.getYear() && day.getMonth() == c.getMonth()) {
                return i;
            }
        }

        return getCount() / 2;

    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and recreate the page after
        // notifyDataSetChanged, as when setRange drops its month.
        if (!(object instanceof MonthView)) {
            return POSITION_NONE;
        }
        CalendarDay day = ((MonthView) object).getMonth();
        if (day == null) {
            return POSITION_NONE;
        }
        int index = months.indexOf(day);
        return index < 0 ? POSITION_NONE : index;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each stored setting is pushed into the new page so it matches pages created earlier; the
        // null checks skip settings never set.
        CalendarDay month = months.get(position);
        MonthView monthView = new MonthView(container.getContext(), month, firstDayOfWeek, monthItemHeight);
        monthView.setWeekDayFormatter(weekDayFormatter);
        monthView.setDayFormatter(dayFormatter);
        monthView.setListener(listener);

        if (dayTextColor != null) {
            monthView.setDayTextColor(dayTextColor);
        }
        if (dayTint != null) {
            monthView.setDayTint(dayTint);
        }
        if (dayBorderColor != null) {
            monthView.setDayBorderColor(dayBorderColor);
        }
        if (dayTextSize != null) {
            monthView.setDayTextSize(dayTextSize);
        }
        if (dayPadding != null) {
            monthView.setDayPadding(dayPadding);
        }
        if (showOtherMonths != null) {
            monthView.setShowOtherMonths(showOtherMonths);
        }

        monthView.setMinDay(minDate);
        monthView.setMaxDay(maxDate);

        monthView.setSelectedDay(selectedDay);

        container.addView(monthView);
        monthViews.add(monthView);

        monthView.setDecorations(decorations);
        return monthView;
    }

    /**
     * Already created pages rebind their day cells for the new first day.
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        for (MonthView monthView : monthViews) {
            monthView.setFirstDayOfWeek(this.firstDayOfWeek);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        MonthView monthView = (MonthView) object;
        // Dropped from tracking as it leaves the container, so setters no longer touch a destroyed
        // page.
        monthViews.remove(monthView);
        container.removeView(monthView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setListener(DaySelectionListener listener) {
        this.listener = listener;
        for (MonthView monthView : monthViews) {
            monthView.setListener(this.listener);
        }
    }

    public void setDayTextColor(int color) {
        this.dayTextColor = color;
        for (MonthView monthView : monthViews) {
            monthView.setDayTextColor(color);
        }
    }

    public void setDayTint(int color) {
        this.dayTint = color;
        for (MonthView monthView : monthViews) {
            monthView.setDayTint(color);
        }
    }

    public void setDayBorderColor(int color) {
        this.dayBorderColor = color;
        for (MonthView monthView : monthViews) {
            monthView.setDayBorderColor(color);
        }
    }

    public void setDayTextSize(int dayTextSize) {
        // Zero is ignored, keeping 0 free to mean unset, as getDayTextSize reports.
        if (dayTextSize == 0) {
            return;
        }
        this.dayTextSize = dayTextSize;
        for (MonthView monthView : monthViews) {
            monthView.setDayTextSize(dayTextSize);
        }
    }

    public void setShowOtherMonths(boolean showOtherMonths) {
        this.showOtherMonths = showOtherMonths;
        for (MonthView monthView : monthViews) {
            monthView.setShowOtherMonths(showOtherMonths);
        }
    }

    public void setWeekDayFormatter(CalendarSource formatter) {
        this.weekDayFormatter = formatter;
        for (MonthView monthView : monthViews) {
            monthView.setWeekDayFormatter(formatter);
        }
    }

    public void setDayFormatter(DayTextFormatter formatter) {
        this.dayFormatter = formatter;
        for (MonthView monthView : monthViews) {
            monthView.setDayFormatter(formatter);
        }
    }

    /**
     * Reports false until setShowOtherMonths is called.
     */
    public boolean isShowOtherMonths() {
        return showOtherMonths != null && showOtherMonths;
    }

    public void setDayPadding(int dayPadding) {
        // As with text size, 0 is ignored and read back by getDayPadding as unset.
        if (dayPadding == 0) {
            return;
        }
        this.dayPadding = dayPadding;
        for (MonthView monthView : monthViews) {
            monthView.setDayPadding(dayPadding);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void setRange(CalendarDay min, CalendarDay max) {
        // Live pages get the bounds exactly as given, null included; the month list below falls
        // back to wider bounds only where one is null.
        this.minDate = min;
        this.maxDate = max;
        for (MonthView monthView : monthViews) {
            monthView.setMinDay(min);
            monthView.setMaxDay(max);
        }

        //add 200 yrs before and later
        if (min == null) {
            Calendar cal = CalendarTimeUtils.today();
            cal.add(Calendar.YEAR, -200);
            min = CalendarDay.from(cal);
        }

        if (max == null) {
            Calendar cal = CalendarTimeUtils.today();
            cal.add(Calendar.YEAR, 200);
            max = CalendarDay.from(cal);
        }

        // From min's month, each step adds a month and moves to its 1st, and the loop runs while
        // the month is not after max, so max's own month is included. Example: min in month 3 and
        // max on day 15 of month 5 of the same year give three entries, for months 3, 4 and 5.
        months.clear();
        Calendar cal = CalendarTimeUtils.today();
        min.copyToMonthOnly(cal);
        for (CalendarDay month = CalendarDay.from(cal);
             !max.isBefore(month);
             month = CalendarDay.from(cal)) {
            months.add(CalendarDay.from(cal));
            cal.add(Calendar.MONTH, 1);
            cal.set(Calendar.DATE, 1);
        }

        // The current selection is re-applied after the list changes so it is clamped into the new
        // range; if clamping moved it, the listener hears the new day.
        CalendarDay current = selectedDay;
        this.notifyDataSetChanged();
        this.setSelectedDay(current);
        if ((current != null && !current.equals(selectedDay))) {
            listener.onMonthChanged(selectedDay);
        }

    }

    /**
     * Stores the clamped day and pushes it to live pages; clearing a non-null selection reports
     * onMonthChanged(null).
     */
    public void setSelectedDay(@Nullable CalendarDay day) {
        CalendarDay oldSelectedDay = selectedDay;
        selectedDay = clampToRange(day);
        for (MonthView monthView : monthViews) {
            monthView.setSelectedDay(selectedDay);
        }

        if ((day == null && oldSelectedDay != null)) {
            listener.onMonthChanged(null);
        }
    }

    /**
     * Example: with minDate on day 10 of a month, day 3 of that month becomes minDate; null stays
     * null, and a null bound never clamps.
     */
    private CalendarDay clampToRange(CalendarDay day) {
        if (day == null) {
            return null;
        }

        if (minDate != null && minDate.isAfter(day)) {
            return minDate;
        }

        if (maxDate != null && maxDate.isBefore(day)) {
            return maxDate;
        }

        return day;
    }

    public CalendarDay getDayAt(int position) {
        return months.get(position);
    }

    public CalendarDay getSelectedDay() {
        return selectedDay;
    }

    protected int getDayTextSize() {
        return dayTextSize == null ? 0 : dayTextSize;
    }

    protected int getDayPadding() {
        return dayPadding == null ? 0 : dayPadding;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    /**
     * Only the first live page whose month matches index.month gets the events; pages created
     * later do not receive them from here.
     */
    public void setEvents(CalendarEventIndex index) {
        for (MonthView monthView : monthViews) {
            if (monthView != null && monthView.containsDay(index.month)) {
                monthView.setEvents(index);
                break;
            }
        }
    }

    public void clearEvents() {
        for (MonthView monthView : monthViews) {
            if (monthView != null) {
                monthView.clearEvents();
            }
        }
    }

    /**
     * Stored for pages created later and written to live ones.
     */
    public void setMonthItemHeight(int height) {
        this.monthItemHeight = height;

        for (MonthView monthView : monthViews) {
            if (monthView != null) {
                monthView.setItemHeight(height);
            }
        }
    }
}
