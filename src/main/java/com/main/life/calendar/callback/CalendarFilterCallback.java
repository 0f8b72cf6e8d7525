/*
 * A start hook takes an id string, while the finish and fail hooks take a NoticeList; all return
 * boolean.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.NoticeList;

/**
 * 通知过滤回调
 */
public interface CalendarFilterCallback extends CalendarBaseCallback {

    boolean onFilterStart(String calId);

    boolean onFilterFinish(NoticeList noticeList);

    boolean onFilterFail(NoticeList noticeList);
}
