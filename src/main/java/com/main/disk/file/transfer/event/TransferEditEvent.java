package com.main.disk.file.transfer.event;

import de.greenrobot.event.EventBus;

/**
 * Tells the transfer screens that a file list entered (true) or left (false) its edit mode.
 */
public class TransferEditEvent {

    private boolean editing;

    public boolean isEditing() {
        return editing;
    }

    /**
     * Builds a new event for each post, so events are never shared between posts.
     */
    public static void post(boolean editing) {
        TransferEditEvent event = new TransferEditEvent();
        event.editing = editing;
        EventBus.getDefault().post(event);
    }
}
