/*
 * Supplies one MonthPageView per month to a ViewPager and keeps the shared display settings in
 * fields: colors, formatters, text appearances, header height, range, selected day and first
 * weekday. Each setter stores its value and pushes it to every page still live in monthViews.
 * instantiateItem applies the stored values to each new page, so settings survive paging. setRange
 * rebuilds the month list and re-clamps the selection, and positionOf maps a day to a page index.
 * Highlight and event data go to the first live page that contains the relevant day.
 */
package com.main.life.calendar.library.month_dialog;

import android.view.View;
import android.view.ViewGroup;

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

/**
 * 为DialogMaterialCalendarView整体提供样式管理
 */
class MonthPagerAdapter extends PagerAdapter {
    private final DialogMaterialCalendarView calendarView;

    private final LinkedList<MonthPageView> monthViews;
    private final ArrayList<CalendarDay> months;

    private DaySelectionListener selectionListener = null;
    /**
     * The nullable boxes mean "not set". instantiateItem applies only the non-null ones, so new
     * pages keep their own defaults for everything else.
     */
    private Integer dotColor = null;
    private Integer textColor = null;
    private Integer headerColor = null;
    private Integer highlightColor = null;
    private Integer headerHeight = null;
    private Boolean showOtherMonths = null;
    private Integer dateTextAppearance = null;
    private Integer weekDayTextAppearance = null;

    private CalendarDay minDay = null;
    private CalendarDay maxDay = null;
    private CalendarDay selectedDay = null;

    private CalendarSource titleFormatter = CalendarSource.DEFAULT;
    private DayTextFormatter labelFormatter = DayTextFormatter.DEFAULT;
    private List<DayFilter> filters = new ArrayList<>();
    private List<DecoratorEntry> decorators = null;

    private int firstDayOfWeek = Calendar.SUNDAY;
    private int monthItemHeight;

    MonthPagerAdapter(DialogMaterialCalendarView view) {
        calendarView = view;
        monthViews = new LinkedList<>();
        months = new ArrayList<>();

        this.monthItemHeight = view.getMonthItemHeight();
        // With both bounds null, setRange fills months with roughly 400 years centered on today.
        setRange(null, null);
    }

    @Override
    public int getCount() {
        return months.size();
    }

    /**
     * With the default range there are 4801 months, from today minus 200 years to today plus 200
     * years, so a null day returns 2400, which is today's month. Days before minDay or after
     * maxDay go to the first or last page. Any other day is matched on year and month.
     */
    public int positionOf(CalendarDay day) {
        if (day == null) {
            return getCount() / 2;
        }

        if (minDay != null && day.isBefore(minDay)) {
            return 0;
        }

        if (maxDay != null && day.isAfter(maxDay)) {
            return getCount() - 1;
        }

        for (int i = 0; i < months.size(); i++) {
            CalendarDay month = months.get(i);
            if ((day.getYear() == month.getYear()) && (day.getMonth() == month.getMonth())) {
                return i;
            }
        }

        return getCount() / 2;
    }

    @Override
    public int getItemPosition(Object object) {
        if (!(object instanceof MonthPageView)) {
            return POSITION_NONE;
        }

        MonthPageView page = (MonthPageView) object;
        CalendarDay day = page.getMonth();
        if (day == null) {
            return POSITION_NONE;
        }

        int index = months.indexOf(day);
        if (index < 0) {
            return POSITION_NONE;
        }

        return index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarDay month = months.get(position);
        MonthPageView view = new MonthPageView(container.getContext(), month,
                selectedDay, firstDayOfWeek, monthItemHeight);

        view.setWeekDayFormatter(titleFormatter);
        view.setDayFormatter(labelFormatter);
        view.setDaySelectionListener(selectionListener);

        if (dotColor != null) {
            view.setSelectionColor(dotColor);
        }

        if (textColor != null) {
            view.setSecondaryColor(textColor);
        }

        if (headerColor != null) {
            view.setPrimaryColor(headerColor);
        }

        // Both colors go to setSelectionColor, and highlightColor is applied second, so a new page
        // shows highlightColor when both are set.
        if (highlightColor != null) {
            view.setSelectionColor(highlightColor);
        }

        if (headerHeight != null) {
            view.setHeaderHeight(headerHeight);
        }

        if (showOtherMonths != null) {
            view.setShowOutOfMonth(showOtherMonths);
        }

        if (dateTextAppearance != null) {
            view.setDateTextAppearance(dateTextAppearance);
        }

        if (weekDayTextAppearance != null) {
            view.setWeekDayTextAppearance(weekDayTextAppearance);
        }

        view.setRangeStart(minDay);
        view.setRangeEnd(maxDay);
        view.setSelectedDay(selectedDay);

        container.addView(view);
        // Tracking the page here is what lets later setters reach it. destroyItem removes it
        // again.
        monthViews.add(view);
        view.setEventHolders(decorators);

        return view;
    }

    public void setFirstDayOfWeek(int day) {
        this.firstDayOfWeek = day;
        for (MonthPageView monthPageView : monthViews) {
            monthPageView.setFirstDayOfWeek(firstDayOfWeek);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MonthPageView monthView = (MonthPageView) object;
        monthViews.remove(monthView);
        container.removeView(monthView);
    }

    public void setSelectionListener(DaySelectionListener listener) {
        this.selectionListener = listener;

        for (MonthPageView monthView : monthViews) {
            monthView.setDaySelectionListener(listener);
        }
    }

    public void setSelectionColor(int color) {
        dotColor = color;

        for (MonthPageView monthView : monthViews) {
            monthView.setSelectionColor(dotColor);
        }
    }

    public void setTodayColor(int color) {
        textColor = color;

        for (MonthPageView monthView : monthViews) {
            monthView.setSecondaryColor(textColor);
        }
    }

    public void setPrimaryColor(int color) {
        headerColor = color;

        for (MonthPageView monthView : monthViews) {
            monthView.setPrimaryColor(headerColor);
        }
    }

    public void setHighlightColor(int color) {
        // Zero is ignored, so the 0 returned by getHighlightColor keeps meaning "unset".
        if (color == 0) return;
        highlightColor = color;

        for (MonthPageView monthView : monthViews) {
            monthView.setSelectionColor(highlightColor);
        }
    }

    public void setShowOtherMonths(boolean showOtherMonths) {
        this.showOtherMonths = showOtherMonths;

        for (MonthPageView monthView : monthViews) {
            monthView.setShowOutOfMonth(showOtherMonths);
        }
    }

    public void setWeekDayFormatter(CalendarSource titleFormatter) {
        this.titleFormatter = titleFormatter;

        for (MonthPageView monthView : monthViews) {
            monthView.setWeekDayFormatter(this.titleFormatter);
        }
    }

    public void setDayFormatter(DayTextFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;

        for (MonthPageView monthView : monthViews) {
            monthView.setDayFormatter(this.labelFormatter);
        }
    }

    public void setDateTextAppearance(int res) {
        dateTextAppearance = res;
        for (MonthPageView monthView : monthViews) {
            monthView.setDateTextAppearance(res);
        }
    }

    /**
     * Returns 0 when no appearance has been set.
     */
    public int getDateTextAppearance() {
        return dateTextAppearance == null ? 0 : dateTextAppearance;
    }

    public void setWeekDayTextAppearance(int res) {
        weekDayTextAppearance = res;
        for (MonthPageView monthView : monthViews) {
            monthView.setWeekDayTextAppearance(res);
        }
    }

    public int getWeekDayTextAppearance() {
        return weekDayTextAppearance == null ? 0 : weekDayTextAppearance;
    }

    public boolean isShowOtherMonths() {
        // Reports false until setShowOtherMonths is called.
        return showOtherMonths != null && showOtherMonths;
    }

    public void setHeaderHeight(int height) {
        // Zero is ignored, so the 0 returned by getHeaderHeight keeps meaning "unset".
        if (height == 0) return;
        this.headerHeight = height;

        for (MonthPageView monthView : monthViews) {
            monthView.setHeaderHeight(height);
        }
    }

    /**
     * Pages receive the raw bounds, where null means open-ended. The month list instead uses today
     * minus or plus 200 years for a missing bound.
     */
    public void setRange(CalendarDay firstDay, CalendarDay lastDay) {
        this.minDay = firstDay;
        this.maxDay = lastDay;

        // If changing min/max, update enabled days for each contained view.
        for (MonthPageView monthView : monthViews) {
            monthView.setRangeStart(minDay);
            monthView.setRangeEnd(maxDay);
        }

        if (firstDay == null) {
            Calendar calendar = CalendarTimeUtils.today();
            // 400年的近/远范围
            calendar.add(Calendar.YEAR, -200);
            firstDay = CalendarDay.from(calendar);
        }

        if (lastDay == null) {
            Calendar calendar = CalendarTimeUtils.today();
            // 400年的近/远范围
            calendar.add(Calendar.YEAR, 200);
            lastDay = CalendarDay.from(calendar);
        }

        // Change the list holding the days being displayed
        months.clear();
        Calendar tempIterator = CalendarTimeUtils.today();
        firstDay.copyTo(tempIterator);
        CalendarDay temp = CalendarDay.from(tempIterator);

        // The first entry keeps firstDay's day of month, and each later entry is the first of the
        // following month. The loop stops once a month start passes lastDay.
        while (!lastDay.isBefore(temp)) {
            months.add(CalendarDay.from(tempIterator));
            tempIterator.add(Calendar.MONTH, 1);
            tempIterator.set(Calendar.DAY_OF_MONTH, 1);
            temp = CalendarDay.from(tempIterator);
        }

        // The selection is reapplied after the list changes so that it is clamped into the new
        // range. If clamping moved it, the listener is told the new day.
        CalendarDay currentSelection = selectedDay;
        notifyDataSetChanged();
        setSelectedDay(currentSelection);

        if (currentSelection != null && !currentSelection.equals(selectedDay)) {
            selectionListener.onDaySelected(selectedDay);
        }
    }

    /**
     * A non-null day is clamped and pushed to the pages without notifying the listener. Only
     * clearing an existing selection reports null.
     */
    public void setSelectedDay(@Nullable CalendarDay day) {
        CalendarDay old = selectedDay;
        selectedDay = clampToRange(day);
        for (MonthPageView month : monthViews) {
            month.setSelectedDay(selectedDay);
        }
        if (day == null && old != null) {
            selectionListener.onDaySelected(null);
        }
    }

    /**
     * A day before minDay returns minDay, and a day after maxDay returns maxDay. A null bound sets
     * no limit on that side.
     */
    private CalendarDay clampToRange(CalendarDay day) {
        if (day == null) {
            return null;
        }

        if (minDay != null && minDay.isAfter(day)) {
            return minDay;
        }

        if (maxDay != null && maxDay.isBefore(day)) {
            return maxDay;
        }

        return day;
    }

    public CalendarDay getMonthAt(int position) {
        return months.get(position);
    }

    public CalendarDay getSelectedDay() {
        return selectedDay;
    }

    protected int getHighlightColor() {
        return highlightColor == null ? 0 : highlightColor;
    }

    protected int getHeaderHeight() {
        return headerHeight == null ? 0 : headerHeight;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are returned as their own key objects, so an identity comparison is enough.
        return view == object;
    }

    public void dispatchEvent(long start, long end, long time, List<Long> archived) {
        if (monthViews == null || monthViews.isEmpty()) {
            return;
        }

        // time is in seconds and is scaled to milliseconds. Only the first live page that contains
        // that day receives the start, end and archived values.
        CalendarDay calendarDay = CalendarDay.fromMillis(time * 1000L);

        for (MonthPageView monthPageView : monthViews) {
            if (monthPageView != null && monthPageView.contains(calendarDay)) {
                monthPageView.setHighlighted(start, end, archived);
                break;
            }
        }
    }

    public void setCalendarEvents(EventIndex eventIndex) {
        for (MonthPageView monthPageView : monthViews) {
            // eventIndex.selected chooses the page. If no live page contains it, the index is not
            // applied anywhere.
            if (monthPageView != null && monthPageView.contains(eventIndex.selected)) {
                monthPageView.setCalendarEvents(eventIndex);
                break;
            }
        }
    }

    /**
     * Clears events on every live page.
     */
    public void clearSelection() {
        for (MonthPageView monthPageView : monthViews) {
            if (monthPageView != null) {
                monthPageView.clearEvents();
            }
        }
    }

    /**
     * New pages receive the height through their constructor, and existing pages are switched with
     * setDisplayMode.
     */
    public void setMonthItemHeight(int monthItemHeight) {
        this.monthItemHeight = monthItemHeight;
        for (MonthPageView monthPageView : monthViews) {
            if (monthPageView != null) {
                monthPageView.setDisplayMode(monthItemHeight);
            }
        }
    }
}
