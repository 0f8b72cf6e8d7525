/*
 * A horizontal row of seven equal-width CalendarDayView cells for consecutive dates from firstDay.
 * The cell whose getDayNumber() equals the selected day's is marked. Tint, event states, note and
 * mark dots and lunar visibility are pushed to every cell. A tap moves the highlight and calls the
 * listener.
 */
package com.main.life.calendar.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekView extends LinearLayoutCompat implements View.OnClickListener {

    private CalendarDay selectedDay;
    private int selectedValue = 0;
    private CalendarDay firstDay;
    private List<CalendarDayView> dayViews = new ArrayList<>();
    CalendarDayListener callbacks;

    public WeekView(Context context, CalendarDay firstDay, CalendarDay selectedDay) {
        super(context);
        this.firstDay = firstDay;
        this.selectedDay = selectedDay;
        // selectedDay must be non-null here.
        selectedValue = selectedDay.getDayNumber();

        setClipChildren(false);
        setOrientation(HORIZONTAL);
        Calendar tempWorkingCalendar = Calendar.getInstance();
        // The working Calendar moves one day per cell, so the row can cross a month end.
        firstDay.fillCalendar(tempWorkingCalendar);
        CalendarDayView cdv;
        for (int i = 0; i < 7; i++) {
            cdv = new CalendarDayView(context, CalendarDay.from(tempWorkingCalendar));
            cdv.refreshSelection(selectedValue == cdv.getDay().getDayNumber());
            cdv.setOnClickListener(this);
            // A width of 0 with weight 1 gives each of the seven cells an equal share.
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f
            );
            addView(cdv, params);
            dayViews.add(cdv);

            tempWorkingCalendar.add(Calendar.DATE, 1);
        }
    }

    public void setCallbacks(CalendarDayListener callbacks) {
        this.callbacks = callbacks;
    }

    public void setSelectDay(CalendarDay day) {
        selectedValue = day.getDayNumber();
        selectedDay = day;
        for (CalendarDayView view : dayViews) {
            // The third argument tells each cell whether it shares the new day's month.
            view.refreshAll(true, true, view.getDay().isSameMonth(day));
            view.refreshSelection(selectedValue == view.getDay().getDayNumber());
        }
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }

    public void setPrimaryColor(int color) {
        for (CalendarDayView v : this.dayViews) {
            v.setTintColor(color);
        }
        postInvalidate();
    }

    public void setCalendarEvents(CalendarEvents events) {
        if (events == null) return;
        for (CalendarDayView v : this.dayViews) {
            // A day with no entry gets hasEvent false and a null event.
            v.setHasEvent(events.hasEvent(v.getDay()));
            v.setEvent(events.getEvent(v.getDay()));
        }
        postInvalidate();
    }

    public void setCalendarNoteHasData(NoteDateSet dates) {
        if (dates == null) return;
        for (CalendarDayView v : this.dayViews) {
            // Passed in seconds, the unit NoteDateSet expects.
            v.setDotFlags(dates.hasNoteDate(v.getDay().getDate().getTime() / 1000),
                    dates.hasMarkDate(v.getDay().getDate().getTime() / 1000));
        }
        postInvalidate();
    }

    public void setShowLunar(boolean showLunar) {
        for (CalendarDayView v : this.dayViews) {
            v.setLunarVisible(showLunar);
        }
    }

    @Override
    public void onClick(View v) {
        // Every cell is cleared before the tapped one is marked, so only that cell shows as
        // selected. onDaySelected fires only for a new day, onDayClicked on every tap.
        if (v instanceof CalendarDayView) {
            for (CalendarDayView view : dayViews) {
                view.refreshSelection(false);
            }
            CalendarDayView cdv = (CalendarDayView) v;
            cdv.refreshSelection(true);
            CalendarDay tap = cdv.getDay();
            if (!tap.equals(selectedDay)) {
                selectedDay = tap;
                if (callbacks != null) callbacks.onDaySelected(cdv.getDay());
            }
            if (callbacks != null) callbacks.onDayClicked(tap);
        }
    }

}
