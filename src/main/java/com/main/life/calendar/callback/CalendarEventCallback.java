package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarEventModel;

/**
 * Receives one event model, whether loading succeeded or failed.
 */
public interface CalendarEventCallback extends CalendarBaseCallback {

    /**
     * 数据加载成功
     *
     * @param data data
     */
    void onEventsLoaded(CalendarEventModel data);

    /**
     * 数据加载失败
     *
     * @param data data
     */
    void onEventsLoadFailed(CalendarEventModel data);

}
