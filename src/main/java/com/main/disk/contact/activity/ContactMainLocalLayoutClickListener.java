/*
 * Debounced click listener that ContactMainActivity_ViewBinding sets on local_layout. Each click
 * that passes the debounce calls the activity's onLocalClick.
 */
package com.main.disk.contact.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactMainLocalLayoutClickListener extends DebouncingOnClickListener {
  final ContactMainActivity_ViewBinding binding;

  ContactMainLocalLayoutClickListener(ContactMainActivity_ViewBinding binding,
      ContactMainActivity target) {
    this.binding = binding;
    this.target = target;
  }

  final ContactMainActivity target;

  @Override
  public void doClick(View view) {
    target.onLocalClick();
  }
}
