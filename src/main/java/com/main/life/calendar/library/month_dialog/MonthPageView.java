/*
 * Builds one month page as a vertical stack of up to six week rows of seven DayViews, starting at
 * the first-day-of-week cell on or before the month's date. Each row is a WeekLinearLayout with
 * its own WeekEventRenderer, filled with the row's days as they are created, which draws event
 * bars for that week. Most setters push their value to the DayViews or the renderers and then call
 * updateDays, which recomputes in-month, in-range and selected state for every cell. A click on a
 * clickable, visible day moves the single selection mark and reports the day to the
 * DaySelectionListener.
 */
package com.main.life.calendar.library.month_dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.library.WeekDayView;
import com.main.life.calendar.library.format.CalendarSource;
import com.main.life.calendar.library.format.DayTextFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Display one month of a calendar
 */
@SuppressLint("ViewConstructor")
class MonthPageView extends LinearLayoutCompat implements View.OnClickListener {

    private final ArrayList<WeekDayView> weekLabels = new ArrayList<>();
    private final ArrayList<DayView> dayViews = new ArrayList<>();
    private final ArrayList<WeekLinearLayout> weekRows = new ArrayList<>();

    /**
     * Scratch calendar owned by weekStartCalendar: every call overwrites it and returns this same
     * object, so a caller must finish with one result before calling again.
     */
    private final Calendar tempCalendar = CalendarTimeUtils.today();

    private final CalendarDay month;
    private int firstDayOfWeek;
    private CalendarDay selectedDay = null;
    private CalendarDay rangeStart = null;
    private CalendarDay rangeEnd = null;

    private boolean showOutOfMonth = false;

    private DaySelectionListener listener;
    private final ArrayList<DecoratorEntry> eventHolders = new ArrayList<>();

    private int displayMode;

    /**
     * Create a new calendar month view
     *
     * @param context        Context to provide resources and inflation
     * @param month          month to draw
     * @param firstDayOfWeek the first day of the week
     */
    public MonthPageView(Context context, CalendarDay month, CalendarDay selectedDay,
                         int firstDayOfWeek, int displayMode) {
        super(context);
        this.month = month;
        this.firstDayOfWeek = firstDayOfWeek;
        this.displayMode = displayMode;

        this.selectedDay = selectedDay;

        setOrientation(LinearLayoutCompat.VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        // showOutOfMonth is still false here, so the grid begins on the latest firstDayOfWeek on
        // or before the month's date.
        Calendar calendar = weekStartCalendar();

        // A throwaway DayView measures the height of a cell's top part; it becomes each renderer's
        // baseOffset so event bars start below the day number.
        DayView dayView = new DayView(context, CalendarDay.today());
        final int daysHeight = dayView.measureTopHeight();
        // Five rows hold 35 cells; a sixth is built only when the cell after them still lies in
        // this month, for example when a 31-day month starts late in the week.
        for (int weekNumber = 0; weekNumber < 6; weekNumber++) {
            // a sixth row is only added while it still starts within this month
            if (weekNumber == 5) {
                CalendarDay lastDay = CalendarDay.from(calendar);
                if (!lastDay.isSameMonth(month)) {
                    break;
                }
            }

            // The renderer receives the month itself rather than the week's first day; it learns
            // its seven days through addDay in the loop below, one per cell, in order.
            WeekEventRenderer weekEventRender = new WeekEventRenderer(context, month, weekNumber, 7, daysHeight, displayMode);
            WeekLinearLayout weekRow = createWeekRow(this, weekEventRender);
            for (int day = 0; day < 7; day++) {
                CalendarDay calendarDay = CalendarDay.from(calendar);

                DayView dayView2 = new DayView(context, calendarDay);
                dayView2.setDaySelected(calendarDay.equals(selectedDay));

                dayView2.setOnClickListener(this);

                dayViews.add(dayView2);
                weekRow.addView(dayView2, new LinearLayoutCompat.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

                // The same calendar keeps advancing across rows, so each row continues where the
                // previous one ended.
                calendar.add(Calendar.DATE, 1);

                weekEventRender.addDay(calendarDay);
            }
            weekRows.add(weekRow);
        }

        // With no selection given, today is marked, if it appears on this page.
        if (selectedDay == null) {
            selectedDay = CalendarDay.today();
        }
        setSelectedDay(selectedDay);

    }

    /**
     * @param day day to check
     * @return true iff this day is within the current month
     */
    boolean contains(CalendarDay day) {
        return month.isSameMonth(day);
    }

    /**
     * Copies the entries, so later changes to the passed list do not reach the page; null just
     * clears all decorations.
     */
    void setEventHolders(List<DecoratorEntry> events) {
        this.eventHolders.clear();
        if (events != null) {
            this.eventHolders.addAll(events);
        }
        applyEventHolders();
    }

    private static WeekLinearLayout createWeekRow(LinearLayoutCompat pageView, WeekEventRenderer weekRender) {
        WeekLinearLayout weekRow = new WeekLinearLayout(pageView.getContext(), weekRender);
        weekRow.setOrientation(LinearLayoutCompat.HORIZONTAL);
        weekRow.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE|LinearLayoutCompat.SHOW_DIVIDER_BEGINNING);
        // Height 0 with weight 1 splits the page height equally between the rows.
        pageView.addView(weekRow, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        return weekRow;
    }

    /**
     * Only the renderers and the cell states change here; the dates of the cells stay as they were
     * laid out, so the grid is not shifted to add a leading week.
     */
    public void setShowOutOfMonth(boolean showOtherMonths) {
        this.showOutOfMonth = showOtherMonths;
        for (WeekLinearLayout layout : weekRows) {
            layout.renderer.setExpanded(showOtherMonths);
            layout.invalidate();
        }
        updateDays();

    }

    /**
     * from and to are not read. Each entry is in seconds and is multiplied by 1000 before
     * conversion; matching days are made clickable, other days are left as they were rather than
     * reset, and a null or empty list changes no cell but still refreshes state.
     */
    public void setHighlighted(long from, long to, List<Long> highLighted) {
        if (dayViews != null && !dayViews.isEmpty()
                && highLighted != null && !highLighted.isEmpty()) {
            for (DayView dayView : dayViews) {
                for (Long highLightDate : highLighted) {
                    //如果当前绘制的day日期 在高亮List中
                    if (CalendarDay.fromMillis(highLightDate * 1000).equals(dayView.getDate())) {
                        dayView.setDayClickable(true);
                        break;
                    }
                }
            }
        }
        updateDays();
    }

    public void clearEvents() {
        for (WeekLinearLayout layout : weekRows) {
            layout.renderer.clear();
            layout.invalidate();
        }
        updateDays();
    }

    /** Hands the events of the index to the week rows, each drawing those of its own week. */
    public void setCalendarEvents(EventIndex eventIndex) {
        for (WeekLinearLayout layout : weekRows) {
            layout.renderer.setEvents(eventIndex);
            layout.invalidate();
        }
        updateDays();
    }

    /** Room above the first week row. */
    public void setHeaderHeight(int height) {
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        for (WeekLinearLayout layout : weekRows) {
            layout.renderer.showMode = displayMode;
            layout.invalidate();
        }
        updateDays();
    }

    public CalendarDay getMonth() {
        return month;
    }


    public void setPrimaryColor(@ColorInt int color) {

    }

    public void setSecondaryColor(@ColorInt int color) {

    }

    /** Told when the page has finished laying out its days. */
    interface CompleteCallback {
    }

    public void setCompleteCallback(CompleteCallback callback) {
        if (callback == null) {
            return;
        }
    }

    public void setSelectionColor(int color) {
        for (DayView dayView : dayViews) {
            dayView.setDotColor(color);
        }
    }

    public void setDateTextAppearance(int appearance) {
        for (DayView dayView : dayViews) {
            dayView.solarText.setTextAppearance(getContext(), appearance);
        }
    }

    public void setWeekDayTextAppearance(int appearance) {
        for (WeekDayView label : weekLabels) {
            label.setTextAppearance(getContext(), appearance);
        }
    }

    /**
     * Offsets the month's date back to the week start. If it falls three days after
     * firstDayOfWeek, day is -3; if it falls one day before, day is 6 and becomes -1. When day is
     * 0 the grid starts on that date, unless showOutOfMonth is set, which turns 0 into -7 and adds
     * a full leading week from the previous month.
     */
    private Calendar weekStartCalendar() {
        month.copyTo(tempCalendar);
        tempCalendar.setFirstDayOfWeek(firstDayOfWeek);
        int dayOfWeek = CalendarTimeUtils.getDayOfWeek(tempCalendar);
        int day = firstDayOfWeek - dayOfWeek;

        if (showOutOfMonth ? day >= 0 : day > 0) {
            day -= 7;
        }

        tempCalendar.add(Calendar.DATE, day);
        return tempCalendar;
    }

    /**
     * Relabels the weekday headers and redates every cell from the new week start; the renderers
     * keep the days they were given at construction.
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        Calendar calendar = weekStartCalendar();
        // Moves to the new first weekday so the labels start from it and run for the following
        // days.
        calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
        for (WeekDayView label : weekLabels) {
            label.setDayOfWeek(calendar);
            calendar.add(Calendar.DATE, 1);
        }
        // Calls weekStartCalendar again because the loop above advanced the shared calendar.
        calendar = weekStartCalendar();

        for (DayView dayView : dayViews) {
            dayView.setDate(CalendarDay.from(calendar));
            calendar.add(Calendar.DATE, 1);
        }

        updateDays();
    }

    public void setWeekDayFormatter(CalendarSource formatter) {
        for (WeekDayView label : weekLabels) {
            label.setWeekDayFormatter(formatter);
        }
    }

    public void setDayFormatter(DayTextFormatter formatter) {
        for (DayView day : dayViews) {
            day.setLabelFormatter(formatter);
        }
    }

    public void setRangeStart(CalendarDay rangeStart) {
        this.rangeStart = rangeStart;
        updateDays();
    }

    public void setRangeEnd(CalendarDay rangeEnd) {
        this.rangeEnd = rangeEnd;
        updateDays();
    }

    public void setSelectedDay(CalendarDay day) {
        this.selectedDay = day;
        updateDays();
    }

    /**
     * Month numbers alone decide isInMonth, and selection is derived from the selectedDay field on
     * each pass, so this resets any marks set in other ways. postInvalidate lets it be called off
     * the UI thread.
     */
    private void updateDays() {

        final int month = this.month.getMonth();
        for (DayView dayView : dayViews) {
            final CalendarDay day = dayView.getDate();
            final boolean isInMonth = day.getMonth() == month;
            dayView.updateState(showOutOfMonth//显示非当月的日期
                    , day.isInRange(rangeStart, rangeEnd)// 在日期 start>= day <= end
                    , isInMonth);

            dayView.setDaySelected(day.equals(selectedDay));
        }
        postInvalidate();
    }

    /**
     * A single decoration object is reset for each day and then receives every matching entry in
     * list order, so later matches are copied after earlier ones.
     */
    private void applyEventHolders() {
        DayDecoration dec = new DayDecoration();
        for (DayView dayView : dayViews) {
            dec.reset();
            for (DecoratorEntry dayDec : eventHolders) {
                if (dayDec.filter.matches(dayView.getDate())) {
                    dayDec.decoration.copyTo(dec);
                }
            }
            dayView.applyDecoration(dec);

        }
    }

    /**
     * 设置选择监听
     */
    public void setDaySelectionListener(DaySelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the mark on every cell and marks the clicked one; the selectedDay field is not
     * changed here, so the next updateDays call reapplies selection from that field.
     */
    @Override
    public void onClick(View view) {

        if (!(view instanceof DayView)) {
            return;
        }


        DayView clickedView = (DayView) view;
        if (!clickedView.isDayClickable()) {
            return;
        }

        if (!clickedView.visible) {
            return;
        }
        for (DayView dayView : dayViews) {
            dayView.setDaySelected(false);
        }
        if (clickedView.visible) {
            clickedView.setDaySelected(true);
        }

        CalendarDay day = clickedView.getDate();

        if (listener != null) {
            listener.onDaySelected(day);
        }
    }
}
