package com.main.disk.contact.view;

/**
 * Sync end callback: one method for success, one carrying the error text.
 */
public interface GroupNameListener {
    void onSyncFinished();
    void onSyncFailed(String error);
}
