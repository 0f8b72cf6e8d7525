/*
 * Pull-to-refresh callback that forwards each refresh gesture to refreshList, which itself
 * finishes the indicator when there is no network.
 */
package com.main.disk.photo.fragment;

import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;

class PhotoTimeRefreshHandler extends PtrRefreshHandler {
    final PhotoTimeListFragment fragment;

    PhotoTimeRefreshHandler(final PhotoTimeListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PtrFrameLayout ptrFrameLayout) {
        this.fragment.refreshList();
    }
}
