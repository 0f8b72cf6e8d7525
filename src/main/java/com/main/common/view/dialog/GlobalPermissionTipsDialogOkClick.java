/*
 * Forwards clicks on the OK view to GlobalPermissionTipsDialog.onOkBtnClick; the debouncing base
 * class ignores repeated clicks that arrive too quickly.
 */
package com.main.common.view.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GlobalPermissionTipsDialogOkClick extends DebouncingOnClickListener {
  GlobalPermissionTipsDialogOkClick(GlobalPermissionTipsDialog_ViewBinding binding, GlobalPermissionTipsDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onOkBtnClick();
  }

  final GlobalPermissionTipsDialog_ViewBinding binding;

  final GlobalPermissionTipsDialog dialog;
}
