/*
 * Callbacks for a batch delete: one when all files are done, one per failure.
 */
package com.main.disk.smartalbum.mediasync;

public interface FileDeleteListener {
    void onAllDeleted();

    void onDeleteFailed();
}
