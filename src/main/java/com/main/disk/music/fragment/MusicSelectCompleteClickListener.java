package com.main.disk.music.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on the "select complete" view to the fragment's onSelectComplete. The
 * ButterKnife base class filters rapid repeat clicks.
 */
class MusicSelectCompleteClickListener extends DebouncingOnClickListener {
  final MusicManageFragment_ViewBinding binding;

  final MusicManageFragment fragment;

  MusicSelectCompleteClickListener(MusicManageFragment_ViewBinding binding,
      MusicManageFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onSelectComplete();
  }
}
