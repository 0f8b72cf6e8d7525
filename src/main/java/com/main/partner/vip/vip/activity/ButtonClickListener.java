/*
 * Forwards a tap on the transfer button to TransferVipTicketActivity.onAttornClick. Because it
 * extends ButterKnife's DebouncingOnClickListener, rapid repeat taps are dropped, so one tap
 * starts one round of checks.
 */
package com.main.partner.vip.vip.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ButtonClickListener extends DebouncingOnClickListener {
  final TransferVipTicketActivity_ViewBinding binding;
  final TransferVipTicketActivity activity;

  ButtonClickListener(TransferVipTicketActivity_ViewBinding transferVipTicketActivity_ViewBinding,
      TransferVipTicketActivity transferVipTicketActivity) {
    this.binding = transferVipTicketActivity_ViewBinding;
    this.activity = transferVipTicketActivity;
  }

  @Override
  public void doClick(View view) {
    activity.onAttornClick();
  }
}
