/*
 * Callback receiving the RemoteFile whose edit-mode checkbox was tapped in FileListAdapter.
 */
package com.main.disk.file.file.adapter;

import com.oblefen.androidclient.domain.RemoteFile;

public interface OnFileCheckListener {
    void onFileCheckClick(RemoteFile model);
}
