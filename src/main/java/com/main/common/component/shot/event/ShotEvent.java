/*
 * Posts a new, field-free ShotEvent to the default EventBus for any registered subscribers.
 */
package com.main.common.component.shot.event;

import de.greenrobot.event.EventBus;

public class ShotEvent {

    public static void post(){
        ShotEvent Event = new ShotEvent();
        EventBus.getDefault().post(Event);
    }
}
