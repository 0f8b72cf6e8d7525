/*
 * Debounced click listener that ContactMainActivity_ViewBinding sets on iv_sync. Each click that
 * passes the debounce calls the activity's onSyncClick.
 */
package com.main.disk.contact.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactMainSyncClickListener extends DebouncingOnClickListener {
  final ContactMainActivity_ViewBinding binding;

  ContactMainSyncClickListener(ContactMainActivity_ViewBinding binding,
      ContactMainActivity target) {
    this.binding = binding;
    this.target = target;
  }

  final ContactMainActivity target;

  @Override
  public void doClick(View view) {
    target.onSyncClick();
  }
}
