/*
 * Binds VipCancelPaymentDialogFragment's views in the ButterKnife style. The constructor finds the
 * look_vip, continue_pay and tv_upgrade_cancel views under the source view and gives each its own
 * debouncing listener; all three listeners call the fragment's onClickLookVip. The three views are
 * kept in fields so that unbind can detach their listeners and drop the references, and unbind may
 * run only once per binding.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class VipCancelPaymentDialogFragment_ViewBinding implements Unbinder {
  private VipCancelPaymentDialogFragment target;

  private View viewLookVip;

  private View viewContinuePay;

  private View viewUpgradeCancel;

  @UiThread
  public VipCancelPaymentDialogFragment_ViewBinding(VipCancelPaymentDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source layout, and the description
    // string goes into that error message.
    view = Utils.findRequiredView(source, R.id.look_vip, "method 'onClickLookVip'");
    viewLookVip = view;
    view.setOnClickListener(new VipCancelPaymentLookVipClick(this, target));
    view = Utils.findRequiredView(source, R.id.continue_pay, "method 'onClickLookVip'");
    viewContinuePay = view;
    view.setOnClickListener(new VipCancelPaymentContinuePayClick(this, target));
    view = Utils.findRequiredView(source, R.id.tv_upgrade_cancel, "method 'onClickLookVip'");
    viewUpgradeCancel = view;
    view.setOnClickListener(new VipCancelPaymentUpgradeCancelClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLookVip.setOnClickListener(null);
    viewLookVip = null;
    viewContinuePay.setOnClickListener(null);
    viewContinuePay = null;
    viewUpgradeCancel.setOnClickListener(null);
    viewUpgradeCancel = null;
  }
}
