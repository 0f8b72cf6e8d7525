/*
 * Posts a new, field-free RefreshEvent to the default EventBus for any registered subscribers.
 */
package com.main.common.component.shot.event;

import de.greenrobot.event.EventBus;

public class RefreshEvent {
    public static void post(){
        RefreshEvent Event = new RefreshEvent();
        EventBus.getDefault().post(Event);
    }
}
