/*
 * Event with no data that announces search history was cleared.
 */
package com.main.common.component.search.event;

import com.main.common.utils.EventBusUtils;

public class HistoryClearEvent {
    public static void post() {
        EventBusUtils.post(new HistoryClearEvent());
    }
}
