/*
 * Long-press handler for FileListFragment's AdapterView, doing the same choiceMode switch as
 * FileListItemListener.onItemLongClicked.
 */
package com.main.disk.file.uidisk.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.oblefen.androidclient.domain.RemoteFile;

class FileListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileListFragment fragment;

    FileListItemLongClickListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            Object itemAtPosition = adapterView.getItemAtPosition(i);
            // Returning false leaves the long press unconsumed, so positions that hold no
            // RemoteFile and the "view_large" display mode neither lock refresh nor change mode.
            if (itemAtPosition == null || !(itemAtPosition instanceof RemoteFile)) {
                return false;
            }

            if(this.fragment.displayMode.equals("view_large"))
                return false;

            this.fragment.refreshLayout.stopRefresh();
            this.fragment.refreshLayout.lockRefresh();
            if (this.fragment.choiceMode == 1) {
                this.fragment.currentFile = null;
                this.fragment.enterEditMode();
                this.fragment.toggleSelection((RemoteFile) itemAtPosition);
            } else if (this.fragment.choiceMode == 3) {
                this.fragment.exitEditMode();
            }
            return true;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }
    }
}
