/*
 * Debounced click handler for the confirm button; it forwards every click it receives to the
 * dialog's shared onViewClicked.
 */
package com.main.world.legend.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditBindMobileYesClick extends DebouncingOnClickListener {
  final EditBindMobileConfirmDialog_ViewBinding binding;
final EditBindMobileConfirmDialog target;
  EditBindMobileYesClick(EditBindMobileConfirmDialog_ViewBinding binding, EditBindMobileConfirmDialog target) {
      this.binding = binding;
      this.target = target;
    }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
