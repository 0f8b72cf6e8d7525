package com.main.disk.file.transfer;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.PullRefreshHandler;
import com.melverel.view.ptr.PtrFrameLayout;

class UploadHistoryRefreshHandler extends PullRefreshHandler {
   final TransferUploadFragment a;

   UploadHistoryRefreshHandler(final TransferUploadFragment transferuploadfragment) {
      this.a = transferuploadfragment;
   }

   @Override
   public void onRefreshBegin(PtrFrameLayout in) {
      // Without a network the spinner is stopped at once so it does not stay stuck.
      if(!NetworkUtils.isNetworkAvailable(this.a.getActivity())) {
         ToastUtils.showNetworkError(this.a.getActivity());
         this.a.swipeRefreshLayout.refreshComplete();
      } else {
         // A pull restarts history at the first page.
         this.a.pageOffset = 0;
         this.a.uploadAdapter.expandAllGroups();
         this.a.loadUploadPage();
      }
   }
}
