/*
 * Debounced click listener for the setting_language view. Each accepted tap is forwarded, with the
 * view, to the fragment's shared onClick handler.
 */
package com.main.partner.settings.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsLanguageClick extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  SettingsLanguageClick(SettingsFragment_ViewBinding binding,
      SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
