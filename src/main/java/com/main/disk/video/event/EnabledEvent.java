/*
 * Event carrying one enabled flag, set when it is constructed.
 */
package com.main.disk.video.event;

public class EnabledEvent {
    public boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
