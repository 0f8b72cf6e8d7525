/*
 * Callback reached by FileListAdapter edit-button taps, with row position and file.
 */
package com.main.disk.file.file.adapter;

import com.oblefen.androidclient.domain.RemoteFile;

public interface OnOptEditListener {
    void optOnEdit(int position, RemoteFile file);
}
