/*
 * Routes taps on file items in FileListFragment by item type and by the fragment's choiceMode,
 * calling its selection, open and mode methods.
 */
package com.main.disk.file.uidisk.fragment;

import com.main.disk.file.file.adapter.FileItemListener;
import com.oblefen.androidclient.domain.RemoteFile;

class FileListItemListener implements FileItemListener {
    final FileListFragment fragment;

    FileListItemListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(RemoteFile remoteFile) {
        // Type 0 items are toggled in the selection when choiceMode is 3 and opened otherwise;
        // type 1 items open as folders; other types are ignored.
        if (remoteFile.getType() == 0) {
            if (this.fragment.choiceMode == 3) {
                this.fragment.toggleSelection(remoteFile);
            } else {
                this.fragment.openFile(remoteFile);
            }
        } else if (remoteFile.getType() == 1) {
            this.fragment.openFolder(remoteFile);
        }
    }

    @Override
    public void onItemLongClicked(RemoteFile remoteFile) {
        // Pull-to-refresh is stopped and locked before any mode change: choiceMode 1 clears
        // currentFile, enters edit mode and selects the pressed item; 3 leaves edit mode; other
        // modes only lock the refresh.
        this.fragment.refreshLayout.stopRefresh();
        this.fragment.refreshLayout.lockRefresh();
        if (this.fragment.choiceMode == 1) {
            this.fragment.currentFile = null;
            this.fragment.enterEditMode();
            this.fragment.toggleSelection(remoteFile);
        } else if (this.fragment.choiceMode == 3) {
            this.fragment.exitEditMode();
        }
    }
}
