/*
 * Callbacks TransferAdapter fires on row taps and long presses: mode changes, the selected count,
 * opening a file, and pausing or resuming a task.
 */
package com.main.disk.file.uidisk.adapter;

import com.oblefen.androidclient.domain.TransferFile;

public interface TransferListener {
    void onSelectModeChanged();

    void onSelectedCountChanged(int count);

    void onOpenItem(TransferFile file);

    void onPauseTask(TransferFile file);

    void onResumeTask(TransferFile file);
}
