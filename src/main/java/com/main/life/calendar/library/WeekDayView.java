package com.main.life.calendar.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.main.life.calendar.library.format.CalendarSource;
import com.main.life.calendar.library.format.WeekLabels;

import java.util.Calendar;

/**
 * Built only in code; there is no XML-inflation constructor.
 */
@SuppressLint("ViewConstructor")
public class WeekDayView extends TextView {
    private int dayOfWeek;
    private CalendarSource weekDayFormatter = CalendarSource.DEFAULT;

    public WeekDayView(Context context, int dayOfWeek) {
        super(context);
        setGravity(Gravity.CENTER);
        // setTextAlignment exists only from API 17.
        if (Build.VERSION.SDK_INT >= 17) {
            setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        int py = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        setPadding(0, py, 0, py);
        setTextColor(Color.parseColor("#ff333333"));
        // Text size is in sp, the default unit of setTextSize.
        setTextSize(10);
        setDayOfWeek(dayOfWeek);
    }

    public void setWeekDayFormatter(CalendarSource formatter) {
        // Null falls back to the default, and the label is reapplied at once.
        this.weekDayFormatter = formatter == null ? CalendarSource.DEFAULT : formatter;
        setDayOfWeek(this.dayOfWeek);
    }

    /**
     * Set the day for this view to represent.
     *
     * @param day a valid day between {@link java.util.Calendar#SUNDAY}
     *            and {@link java.util.Calendar#SATURDAY}
     */
    public void setDayOfWeek(int day) {
        this.dayOfWeek = day;
        // day must be 1 to 7; Calendar.SUNDAY (1) reads index 0 of the week array, or of the labels
        // that setWeekDayFormatter gave.
        setText(weekDayFormatter instanceof WeekLabels ? ((WeekLabels) weekDayFormatter).format(dayOfWeek)
                : getContext().getResources().getStringArray(ArrayRes.week_array)[dayOfWeek - 1]);
    }

    /**
     * Set the day for this view to represent.
     *
     * @param calendar a valid pointer to a day of the week.
     */
    public void setDayOfWeek(Calendar calendar) {
        this.setDayOfWeek(CalendarTimeUtils.getDayOfWeek(calendar));
    }
}
