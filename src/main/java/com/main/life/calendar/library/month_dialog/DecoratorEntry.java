/*
 * Pairs a day filter with the decoration to apply to the days it matches.
 */
package com.main.life.calendar.library.month_dialog;

/**
 * 天的筛选条件及其对应的装饰
 */
class DecoratorEntry {
    public DayFilter filter;
    public DayDecoration decoration;
}
