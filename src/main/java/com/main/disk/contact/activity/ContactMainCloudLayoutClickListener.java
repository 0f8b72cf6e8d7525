/*
 * Debounced click listener that ContactMainActivity_ViewBinding attaches to cloud_layout. Each
 * click that passes the debounce calls the activity's onYunClick.
 */
package com.main.disk.contact.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactMainCloudLayoutClickListener extends DebouncingOnClickListener {
  final ContactMainActivity_ViewBinding binding;

  ContactMainCloudLayoutClickListener(ContactMainActivity_ViewBinding binding,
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
