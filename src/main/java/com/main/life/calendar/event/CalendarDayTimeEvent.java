/*
 * Carries a time value and a CalendarDay through EventBusUtils, plus a boolean that marks one
 * variant of the event. post and postFlagged build the same event, and postFlagged then sets the
 * flag before sending, which subscribers test with isFlagged.
 */
package com.main.life.calendar.event;

import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.library.CalendarDay;

public class CalendarDayTimeEvent {

    private CalendarDay day ;

    private boolean flag;

    private long time;

    /**
     * The flag always starts false here, so the public constructor by itself can never produce a
     * flagged event.
     */
    public CalendarDayTimeEvent(long time, CalendarDay day) {
        this.flag = false;
        this.day = day ;
        this.time = time;
    }

    public CalendarDay getDay() {
        return day;
    }

    public long getTime() {
        return time;
    }

    public static void post(long time, CalendarDay day) {

        CalendarDayTimeEvent event = new CalendarDayTimeEvent(time,day);
        EventBusUtils.post(event);
    }

    public static void postFlagged(long time, CalendarDay day) {

        CalendarDayTimeEvent event = new CalendarDayTimeEvent(time,day);
        // The flag has no setter, so it must be set here, after construction and before posting.
        event.flag = true;
        EventBusUtils.post(event);
    }

    public boolean isFlagged() {
        return flag;
    }


}
