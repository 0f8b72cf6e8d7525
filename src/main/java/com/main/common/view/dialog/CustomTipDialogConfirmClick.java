/*
 * Forwards confirm-button clicks to CustomTipDialog.onViewClicked; the debouncing base class drops
 * repeated clicks that arrive too quickly.
 */
package com.main.common.view.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomTipDialogConfirmClick extends DebouncingOnClickListener {
  CustomTipDialogConfirmClick(CustomTipDialog_ViewBinding binding, CustomTipDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }

  final CustomTipDialog_ViewBinding binding;

  final CustomTipDialog dialog;
}
