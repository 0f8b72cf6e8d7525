/*
 * Callback that reports which search list row was tapped, by position.
 */
package com.main.life.calendar.adapter;

/**
 * Describe:搜索点击监听器
 */
public interface CalendarSearchClickListener {
    void onClick(int position);
}
