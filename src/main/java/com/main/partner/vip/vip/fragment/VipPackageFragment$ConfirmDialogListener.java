/*
 * Handles the positive button of the dialog built in showConfirmDialog. It keeps the fragment and
 * the resolved user id captured when the dialog was made, and on click starts the pay activity for
 * that user through the static accessor.
 */
package com.main.partner.vip.vip.fragment;

import android.content.DialogInterface;

final class VipPackageFragment$ConfirmDialogListener implements DialogInterface.OnClickListener {
   final VipPackageFragment fragment;
   final String userId;

   VipPackageFragment$ConfirmDialogListener(VipPackageFragment fragment, String userId) {
      this.fragment = fragment;
      this.userId = userId;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      VipPackageFragment.access$launchPayActivity(this.fragment, this.userId);
   }
}
