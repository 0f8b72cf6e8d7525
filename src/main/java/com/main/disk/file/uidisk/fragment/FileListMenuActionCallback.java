/*
 * Forwards menu actions on the current selection to FileListFragment; only the tree view checks
 * the network before passing selectedFiles to filePresenter.
 */
package com.main.disk.file.uidisk.fragment;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.view.MenuActionCallback;

class FileListMenuActionCallback implements MenuActionCallback {
    final FileListFragment fragment;

    FileListMenuActionCallback(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCopy() {
        this.fragment.copySelectedFiles();
    }

    @Override
    public void onMove() {
        this.fragment.moveSelectedFiles();
    }

    @Override
    public void onRename() {
        this.fragment.renameSelectedFile();
    }

    @Override
    public void onShowTree() {
        // Without network no tree request is made and a toast is shown.
        if (NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            this.fragment.filePresenter.loadFileTree(this.fragment.selectedFiles);
        } else {
            ToastUtils.showNetworkError(this.fragment.getActivity());
        }
    }

    @Override
    public void onShowDetails() {
        this.fragment.showSelectedFileDetails();
    }
}
