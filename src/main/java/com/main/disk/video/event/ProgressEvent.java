/*
 * Event carrying one public int progress value, set at construction.
 */
package com.main.disk.video.event;

public class ProgressEvent {
    public int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }
}
