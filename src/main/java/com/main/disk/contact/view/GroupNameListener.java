package com.main.disk.contact.view;

/**
 * Sync end callback: one method for success, one carrying the error text.
 */
public interface GroupNameListener {
    void onSyncFinished();
    void onSyncFailed(String error);

    /** The group name dialog was dismissed without a name. */
    void onCancel();

    /** The group name dialog was confirmed with this name (spaces and line breaks removed). */
    void onConfirm(String name);
}
