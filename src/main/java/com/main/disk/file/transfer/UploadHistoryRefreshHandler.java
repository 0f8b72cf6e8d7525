/*
 * Drives pull-to-refresh for the upload list. Without network it shows an error and ends the
 * refresh at once; otherwise it expands every group and reloads history from the first page, and
 * UploadHistoryLoadCallback ends the refresh when the page arrives.
 */
package com.main.disk.file.transfer;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.PullRefreshHandler;
import com.melverel.view.ptr.PtrFrameLayout;

class UploadHistoryRefreshHandler extends PullRefreshHandler {
   final TransferUploadFragment fragment;

   UploadHistoryRefreshHandler(final TransferUploadFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefreshBegin(PtrFrameLayout in) {
      if(!NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
         ToastUtils.showNetworkError(this.fragment.getActivity());
         this.fragment.swipeRefreshLayout.refreshComplete();
      } else {
         this.fragment.pageOffset = 0;
         this.fragment.uploadAdapter.expandAllGroups();
         this.fragment.loadUploadPage();
      }
   }
}
