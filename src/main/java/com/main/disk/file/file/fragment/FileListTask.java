/*
 * Runnable whose only job, when its WeakRunnable base runs it with a FileListBaseFragment, is to
 * scroll that list to the top.
 */
package com.main.disk.file.file.fragment;

import com.main.common.component.base.WeakRunnable;

public class FileListTask extends WeakRunnable<FileListBaseFragment> {

    public FileListTask(FileListBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void onRun(FileListBaseFragment ref) {
        ref.scrollToTop();
    }
}
