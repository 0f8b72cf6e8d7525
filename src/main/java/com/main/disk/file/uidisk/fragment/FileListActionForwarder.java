/*
 * Forwards file-operation results to FileListFragment and reads and changes its handler,
 * filterLabels and filterAdapter directly. A successful removal triggers a delayed list refresh, a
 * failed one shows the result message, and a FileRenameModel result rebuilds the filter labels.
 */
package com.main.disk.file.uidisk.fragment;

import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.model.EmptyResultModel;
import com.main.disk.file.file.model.FileRenameModel;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.oblefen.androidclient.R;

/**
 * 操作回调转发器
 */
class FileListActionForwarder extends FileActionForwarder {

    final FileListFragment fragment;

    FileListActionForwarder(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFileRemove(BaseRxModel baseRxModel) {
        super.onFileRemove(baseRxModel);
        // The refresh waits 100 ms on the fragment's handler, and refreshAfterRemove skips it if
        // the activity is gone or finishing by then.
        if (baseRxModel.isState()) {
            this.fragment.handler.postDelayed(() -> refreshAfterRemove(), 100L);
        } else {
            ToastUtils.show(this.fragment.getActivity(), baseRxModel.getMessage(), 2);
        }
    }

    private void refreshAfterRemove() {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.refreshList();
        }
    }

    @Override
    public void onFileEvent(FileRenameModel fileRenameModel) {
        // Rebuilds the labels as the all string followed by the model's list, then resets the
        // adapter selection to that first entry so the selected index always points at an existing
        // label.
        this.fragment.filterLabels.clear();
        this.fragment.filterLabels.add(this.fragment.getString(R.string.all));
        this.fragment.filterLabels.addAll(fileRenameModel.getList());
        this.fragment.filterAdapter.setSelectedIndex(0);
        this.fragment.filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFileEvent(EmptyResultModel emptyResultModel) {
    }
}
