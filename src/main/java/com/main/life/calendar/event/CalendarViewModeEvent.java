/*
 * Posts a collapsed or expanded view mode through EventBusUtils. The two static posters fix the
 * mode at 0 or 1, and subscribers test it with isCollapsed and isExpanded.
 */
package com.main.life.calendar.event;

import com.main.common.utils.EventBusUtils;

public class CalendarViewModeEvent {

    private int mode; //0收起 1 展开

    /**
     * The public constructor accepts any int, and a value other than 0 or 1 makes both isCollapsed
     * and isExpanded return false.
     */
    public CalendarViewModeEvent(int type) {
        this.mode = type;
    }

    public static void postCollapsed() {
        CalendarViewModeEvent event = new CalendarViewModeEvent(0);
        EventBusUtils.post(event);
    }

    public static void postExpanded() {
        CalendarViewModeEvent event = new CalendarViewModeEvent(1);
        EventBusUtils.post(event);
    }

    public boolean isCollapsed() {
        return mode == 0;
    }

    public boolean isExpanded() {
        return mode == 1;
    }

}
