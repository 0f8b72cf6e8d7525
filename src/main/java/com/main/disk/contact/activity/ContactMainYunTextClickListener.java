/*
 * Debounced click listener that ContactMainActivity_ViewBinding attaches to tv_yun. Each click
 * that passes calls onYunClick, the same handler as cloud_layout.
 */
package com.main.disk.contact.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactMainYunTextClickListener extends DebouncingOnClickListener {
  final ContactMainActivity_ViewBinding binding;

  ContactMainYunTextClickListener(ContactMainActivity_ViewBinding binding,
      ContactMainActivity target) {
    this.binding = binding;
    this.target = target;
  }

  final ContactMainActivity target;

  @Override
  public void doClick(View view) {
    target.onYunClick();
  }
}
