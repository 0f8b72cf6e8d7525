/*
 * Callbacks the upload list raises: row taps, starting or pausing an upload, entering select mode,
 * selection count and operate-all.
 */
package com.main.disk.file.file.adapter;

import com.main.disk.file.file.model.FileSelectItem;
import com.oblefen.androidclient.domain.UploadFile;

public interface TransferActionListener {

    void onFileItemClick(FileSelectItem fileItem);

    void startTask(UploadFile file);

    void pauseTask(UploadFile file);

    void enterSelectMode();

    void onSelectedCountChanged(int size);

    void onOperateAll();
}
