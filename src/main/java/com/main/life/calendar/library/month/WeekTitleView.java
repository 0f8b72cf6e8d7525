/*
 * Shows a weekday name from the week_array resource, chosen by a 1-based day-of-week index.
 * setDate derives that index from a Calendar; setWeekFormat stores a format, using the default on
 * null, and re-applies the current index.
 */
package com.main.life.calendar.library.month;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.main.life.calendar.library.ArrayRes;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.library.format.CalendarSource;

import java.util.Calendar;

/**
 * week title view
 */
@SuppressLint("ViewConstructor")
class WeekTitleView extends TextView {

    private CalendarSource weekFormat;
    private int weekIndex;

    public void setWeekFormat(CalendarSource weekFormat){
        this.weekFormat = weekFormat==null?CalendarSource.DEFAULT:weekFormat;
        setWeekIndex(weekIndex);
    }

    public void setWeekIndex(int weekIndex){
        this.weekIndex = weekIndex ;
        // Index 1 maps to array element 0, so weekIndex must run from 1 to the array's length.
        setText(getContext().getResources().getStringArray(ArrayRes.week_array)[weekIndex-1]);
    }

    public void setDate(Calendar date){
        setWeekIndex(CalendarTimeUtils.getDayOfWeek(date));
    }

    protected WeekTitleView() {
        super(null);
    }
}
