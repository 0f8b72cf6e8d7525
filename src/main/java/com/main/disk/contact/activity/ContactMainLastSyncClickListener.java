/*
 * Debounced click listener placed on tv_last_sync by ContactMainActivity_ViewBinding. Each click
 * that passes the debounce calls the activity's onSyncDetailClick.
 */
package com.main.disk.contact.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactMainLastSyncClickListener extends DebouncingOnClickListener {
  final ContactMainActivity_ViewBinding binding;

  ContactMainLastSyncClickListener(ContactMainActivity_ViewBinding binding,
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
