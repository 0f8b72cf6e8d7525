package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarEventListResponse;

/**
 * Receives an event list response; CalendarAllListFragment implements this to fill its list.
 */
public interface CalendarSyncCallback extends CalendarBaseCallback {

    /**
     * 数据加载成功
     *
     * @param data data
     */
    void onItemsLoaded(CalendarEventListResponse data);

    /**
     * 数据加载失败
     *
     * @param data data
     */
    void onItemsLoadFailed(CalendarEventListResponse data);

}
