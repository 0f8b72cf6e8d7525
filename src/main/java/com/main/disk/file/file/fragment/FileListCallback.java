/*
 * Callback that hands a list of FileOption entries to its implementer.
 */
package com.main.disk.file.file.fragment;

import com.oblefen.androidclient.domain.FileOption;

import java.util.List;

/**
 * 文件列表回调接口
 */
interface FileListCallback {
    void onFilesLoaded(List<FileOption> options);
}
