/*
 * Retries loading FileListFragment data when the list stops scrolling at its end while the footer
 * shows an error.
 */
package com.main.disk.file.uidisk.fragment;

import android.widget.AbsListView;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

class FileListRetryScrollListener implements AbsListView.OnScrollListener {
    final FileListFragment fragment;

    FileListRetryScrollListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Acts only on state 0, the idle state. Without network it shows a toast instead of
        // retrying, and when getActivity() is null the network check is skipped. Example: with 20
        // rows the retry runs when the last visible position is 19 and isFooterError is true.
        if (scrollState == 0) {
            if (this.fragment.getActivity() != null && !NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
                ToastUtils.showNetworkError(this.fragment.getContext());
            } else if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && this.fragment.isFooterError()) {
                this.fragment.reloadData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
