/*
 * Handles the positive button of the dialog from showContinuousManageDialog, which pay() opens
 * when the account already has a renewal. It launches ContinuousManageActivity with the fragment's
 * current monthlyRenewModel.
 */
package com.main.partner.vip.vip.fragment;

import android.content.DialogInterface;

import com.main.partner.vip.vip.activity.ContinuousManageActivity;

final class VipPackageFragment$RenewDialogClickListener implements DialogInterface.OnClickListener {
   final VipPackageFragment fragment;

   VipPackageFragment$RenewDialogClickListener(VipPackageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ContinuousManageActivity.Companion.launch(this.fragment.getActivity(),
              VipPackageFragment.access$getMonthlyRenewModel$p(this.fragment));
   }
}
