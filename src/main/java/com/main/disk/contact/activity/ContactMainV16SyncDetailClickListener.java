/*
 * Debounced click listener that ContactMainActivityV16_ViewBinding attaches to fl_check_details.
 * Each click that passes the debounce calls that activity's onSyncDetailClick.
 */
package com.main.disk.contact.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactMainV16SyncDetailClickListener extends DebouncingOnClickListener {
  final ContactMainActivityV16_ViewBinding binding;

  ContactMainV16SyncDetailClickListener(ContactMainActivityV16_ViewBinding binding,
      ContactMainActivityV16 target) {
    this.binding = binding;
    this.target = target;
  }

  final ContactMainActivityV16 target;

  @Override
  public void doClick(View view) {
    target.onSyncDetailClick();
  }
}
