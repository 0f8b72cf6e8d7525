/*
 * Posts a new, field-free DismissEvent to the default EventBus for any registered subscribers.
 */
package com.main.common.component.shot.event;

import de.greenrobot.event.EventBus;

public class DismissEvent {
    public static void post(){
        DismissEvent Event = new DismissEvent();
        EventBus.getDefault().post(Event);
    }
}
