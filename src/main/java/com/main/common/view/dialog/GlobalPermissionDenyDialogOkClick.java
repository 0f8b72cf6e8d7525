/*
 * Forwards clicks on the OK view to GlobalPermissionDenyDialog.onOkBtnClick; the debouncing base
 * class ignores repeated clicks that arrive too quickly.
 */
package com.main.common.view.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GlobalPermissionDenyDialogOkClick extends DebouncingOnClickListener {
  GlobalPermissionDenyDialogOkClick(GlobalPermissionDenyDialog_ViewBinding binding, GlobalPermissionDenyDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onOkBtnClick();
  }

  final GlobalPermissionDenyDialog_ViewBinding binding;

  final GlobalPermissionDenyDialog dialog;
}
