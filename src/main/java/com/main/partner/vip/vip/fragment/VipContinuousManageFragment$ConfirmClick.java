/*
 * Handles the positive button of the confirmation dialog built in showCancelDialog. If the network
 * is reachable it makes the fragment run renewSubscription through requestRenew; otherwise it
 * shows the network error toast. The network is checked again here because it may have dropped
 * while the dialog was open.
 */
package com.main.partner.vip.vip.fragment;

import android.content.Context;
import android.content.DialogInterface;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

final class VipContinuousManageFragment$ConfirmClick implements DialogInterface.OnClickListener {
   final VipContinuousManageFragment fragment;

   VipContinuousManageFragment$ConfirmClick(VipContinuousManageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if(NetworkUtils.isNetworkAvailable((Context)this.fragment.getActivity())) {
         VipContinuousManageFragment.requestRenew(this.fragment);
      } else {
         ToastUtils.showNetworkError((Context)this.fragment.getActivity());
      }

   }
}
