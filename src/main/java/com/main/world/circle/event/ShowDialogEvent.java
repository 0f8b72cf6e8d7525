/*
 * Fieldless event; post creates an instance and publishes it on the default EventBus.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class ShowDialogEvent {

    public static void post() {
        EventBus instance = EventBus.getDefault();
        ShowDialogEvent event = new ShowDialogEvent();
        instance.post(event);
    }


}
