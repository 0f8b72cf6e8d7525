/*
 * Event carrying one visible flag, set when it is constructed.
 */
package com.main.disk.video.event;

public class VisibleEvent {
    public boolean visible;

    public VisibleEvent(boolean visible) {
        this.visible = visible;
    }
}
