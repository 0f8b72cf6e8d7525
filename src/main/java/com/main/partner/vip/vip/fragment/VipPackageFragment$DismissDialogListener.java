/*
 * Handles the negative button of the confirm dialog and only dismisses it. It holds no fields, so
 * one shared INSTANCE serves every dialog.
 */
package com.main.partner.vip.vip.fragment;

import android.content.DialogInterface;

final class VipPackageFragment$DismissDialogListener implements DialogInterface.OnClickListener {
   public static final VipPackageFragment$DismissDialogListener INSTANCE = new VipPackageFragment$DismissDialogListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
