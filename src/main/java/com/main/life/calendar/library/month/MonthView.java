/*
 * Builds one month page: a vertical stack of week rows, each a WeekLinearLayout with seven
 * DayViews and an EventRowRenderer for event bars. The grid's first cell comes from
 * getWeekStartCalendar, which moves the shared calendar field back to the start of the week; the
 * constructor and setFirstDayOfWeek walk forward from there one day per cell. Selection, range,
 * showOtherMonths and event changes all end in updateDays, which restyles every cell, and
 * decorations are merged per day in applyDecorations.
 */
package com.main.life.calendar.library.month;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.library.format.CalendarSource;
import com.main.life.calendar.library.format.DayTextFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("ViewConstructor")
class MonthView extends LinearLayoutCompat implements View.OnClickListener {
    private DaySelectionListener listener;
    private final ArrayList<WeekTitleView> weekHeaders = new ArrayList<>();

    private final ArrayList<DayView> dayViews = new ArrayList<>();

    private final ArrayList<WeekLinearLayout> weekLayouts = new ArrayList<>();

    /**
     * Shared scratch calendar; getWeekStartCalendar overwrites and returns it, so any earlier walk
     * over it is lost on the next call.
     */
    private final Calendar calendar;
    private final CalendarDay month;

    private CalendarDay selectedDay = null;
    private CalendarDay minDay = null;
    private CalendarDay maxDay = null;

    private boolean showOtherMonths = false;

    private int firstDayOfWeek;
    private int itemHeight = 0;

    /**
     * Own copy of the adapter's list, filled by setDecorations.
     */
    private final ArrayList<DecorationEntry> decorations = new ArrayList<>();

    public MonthView(Context context, CalendarDay month, int firstDayOfWeek, int itemHeight) {
        super(context);
        calendar = CalendarTimeUtils.today();
        this.month = month;
        this.firstDayOfWeek = firstDayOfWeek;
        this.itemHeight = itemHeight;

        setOrientation(LinearLayoutCompat.VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);

        Calendar tempCalendar = getWeekStartCalendar();
        // A throwaway cell is measured only to learn the top section's height for the row
        // renderers.
        int topHeight = new DayView(context, CalendarDay.today()).measureTopHeight();
        // Up to six rows of seven days. Example: when the 36th grid cell already falls in the next
        // month, the page gets five rows.
        for (int r = 0; r < 6; r++) {
            if (r == 5 && !CalendarDay.from(tempCalendar).isSameMonth(month)) {
                // the 6th row is only added when it starts inside this month
                break;
            }
            EventRowRenderer itemRow = new EventRowRenderer(context, month, r, 7, topHeight, itemHeight);
            WeekLinearLayout weekLayout = createWeekRow(this, itemRow);
            // Each cell's day is also handed to the row renderer, and the calendar advances one
            // day per cell.
            for (int c = 0; c < 7; c++) {
                CalendarDay day = CalendarDay.from(tempCalendar);
                DayView dayView = new DayView(context, day);
                dayView.setOnClickListener(this);
                dayViews.add(dayView);
                weekLayout.addView(dayView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                tempCalendar.add(Calendar.DATE, 1);
                itemRow.addDay(day);
            }
            weekLayouts.add(weekLayout);
        }
        // Starts with today selected; the adapter then overrides this with its own selection.
        setSelectedDay(CalendarDay.today());
    }

    boolean containsDay(CalendarDay day) {
        return month.isSameMonth(day);
    }

    void setDecorations(List<DecorationEntry> decorators) {
        // Null decorators just clear the list; applyDecorations then resets every cell.
        decorations.clear();
        if (decorators != null) {
            decorations.addAll(decorators);
        }
        applyDecorations();
    }

    private static WeekLinearLayout createWeekRow(LinearLayoutCompat parent, EventRowRenderer itemRow) {
        WeekLinearLayout ll = new WeekLinearLayout(parent.getContext(), itemRow);
        ll.setOrientation(LinearLayoutCompat.HORIZONTAL);
        ll.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_BEGINNING | LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        parent.addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        return ll;
    }

    public void setShowOtherMonths(boolean showOtherMonths) {
        this.showOtherMonths = showOtherMonths;
        for (WeekLinearLayout weekLayout : weekLayouts) {
            weekLayout.weekRow.setShowOtherMonths(showOtherMonths);
            weekLayout.invalidate();
        }
        updateDays();
    }

    public void setEvents(CalendarEventIndex index) {
        if (index == null) {
            return;
        }
        for (WeekLinearLayout weekLayout : weekLayouts) {
            EventRowRenderer itemRow = weekLayout.weekRow;
            // Each row receives only ranges overlapping its own first and last day;
            // getEventsBetween throws IllegalArgumentException if either is null or they are
            // reversed. Every row gets the whole per-day slot map.
            itemRow.setEvents(index.getEventsBetween(itemRow.firstDay, itemRow.lastDay));
            itemRow.setDayStyles(index.getSlotsByDay());
            weekLayout.invalidate();
        }
        updateDays();
    }

    public void clearEvents() {
        for (WeekLinearLayout weekLayout : weekLayouts) {
            EventRowRenderer itemRow = weekLayout.weekRow;
            itemRow.clearEvents();
            weekLayout.invalidate();
        }
        updateDays();
    }

    public void setItemHeight(int h) {
        this.itemHeight = h;

        for (WeekLinearLayout weekLayout : weekLayouts) {
            EventRowRenderer itemRow = weekLayout.weekRow;
            // The new height goes into each renderer's startOffset.
            itemRow.startOffset = itemHeight;
            weekLayout.invalidate();
        }
        updateDays();
    }

    public void setDayPadding(int dayPadding) {

    }

    public void setDayTextSize(int dayTextSize) {

    }

    public CalendarDay getMonth() {
        return month;
    }

    public void setDayTextColor(int color) {
        for (DayView dayView : dayViews) {
            dayView.setDayTextColor(color);
        }
    }

    public void setDayTint(int color) {
        for (DayView dayView : dayViews) {
            dayView.setDayTint(color);
        }
    }

    public void setDayBorderColor(int color) {
        for (DayView dayView : dayViews) {
            dayView.setDayBorderColor(color);
        }
    }

    /**
     * Moves calendar to the grid's first cell. The offset is firstDayOfWeek minus the day-of-week
     * reported for the month's day, and a week is subtracted when it is positive, or zero with
     * showOtherMonths set. Example: firstDayOfWeek 2 and a reported 1 give 1, so 1 - 7 = -6 days;
     * firstDayOfWeek 1 and a reported 4 give -3; an offset of 0 starts on the day itself, or a
     * full week earlier when showOtherMonths is set.
     */
    private Calendar getWeekStartCalendar() {
        month.copyTo(calendar);
        calendar.setFirstDayOfWeek(firstDayOfWeek);
        int lastMonthDays = CalendarTimeUtils.getDayOfWeek(calendar);
        int currentSelectedDay = firstDayOfWeek - lastMonthDays;
        final boolean showDate = showOtherMonths ? currentSelectedDay >= 0 : currentSelectedDay > 0;
        if (showDate) currentSelectedDay -= 7;
        calendar.add(Calendar.DATE, currentSelectedDay);
        return calendar;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;

        Calendar tempTime = getWeekStartCalendar();
        // Headers start on firstDayOfWeek within the grid's first week and get one consecutive day
        // each.
        tempTime.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
        for (WeekTitleView header : weekHeaders) {
            header.setDate(tempTime);
            tempTime.add(Calendar.DATE, 1);
        }
        // Reset because the header loop moved the shared calendar.
        tempTime = getWeekStartCalendar();
        for (DayView dayView : dayViews) {
            dayView.bindDay(CalendarDay.from(tempTime));
            tempTime.add(Calendar.DATE, 1);
        }
        updateDays();
    }

    public void setWeekDayFormatter(CalendarSource formatter) {
        for (WeekTitleView header : weekHeaders) {
            header.setWeekFormat(formatter);
        }
    }

    public void setDayFormatter(DayTextFormatter formatter) {
        for (DayView dayView : dayViews) {
            dayView.setFormatter(formatter);
        }
    }

    public void setMinDay(CalendarDay minDay) {
        this.minDay = minDay;
        updateDays();
    }

    public void setMaxDay(CalendarDay maxDay) {
        this.maxDay = maxDay;
        updateDays();
    }

    public void setSelectedDay(CalendarDay day) {
        selectedDay = day;
        updateDays();
    }

    private void updateDays() {
        int month = this.month.getMonth();
        for (DayView dayView : dayViews) {
            CalendarDay day = dayView.getDay();
            // Each cell gets showOtherMonths, whether it lies within minDay to maxDay, and whether
            // it is in this page's month; selection is by equality with selectedDay.
            dayView.updateState(showOtherMonths, day.isInRange(minDay, maxDay), day.getMonth() == month);
            dayView.setDaySelected(day.equals(selectedDay));

        }
        postInvalidate();
    }

    private void applyDecorations() {
        // One decoration object is reused, and reset clears it before each cell so one day's look
        // does not carry into the next. Entries are merged in list order, so later matches win for
        // drawables and dimmed while spans add up.
        DayDecoration decoration = new DayDecoration();
        for (DayView dayView : dayViews) {
            decoration.reset();
            for (DecorationEntry entry : decorations) {
                if (entry.filter.matches(dayView.getDay())) {
                    entry.decoration.copyTo(decoration);
                }
            }
            dayView.applyDecoration(decoration);
        }
    }

    public void setListener(DaySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof DayView) {
            // Every cell is deselected first, and the clicked one is selected only if its visible
            // flag is set; the day is reported either way. selectedDay is not changed here, so the
            // next updateDays restores selection from it.
            for (DayView dayView : dayViews) {
                dayView.setDaySelected(false);
            }
            DayView dayView = (DayView) v;
            if (dayView.visible) {
                dayView.setDaySelected(true);
            }
            CalendarDay date = dayView.getDay();
            if (listener != null) {
                listener.onDaySelected(date);
            }
        }
    }
}
