/*
 * Builds a six-row, seven-column grid of day cells for one month and keeps their state in step
 * with settings pushed into it. The constructor walks a shared Calendar forward one day per cell
 * from the date getStartCalendar picks. Setters store a value and then call refreshDays, which
 * recomputes each cell's in-month, in-range and selected flags; setFirstDayOfWeek also re-dates
 * every cell. Clicks on day cells move the highlight and report to a DateSelectionListener.
 */
package com.main.life.calendar.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.main.life.calendar.library.format.CalendarSource;
import com.main.life.calendar.library.format.DayTextFormatter;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("ViewConstructor")
class MonthView extends LinearLayoutCompat implements View.OnClickListener {
    private DateSelectionListener listener;
    private final ArrayList<WeekDayView> weekDayViews = new ArrayList<>();
    private final ArrayList<CalendarDayView> dayViews = new ArrayList<>();
    private final ArrayList<WeekLinearLayout> weekRows = new ArrayList<>();
    /**
     * Shared scratch Calendar: getStartCalendar rewrites and returns this same object, so a caller
     * must finish with one result before calling it again.
     */
    private final Calendar calendar = CalendarTimeUtils.today();
    /**
     * selectedDay, minDate and maxDate start as null; refreshDays treats a null selectedDay as no
     * selection and passes the bounds to isInRange unchanged.
     */
    private CalendarDay selectedDay = null;
    private CalendarDay minDate = null;
    private CalendarDay maxDate = null;
    private boolean showOtherMonths = false;
    private final ArrayList<Object> decorators = new ArrayList<>();
    private final CalendarDay month;
    private int firstDayOfWeek;
    private int selectionColor;

    public MonthView(
            Context context,
            CalendarDay month,
            int firstDayOfWeek,
            int selectionColor
    ) {
        super(context);
        this.month = month;
        this.firstDayOfWeek = firstDayOfWeek;
        this.selectionColor = selectionColor;
        setOrientation(VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        Calendar startCalendar = getStartCalendar();
        // A throwaway CalendarDayView for today supplies getItemType once, and the same value goes
        // to all six DayCellLayouts.
        final int heightTemp = new CalendarDayView(context,
                CalendarDay.today()).getItemType();
        // Six rows of seven give 42 cells, and dayViews fills in row order, so index 9 is row 1,
        // column 2, counting from 0.
        for (int index = 0; index < 6; index++) {
            DayCellLayout cellLayout = new DayCellLayout(context,
                    month,
                    index,
                    7,
                    heightTemp,
                    selectionColor
            );
            WeekLinearLayout layout = addWeekRow(this, cellLayout);
            int day;
            for (day = 0; day < 7; day++) {
                CalendarDay dayDate = CalendarDay.from(startCalendar);
                CalendarDayView dayView = new CalendarDayView(context, dayDate);
                dayView.setOnClickListener(this);
                this.dayViews.add(dayView);
                // Width 0 with weight 1 splits each row evenly among its seven cells, and height
                // -1 matches the row's height.
                layout.addView(dayView, new LayoutParams(0, -1, 1.0F));
                // Field 5 is Calendar.DATE, so this advances one day; the same date is also handed
                // to the row's DayCellLayout.
                startCalendar.add(5, 1);
                cellLayout.addEvent(dayDate);
            }
            this.weekRows.add(layout);
        }
    }

    boolean isInMonth(CalendarDay day) {
        return this.month.isSameMonth(day);
    }

    private static WeekLinearLayout addWeekRow(LinearLayoutCompat container, DayCellLayout cellLayout) {
        container.getContext();
        WeekLinearLayout week = new WeekLinearLayout(container.getContext(), cellLayout);
        week.setOrientation(HORIZONTAL);
        // Height 0 with weight 1 gives the six rows equal shares of this view's height.
        container.addView(week, new LayoutParams(-1, 0, 1.0F));
        return week;
    }

    /**
     * Only updates flags and redraws; cell dates keep the start chosen at construction until
     * setFirstDayOfWeek runs getStartCalendar again with the new flag.
     */
    public void setShowOtherMonths(boolean show) {
        showOtherMonths = show;
        for (int index = 0; index < weekRows.size(); index++) {
            WeekLinearLayout week = weekRows.get(index);
            final DayCellLayout layout = week.dayCellLayout;
            layout.setSelected(show);
            week.invalidate();
        }
        refreshDays();
    }

    public void setDecorator(CalendarEvents events) {
        // A null events object leaves every cell's event state unchanged.
        if (events == null) {
            return;
        }
        for (int index = 0; index < dayViews.size(); index++) {
            CalendarDayView dayView = dayViews.get(index);
            CalendarDay day = dayView.getDay();
            dayView.setHasEvent(events.hasEvent(day));
            dayView.setEvent(events.getEvent(day));
        }
    }

    public void setSelectionColor(int color) {
        this.selectionColor = color;
        for (int index = 0; index < this.weekRows.size(); index++) {
            WeekLinearLayout week = weekRows.get(index);
            final DayCellLayout layout = week.dayCellLayout;
            layout.selectionColor = color;
            week.invalidate();
        }
        refreshDays();
    }

    public CalendarDay getMonth() {
        return month;
    }

    /**
     * This setter and the two below forward the value to each cell in dayViews without calling
     * refreshDays.
     */
    public void setDayBackground(int color) {
        for (int index = 0, size = dayViews.size(); index < size; index++) {
            CalendarDayView dayView = dayViews.get(index);
            dayView.setBaseColor(color);
        }
    }

    public void setDayTextColor(int color) {
        for (int index = 0, size = dayViews.size(); index < size; index++) {
            CalendarDayView dayView = dayViews.get(index);
            dayView.onTodayChanged(color);
        }
    }

    public void setDayTextSize(int size) {
        for (int index = 0, count = dayViews.size(); index < count; index++) {
            CalendarDayView dayView = dayViews.get(index);
            dayView.setTintColor(size);
        }
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    // Moves the shared calendar back to the first day shown in the month grid.
    private Calendar getStartCalendar() {
        month.copyTo(calendar);
        calendar.setFirstDayOfWeek(firstDayOfWeek);
        int day = CalendarTimeUtils.getDayOfWeek(calendar);
        // Example with firstDayOfWeek 1: if getDayOfWeek gives 4, sub is -3 and the grid starts
        // three days earlier. If it gives 1, sub is 0, so the grid starts on this date, or a full
        // week earlier when showOtherMonths is set.
        int sub = firstDayOfWeek - day;
        // With firstDayOfWeek 2 and a day value of 1, sub is 1; subtracting 7 turns it into -6, so
        // the start moves back into the earlier week rather than forward.
        boolean include = showOtherMonths ? sub >= 0 : sub > 0;
        if (include) {
            sub -= 7;
        }
        calendar.add(Calendar.DATE, sub);
        return calendar;
    }

    public void setFirstDayOfWeek(int day) {
        this.firstDayOfWeek = day;
        Calendar weekCalendar = getStartCalendar();
        weekCalendar.set(Calendar.DAY_OF_WEEK, day);
        for (int index = 0, count = weekDayViews.size(); index < count; index++) {
            WeekDayView dayView = weekDayViews.get(index);
            dayView.setDayOfWeek(weekCalendar);
            weekCalendar.add(Calendar.DATE, 1);
        }
        // This second call re-copies the month into the same Calendar, undoing the DAY_OF_WEEK
        // change above before the cells are re-dated in order.
        Calendar monthCalendar = getStartCalendar();
        for (int index = 0, count = dayViews.size(); index < count; index++) {
            CalendarDayView dayView = dayViews.get(index);
            dayView.setDay(CalendarDay.from(monthCalendar));
            monthCalendar.add(Calendar.DATE, 1);
        }
        refreshDays();
    }

    public void setWeekDayFormatter(CalendarSource formatter) {
        for (int index = 0, count = weekDayViews.size(); index < count; index++) {
            WeekDayView dayView = weekDayViews.get(index);
            dayView.setWeekDayFormatter(formatter);
        }
    }

    public void setDayFormatter(DayTextFormatter formatter) {
        for (int index = 0, count = dayViews.size(); index < count; index++) {
            CalendarDayView dayView = dayViews.get(index);
            dayView.setFormatter(formatter);
        }
    }

    public void setMinDate(CalendarDay day) {
        minDate = day;
        refreshDays();
    }

    public void setMaxDate(CalendarDay day) {
        maxDate = day;
        refreshDays();
    }

    public void setSelectedDate(CalendarDay date) {
        selectedDay = date;
        refreshDays();
    }

    private void refreshDays() {
        int monthValue = month.getMonth();
        for (int index = 0, count = dayViews.size(); index < count; index++) {
            CalendarDayView dayView = dayViews.get(index);
            CalendarDay day = dayView.getDay();
            boolean enable = showOtherMonths;
            boolean inBounds = day.isInRange(minDate, maxDate);
            // Comparing only the month number is enough because the grid's 42 consecutive days
            // cannot reach the same month of another year.
            boolean inMonth = day.getMonth() == monthValue;
            dayView.applyState(enable, inBounds, inMonth);
            boolean selected = selectedDay != null && day.equals(selectedDay);
            dayView.refreshSelection(selected);
        }
        postInvalidate();
    }

    public void setListener(DateSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof CalendarDayView) {
            CalendarDayView dayView = (CalendarDayView) view;
            // Every cell is reset first, so an earlier selection in this grid is cleared even when
            // the clicked cell is not visible.
            for (CalendarDayView calendarDayView : dayViews) {
                calendarDayView.refreshSelection(false);
            }
            if (dayView.visible) {
                dayView.refreshSelection(true);
            }
            CalendarDay day = dayView.getDay();
            // The stored day changes and onDateSelected fires even for a cell that is not visible.
            // Clicking the same day twice fires onDateSelected once and, for a visible cell,
            // onDateClicked both times.
            if (!day.equals(selectedDay)) {
                selectedDay = day;
                if (listener != null) {
                    listener.onDateSelected(dayView.getDay());
                }
            }
            if (dayView.visible && listener != null) {
                listener.onDateClicked(day);
            }
        }
    }
}
