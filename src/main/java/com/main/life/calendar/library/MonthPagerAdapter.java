/*
 * Feeds a ViewPager with one MonthView page per month between a minimum and a maximum day,
 * defaulting to 200 years either side of today. monthDays holds one entry per month and sets the
 * page count and page positions, while monthViews tracks the pages that are currently
 * instantiated. Each setter stores its value and pushes it to the live pages, and instantiateItem
 * applies the stored values to each new page, so settings carry over to pages created later. The
 * selected day is clamped into the range and reported through the DateSelectionListener.
 */
package com.main.life.calendar.library;

import com.main.life.calendar.library.month.MaterialCalendarView;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.main.life.calendar.library.format.CalendarSource;
import com.main.life.calendar.library.format.DayTextFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

class MonthPagerAdapter extends PagerAdapter {

    private final MaterialCalendarView calendarView;
    /**
     * Pages currently attached. instantiateItem adds them and destroyItem removes them, and the
     * setters loop over this list.
     */
    private final LinkedList<MonthView> monthViews;
    private DateSelectionListener dateListener = null;
    /**
     * Null means the setting was never given, so instantiateItem leaves the page's own default.
     */
    private Integer titleColor = null;
    private Integer headerColor = null;
    private Integer weekdayColor = null;
    private Integer dayTextSize = null;
    private Integer arrowColor = null;
    private Boolean showOtherMonths = null;

    /**
     * The bounds as given. Null leaves that end open for clamping, though the page list still
     * stops at the 200-year default.
     */
    private CalendarDay minDay = null;
    private CalendarDay maxDay = null;

    private CalendarDay selectedDay = null;
    private CalendarSource selectionMode = CalendarSource.DEFAULT;

    private DayTextFormatter formatter = DayTextFormatter.DEFAULT;
    private List<Object> items = new ArrayList<>();
    private List<Object> pendingItems = null;
    private int itemHeight;
    private int firstDayOfWeek = Calendar.SUNDAY;

    /**
     * The first entry is the min day itself, and each later entry is day 1 of the following month.
     */
    private final ArrayList<CalendarDay> monthDays;

    /**
     * setRange(null, null) builds the first page list. With no selection it does not call the
     * listener, so it can run before a listener is set.
     */
    MonthPagerAdapter(MaterialCalendarView view) {
        this.calendarView = view;
        this.monthViews = new LinkedList<>();
        this.monthDays = new ArrayList<>();
        this.itemHeight = view.getMonthItemHeight();
        setRange(null, null);
    }

    @Override
    public int getCount() {
        return monthDays.size();
    }

    /**
     * A null or unmatched day maps to the middle page, and a day outside the bounds to the first
     * or last page. Otherwise a linear scan matches year and month. For example, with min
     * 2020-01-15, the day 2020-03-02 gives index 2.
     */
    public int getPositionOf(CalendarDay day) {
        if (day == null) {
            return getCount() / 2;
        }

        if (minDay != null && day.isBefore(minDay)) {
            return 0;
        } else if (maxDay != null && day.isAfter(maxDay)) {
            return getCount() - 1;
        }
        for (int i = 0; i < monthDays.size(); i++) {
            CalendarDay target = monthDays.get(i);
            if (day.getYear() == target.getYear() && day.getMonth() == target.getMonth()) {
                return i;
            }
        }
        return getCount() / 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        if (!(object instanceof MonthView)) {
            return PagerAdapter.POSITION_NONE;
        }
        CalendarDay month = ((MonthView) object).getMonth();
        if (month == null) {
            return PagerAdapter.POSITION_NONE;
        }
        int index = monthDays.indexOf(month);
        if (index < 0) {
            return PagerAdapter.POSITION_NONE;
        }
        return index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarDay month = monthDays.get(position);
        MonthView content = new MonthView(container.getContext(), month, firstDayOfWeek, itemHeight);
        content.setListener(dateListener);

        content.setDayFormatter(formatter);
        content.setWeekDayFormatter(selectionMode);

        if (titleColor != null) {
            content.setDayBackground(titleColor);
        }

        if (headerColor != null) {
            content.setDayTextColor(headerColor);
        }

        if (weekdayColor != null) {
            content.setDayTextSize(weekdayColor);
        }

        if (dayTextSize != null) {
            content.onPageScrollStateChanged(dayTextSize);
        }

        if (arrowColor != null) {
            content.onPageSelected(arrowColor);
        }

        if (showOtherMonths != null) {
            content.setShowOtherMonths(showOtherMonths);
        }

        content.setMinDate(minDay);
        content.setMaxDate(maxDay);
        content.setSelectedDate(selectedDay);

        // The page goes into both the container and monthViews so that later setters reach it;
        // destroyItem undoes both.
        container.addView(content);
        monthViews.add(content);
        return content;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;

        for (MonthView view : monthViews) {
            view.setFirstDayOfWeek(this.firstDayOfWeek);
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MonthView view = (MonthView) object;
        monthViews.remove(view);
        container.removeView(view);
    }

    public void setDateListener(DateSelectionListener listener) {
        this.dateListener = listener;
        for (MonthView view : monthViews) {
            view.setListener(listener);
        }
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
        for (MonthView view : monthViews) {
            view.setDayBackground(color);
        }
    }

    public void setHeaderColor(int color) {
        this.headerColor = color;
        for (MonthView view : monthViews) {
            view.setDayTextColor(color);
        }
    }

    public void setWeekdayColor(int color) {
        this.weekdayColor = color;
        for (MonthView view : monthViews) {
            view.setDayTextSize(color);
        }
    }

    public void setDayTextSize(int size) {
        // A size of 0 is ignored, so this value cannot be cleared once it is set; getDayTextSize
        // reports 0 while it is unset.
        if (size == 0) return;
        dayTextSize = size;
        for (MonthView view : monthViews) {
            view.onPageScrollStateChanged(size);
        }
    }

    public void setShowOtherMonths(boolean showOtherMonths) {
        this.showOtherMonths = showOtherMonths;
        for (MonthView view : monthViews) {
            view.setShowOtherMonths(showOtherMonths);
        }
    }

    public void setSelectionMode(CalendarSource selectionMode) {
        this.selectionMode = selectionMode;
        for (MonthView view : monthViews) {
            view.setWeekDayFormatter(this.selectionMode);
        }
    }

    public void setFormatter(DayTextFormatter formatter) {
        this.formatter = formatter;
        for (MonthView view : monthViews) {
            view.setDayFormatter(this.formatter);
        }
    }

    public boolean isShowOtherMonths() {
        // Reports false until setShowOtherMonths is called.
        return showOtherMonths != null && showOtherMonths;
    }

    public void setArrowColor(int color) {
        // A colour of 0 is ignored, just as in setDayTextSize.
        if (color == 0) return;
        arrowColor = color;
        for (MonthView view : monthViews) {
            view.onPageSelected(color);
        }
    }

    public void setRange(CalendarDay min, CalendarDay max) {
        this.minDay = min;
        this.maxDay = max;
        // The bounds as given, null included, are pushed to the live pages before the defaults are
        // filled in.
        for (MonthView view : monthViews) {
            view.setMinDate(min);
            view.setMaxDate(max);
        }

        if (min == null) {
            Calendar instance = CalendarTimeUtils.today();
            instance.add(Calendar.YEAR, -200);
            min = CalendarDay.from(instance);
        }

        if (max == null) {
            Calendar instance = CalendarTimeUtils.today();
            instance.add(Calendar.YEAR, 200);
            max = CalendarDay.from(instance);
        }


        // Rebuilds the month list from min until the month moves past max. For example, min
        // 2024-01-20 and max 2024-03-05 give Jan 20, Feb 1 and Mar 1.
        monthDays.clear();
        Calendar calendar = CalendarTimeUtils.today();
        min.copyTo(calendar);

        CalendarDay month = CalendarDay.from(calendar);
        while (!max.isBefore(month)) {
            monthDays.add(CalendarDay.from(calendar));
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            month = CalendarDay.from(calendar);
        }

        // The selection is applied again once the list changes, so it is clamped to the new
        // bounds. If clamping moved it, the listener is told the clamped day.
        CalendarDay tempSelected = selectedDay;
        notifyDataSetChanged();
        setSelectedDay(tempSelected);
        if (tempSelected != null && !tempSelected.equals(selectedDay)) {
            dateListener.onDateSelected(selectedDay);
        }
    }

    public void setSelectedDay(@Nullable CalendarDay day) {
        // The stored selection is clamped through isInRange. The listener, however, gets the
        // unclamped argument whenever that argument differs by reference from the previous
        // selection, so passing the same instance again reports nothing.
        CalendarDay oldSelected = selectedDay;
        selectedDay = isInRange(day);
        for (MonthView view : monthViews) {
            view.setSelectedDate(selectedDay);
        }

        if (day == null && oldSelected != null) {
            dateListener.onDateSelected(null);
        }

        if (day != oldSelected) {
            dateListener.onDateSelected(day);
        }
    }

    // 将日期限制在最小与最大日期之间
    private CalendarDay isInRange(CalendarDay day) {
        if (day == null) {
            return null;
        }
        // Returns the bound object itself; for example, a day before minDay yields minDay.
        if (minDay != null && minDay.isAfter(day)) {
            return minDay;
        }
        if (maxDay != null && maxDay.isBefore(day)) {
            return maxDay;
        }
        return day;
    }

    public CalendarDay getDay(int position) {
        return monthDays.get(position);
    }

    public CalendarDay getSelectedDay() {
        return selectedDay;
    }

    protected int getDayTextSize() {
        return dayTextSize == null ? 0 : dayTextSize;
    }

    protected int getArrowColor() {
        return arrowColor == null ? 0 : arrowColor;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    /**
     * Hands the events to the first live page whose month contains events.day. Pages that are not
     * instantiated do not receive them.
     */
    public void applyDecorator(CalendarEvents events) {
        for (MonthView view : monthViews) {
            if (view != null && view.isInMonth(events.day)) {
                view.setDecorator(events);
                break;
            }
        }
    }

    /**
     * 设置Item的高度
     *
     * @param height 高度
     */
    public void setItemHeight(int height) {
        // New pages use the stored height, and live pages are updated through setSelectionColor.
        this.itemHeight = height;
        for (MonthView monthView : monthViews) {
            if (monthView != null) {
                monthView.setSelectionColor(height);
            }
        }
    }
}
