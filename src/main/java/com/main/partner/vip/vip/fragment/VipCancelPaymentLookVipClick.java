/*
 * A ButterKnife debounced click listener attached to the look_vip view. Its doClick passes the
 * clicked view to the target fragment's onClickLookVip.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VipCancelPaymentLookVipClick extends DebouncingOnClickListener {
  final VipCancelPaymentDialogFragment_ViewBinding binding;

  final VipCancelPaymentDialogFragment target;

  VipCancelPaymentLookVipClick(VipCancelPaymentDialogFragment_ViewBinding
      binding, VipCancelPaymentDialogFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClickLookVip(view);
  }
}
