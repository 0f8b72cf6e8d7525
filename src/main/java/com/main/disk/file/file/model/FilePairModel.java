/*
 * Builds two FileTaskInfo entries from one RemoteFile. They share its display name, type id,
 * category and the file object itself, and differ only in the last constructor argument.
 */
package com.main.disk.file.file.model;

import com.oblefen.androidclient.domain.RemoteFile;

/**
 * Two task entries (variants 0 and 1) built from the same remote file.
 */
public class FilePairModel extends BaseFileModel {

    private FileTaskInfo first;
    private FileTaskInfo second;

    /**
     * Both entries are built right away, so remoteFile must be non-null.
     */
    public FilePairModel(RemoteFile remoteFile) {
        first = new FileTaskInfo(remoteFile.getFileNameForDisplay(), remoteFile.getTypeId(), remoteFile.getFileCategory(), remoteFile, 0);
        second = new FileTaskInfo(remoteFile.getFileNameForDisplay(), remoteFile.getTypeId(), remoteFile.getFileCategory(), remoteFile, 1);
    }

    public FileTaskInfo getFirst() {
        return first;
    }

    public FileTaskInfo getSecond() {
        return second;
    }
}
