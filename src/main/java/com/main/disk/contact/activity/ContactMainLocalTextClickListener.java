/*
 * Debounced click listener that ContactMainActivity_ViewBinding sets on tv_local. Each click that
 * passes calls onLocalClick, the same handler as local_layout.
 */
package com.main.disk.contact.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactMainLocalTextClickListener extends DebouncingOnClickListener {
  final ContactMainActivity_ViewBinding binding;

  ContactMainLocalTextClickListener(ContactMainActivity_ViewBinding binding,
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
