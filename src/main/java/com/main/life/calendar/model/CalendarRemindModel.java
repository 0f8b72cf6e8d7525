package com.main.life.calendar.model;

/**
 * One row of the remind list: its type (0 a time point value, 1 a period value, 2 a header), the
 * value it stands for and the text shown.
 */
public class CalendarRemindModel {
    public int type;
    public int value;
    public String message;

    public CalendarRemindModel(int type, int value, String message) {
        this.type = type;
        this.value = value;
        this.message = message;
    }
}
