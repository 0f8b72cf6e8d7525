/*
 * A ButterKnife debounced click listener attached to the tv_upgrade_cancel view. Its doClick
 * passes the clicked view to the target fragment's onClickLookVip.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VipCancelPaymentUpgradeCancelClick extends DebouncingOnClickListener {
  final VipCancelPaymentDialogFragment_ViewBinding binding;

  final VipCancelPaymentDialogFragment target;

  VipCancelPaymentUpgradeCancelClick(VipCancelPaymentDialogFragment_ViewBinding
      binding, VipCancelPaymentDialogFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClickLookVip(view);
  }
}
