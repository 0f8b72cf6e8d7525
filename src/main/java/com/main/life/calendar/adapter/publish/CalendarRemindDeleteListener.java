/*
 * Callback that passes the long value of the row whose delete icon was clicked.
 */
package com.main.life.calendar.adapter.publish;

public interface CalendarRemindDeleteListener {
    /**
     * 点击删除
     */
    void onDeleteClick(long id);
}
