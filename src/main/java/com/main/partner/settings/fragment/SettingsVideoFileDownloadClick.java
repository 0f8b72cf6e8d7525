/*
 * Debounced click listener installed on the csv_video_file_download view. Each accepted tap passes
 * the tapped view to the fragment's shared onClick handler.
 */
package com.main.partner.settings.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsVideoFileDownloadClick extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  SettingsVideoFileDownloadClick(SettingsFragment_ViewBinding binding,
      SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
