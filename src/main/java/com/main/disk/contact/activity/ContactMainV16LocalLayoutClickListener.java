/*
 * Debounced click listener that ContactMainActivityV16_ViewBinding attaches to local_layout. Each
 * click that passes the debounce calls that activity's onLocalClick.
 */
package com.main.disk.contact.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactMainV16LocalLayoutClickListener extends DebouncingOnClickListener {
  final ContactMainActivityV16_ViewBinding binding;

  ContactMainV16LocalLayoutClickListener(ContactMainActivityV16_ViewBinding binding,
      ContactMainActivityV16 target) {
    this.binding = binding;
    this.target = target;
  }

  final ContactMainActivityV16 target;

  @Override
  public void doClick(View view) {
    target.onLocalClick();
  }
}
