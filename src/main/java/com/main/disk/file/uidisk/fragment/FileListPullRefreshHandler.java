/*
 * Forwards the start of a pull-to-refresh to FileListFragment.onPullRefresh, passing the
 * fragment's own refreshLayout rather than the layout that fired the callback.
 */
package com.main.disk.file.uidisk.fragment;

import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;

class FileListPullRefreshHandler extends PtrRefreshHandler {
    final FileListFragment fragment;

    FileListPullRefreshHandler(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPtrRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        this.fragment.onPullRefresh(this.fragment.refreshLayout);
    }
}
