/*
 * Forwards a debounced tap on the clear button to the fragment's onRemoveAllClick, which opens the
 * remove-all confirmation dialog before anything is cancelled.
 */
package com.main.disk.music.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RemoveAllClickListener extends DebouncingOnClickListener {
  final MusicDownloadingFragment_ViewBinding binding;

  final MusicDownloadingFragment fragment;

  RemoveAllClickListener(MusicDownloadingFragment_ViewBinding binding,
          MusicDownloadingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onRemoveAllClick();
  }
}
