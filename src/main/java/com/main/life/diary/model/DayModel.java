/*
 * Holds one calendar cell: a CalendarDay with its day and month copied out, plus display flags
 * (selected, circle, other-month, today), a type and a state. The day and month are only filled
 * when setCalendarDay is called.
 */
package com.main.life.diary.model;

import com.main.life.calendar.library.CalendarDay;

/**
 * 日历日期model
 */
public class DayModel {
    private CalendarDay calendarDay;
    private int type;
    private int month;
    private int day;
    private boolean selected;
    private boolean hasCircle;
    private boolean other;
    private int currentMonth;
    private boolean today;
    private int state;

    public void setCurrentMonth(int currentMonth) {
        this.currentMonth = currentMonth;
    }

    public DayModel() {
    }

    /**
     * Sets only the type; the other fields keep their defaults (null, 0, false), so getDay and
     * getMonth return 0 until setCalendarDay runs.
     */
    public DayModel(int type) {
        this.type = type;
    }

    public int getDay() {
        return day;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean hasCircle() {
        return hasCircle;
    }

    public void setHasCircle(boolean hasCircle) {
        this.hasCircle = hasCircle;
    }

    public boolean isOther() {
        return other;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    public CalendarDay getCalendarDay() {
        return calendarDay;
    }

    /**
     * Day and month are copied as ints at call time, so they do not follow later changes to the
     * CalendarDay. A null argument is stored first and then throws NullPointerException on getDay.
     */
    public void setCalendarDay(CalendarDay calendarDay) {
        this.calendarDay = calendarDay;
        this.day = calendarDay.getDay();
        this.month = calendarDay.getMonth();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMonth() {
        return month;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // The state field is not included in this text.
        return "DayModel{" +
                "calendarDay=" + calendarDay +
                ", type=" + type +
                ", month=" + month +
                ", day=" + day +
                ", isSelectd=" + selected +
                ", hasCircle=" + hasCircle +
                ", isOther=" + other +
                ", currentMonth=" + currentMonth +
                ", isToday=" + today +
                '}';
    }
}
