package com.main.disk.photo.service;

/**
 * Whether the phone's media changed since the last backup check; the image and video observers
 * set it, and while it is set (or a check runs) every change is handed on to the checker.
 */
public class MediaChangeState {

    public boolean changed;

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
