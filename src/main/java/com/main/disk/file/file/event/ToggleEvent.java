/*
 * Carries a boolean flag that the constructor sets to true; post overwrites it with the given
 * value before sending through EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class ToggleEvent {
    private boolean flag;

    public ToggleEvent() {
        flag = true;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public static void post(boolean flag) {
        ToggleEvent event = new ToggleEvent();
        event.setFlag(flag);
        EventBusUtils.post(event);
    }
}
