package com.main.disk.file.uidisk;

/**
 * An activity that hosts a selectable file list and shows the list's selection state in its own
 * bars; the list tells it when its selection mode changes.
 */
public interface FileListHost {

    void updateSelectionState();
}
