/*
 * The instance method post publishes this object on the default EventBus.
 */
package com.main.disk.photo.event;

import de.greenrobot.event.EventBus;

public class ReloadEvent {

    public void post() {
        EventBus.getDefault().post(this);
    }

}
