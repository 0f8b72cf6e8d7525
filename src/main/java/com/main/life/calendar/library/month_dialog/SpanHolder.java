/*
 * Wraps one span object, which DayView applies across a day's whole label.
 */
package com.main.life.calendar.library.month_dialog;

/**
 * 装饰器span
 */
class SpanHolder {
    Object span;
}
