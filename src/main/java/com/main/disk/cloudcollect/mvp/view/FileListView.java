package com.main.disk.cloudcollect.mvp.view;

import com.oblefen.androidclient.domain.FileListResult;

/**
 * Result of a collected-file list request.
 */
public interface FileListView {
    void onFileListFinish(FileListResult result);

    void onFileListFail(int code, String query);
}
