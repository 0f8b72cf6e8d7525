/*
 * Receives the outcome of the start-all network tip: onAllowed flips the fragment's allStarted
 * flag and redraws the button, while onDenied changes nothing.
 */
package com.main.disk.music.fragment;

import com.main.disk.music.util.NetworkTipCallback;

class StartAllNetworkTipCallback implements NetworkTipCallback {
  final MusicDownloadingFragment fragment;

  StartAllNetworkTipCallback(MusicDownloadingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAllowed(int actionType) {
    fragment.allStarted = !fragment.allStarted;
    fragment.updateStartPauseButton();
  }

  @Override
  public void onDenied(int actionType) {}
}
