package com.main.disk.file.uidisk.model;

import com.main.common.component.base.BaseRxModel;

/**
 * Reply of a file list request, delivered to FileActionCallback.onFileEvent; its state, code and
 * message are read by BaseRxModel.
 */
public class FileListResultModel extends BaseRxModel {

    public FileListResultModel() {
    }
}
