/*
 * Display operations for transfer items keyed by a String name: counts and progress as int pairs,
 * start, end, error, rename and removal of an item, and flag or pending-state updates; it extends
 * Releasable.
 */
package com.main.disk.file.file.view2;

import com.main.common.component.base.Releasable;

public interface FileTransferView extends Releasable {
    void showTransferCount(int completed, int total);
    void showTransferStart(String name);
    void showTransferPair(String oldName, String newName);
    void showTransferItem(String name, String state, String type, int status, String oldName, String newName);
    /**
     * Same as showTransferItem plus an isNew flag.
     */
    void showTransferItemFlag(String name, String state, String type, int status, String oldName, String newName, boolean isNew);
    void setTransferFlag(String name, boolean isNew);
    void setTransferFlags(String name, boolean isCopy, boolean isMove);
    void showTransferProgress(int progress, int total);
    void showTransferEnd(String name);
    void showTransferError(String name, String title);
    void setTransferState(String name, boolean isPending);
    void removeTransfer(String name);
    void renameTransfer(String oldName, String newName);
    void updateTransferState(String name, boolean isPending);
    void hideTransfer(String name, boolean isCopy);
}
