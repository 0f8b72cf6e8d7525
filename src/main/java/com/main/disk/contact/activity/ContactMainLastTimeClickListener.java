/*
 * Debounced click listener placed on sync_last_time by ContactMainActivity_ViewBinding. Each click
 * that passes calls onSyncDetailClick, the same handler as the last-sync text.
 */
package com.main.disk.contact.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactMainLastTimeClickListener extends DebouncingOnClickListener {
  final ContactMainActivity_ViewBinding binding;

  ContactMainLastTimeClickListener(ContactMainActivity_ViewBinding binding,
      ContactMainActivity target) {
    this.binding = binding;
    this.target = target;
  }

  final ContactMainActivity target;

  @Override
  public void doClick(View view) {
    target.onSyncDetailClick();
  }
}
