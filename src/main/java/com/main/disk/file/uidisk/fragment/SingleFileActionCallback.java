/*
 * Binds one RemoteFile to the result of an action prompt for FileListFragment. Cancelling submits
 * that file alone, as a one-item list, to filePresenter.submitFiles; confirming hands it to
 * confirmFileAction.
 */
package com.main.disk.file.uidisk.fragment;

import com.main.common.utils.ActionCallback;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

class SingleFileActionCallback implements ActionCallback {
    final FileListFragment fragment;
    final RemoteFile file;

    SingleFileActionCallback(FileListFragment fragment, RemoteFile remoteFile) {
        this.fragment = fragment;
        this.file = remoteFile;
    }

    @Override
    public void onCancel() {
        ArrayList<RemoteFile> selectedFiles = new ArrayList<>();
        selectedFiles.add(this.file);
        this.fragment.filePresenter.submitFiles(selectedFiles);
    }

    @Override
    public void onConfirm() {
        this.fragment.confirmFileAction(this.file);
    }
}
