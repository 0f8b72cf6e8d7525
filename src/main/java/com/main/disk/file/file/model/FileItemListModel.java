/*
 * Wraps a list of RemoteFile objects. It does not override parseData here, so files stays null
 * until a caller runs setFiles.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

public class FileItemListModel extends BaseRxModel {

    private List<RemoteFile> files;

    public List<RemoteFile> getFiles() {
        return files;
    }

    public void setFiles(List<RemoteFile> files) {
        this.files = files;
    }
}
