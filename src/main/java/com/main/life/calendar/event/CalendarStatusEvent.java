/*
 * Posts an integer status together with a boolean on the default EventBus. Subscribers cannot read
 * the raw status and can only ask whether it equals 3 or 4.
 */
package com.main.life.calendar.event;

import de.greenrobot.event.EventBus;

public class CalendarStatusEvent {

    private int status;

    private boolean flag;

    public CalendarStatusEvent(int status, boolean flag) {
        this.status = status;
        this.flag = flag;
    }

    /**
     * Any status other than 3 or 4 makes both isStatusThree and isStatusFour return false.
     */
    public boolean isStatusThree() {
        return status == 3;
    }

    public boolean isStatusFour() {
        return status== 4;
    }

    public boolean isFlag() {
        return flag;
    }

    public static void post(int status, boolean flag) {
        CalendarStatusEvent event = new CalendarStatusEvent(status, flag);
        EventBus.getDefault().post(event);
    }
}
