package com.main.disk.music.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on the "select all" view to the fragment's onSelectAll. The ButterKnife
 * base class drops rapid repeat clicks.
 */
class MusicSelectAllClickListener extends DebouncingOnClickListener {
  final MusicManageFragment_ViewBinding binding;

  final MusicManageFragment fragment;

  MusicSelectAllClickListener(MusicManageFragment_ViewBinding binding,
      MusicManageFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onSelectAll();
  }
}
