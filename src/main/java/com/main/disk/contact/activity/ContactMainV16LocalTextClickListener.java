/*
 * Debounced click listener that ContactMainActivityV16_ViewBinding attaches to tv_local. Each
 * click that passes calls onLocalClick, the same handler as local_layout.
 */
package com.main.disk.contact.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactMainV16LocalTextClickListener extends DebouncingOnClickListener {
  final ContactMainActivityV16_ViewBinding binding;

  ContactMainV16LocalTextClickListener(ContactMainActivityV16_ViewBinding binding,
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
