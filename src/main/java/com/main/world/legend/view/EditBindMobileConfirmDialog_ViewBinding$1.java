package com.main.world.legend.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the cancel button that forwards to the dialog.
 */
class EditBindMobileConfirmDialog_ViewBinding$1 extends DebouncingOnClickListener {
  final EditBindMobileConfirmDialog_ViewBinding binding;
final EditBindMobileConfirmDialog target;
  EditBindMobileConfirmDialog_ViewBinding$1(EditBindMobileConfirmDialog_ViewBinding binding, EditBindMobileConfirmDialog target) {
      this.binding = binding;
      this.target = target;
    }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
