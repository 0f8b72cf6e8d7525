/*
 * Forwards a debounced tap on the start/pause-all button to the fragment's onStartOrPauseAllClick,
 * which applies its own 1500L throttle check on top of the debounce.
 */
package com.main.disk.music.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartOrPauseAllClickListener extends DebouncingOnClickListener {
  final MusicDownloadingFragment_ViewBinding binding;

  final MusicDownloadingFragment fragment;

  StartOrPauseAllClickListener(MusicDownloadingFragment_ViewBinding binding,
          MusicDownloadingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onStartOrPauseAllClick();
  }
}
