/*
 * Event that posts itself on the default EventBus, so an instance of a subclass is delivered under
 * its own runtime class.
 */
package com.main.disk.file.transfer.event;

import de.greenrobot.event.EventBus;

public class SelfPostEvent {

    public void post() {
        EventBus.getDefault().post(this);
    }
}
