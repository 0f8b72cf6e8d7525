/*
 * Receives the list of FileOption entries once loading has produced them.
 */
package com.main.disk.file.file.activity;

import com.oblefen.androidclient.domain.FileOption;

import java.util.List;

interface FileListCallback {
    void onFilesLoaded(List<FileOption> fileList);
}
