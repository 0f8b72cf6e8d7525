/*
 * Forwards a pull-to-refresh gesture to the fragment's refreshList, which checks the network and
 * reloads the notices from offset zero.
 */
package com.main.world.circle.fragment;

import android.view.View;

import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;

class NewNoticeRefreshHandler extends PtrRefreshHandler {
    final CircleNewNoticeFragment fragment;

    NewNoticeRefreshHandler(CircleNewNoticeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PtrFrameLayout layout) {
        fragment.refreshList((View) null);
    }
}
