/*
 * A scroll listener set on the upload list in the fragment's initData; both callbacks are empty,
 * so scrolling triggers nothing here.
 */
package com.main.disk.file.transfer;

import android.widget.AbsListView;

class UploadListScrollListener implements AbsListView.OnScrollListener {
   final TransferUploadFragment fragment;

   UploadListScrollListener(final TransferUploadFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }
}
