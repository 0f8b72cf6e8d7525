/*
 * Relays every edit of the ticket-count field to TransferVipTicketActivity.onTextChanged, which
 * recomputes the button's enabled state and total-price label. The before and after callbacks stay
 * empty because only the new text is needed.
 */
package com.main.partner.vip.vip.activity;

import android.text.Editable;
import android.text.TextWatcher;

class NumberTextWatcher implements TextWatcher {
  final TransferVipTicketActivity_ViewBinding binding;
  final TransferVipTicketActivity activity;

  NumberTextWatcher(TransferVipTicketActivity_ViewBinding transferVipTicketActivity_ViewBinding,
      TransferVipTicketActivity transferVipTicketActivity) {
    this.binding = transferVipTicketActivity_ViewBinding;
    this.activity = transferVipTicketActivity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before,
      int count) {
    activity.onTextChanged(s);
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
