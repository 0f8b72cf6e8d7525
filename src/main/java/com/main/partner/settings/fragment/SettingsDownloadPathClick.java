/*
 * Debounced click listener that SettingsFragment_ViewBinding puts on the
 * setting_default_download_path view. Each accepted tap is passed, with the tapped view, to the
 * fragment's shared onClick.
 */
package com.main.partner.settings.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsDownloadPathClick extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  SettingsDownloadPathClick(SettingsFragment_ViewBinding binding,
      SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
