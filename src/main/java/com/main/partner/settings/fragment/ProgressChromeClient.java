/*
 * Mirrors the web view's load progress in the fragment's progress bar.
 */
package com.main.partner.settings.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
   final AbsBaseH5Fragment fragment;

   ProgressChromeClient(AbsBaseH5Fragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onProgressChanged(WebView view, int newProgress) {
      // Progress events that arrive after the activity is gone or finishing are ignored.
      if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
      super.onProgressChanged(view, newProgress);
      if (fragment.progressBar != null) {
         // At 100 or more the bar is hidden, below that it is shown if hidden, and the value is
         // set in both cases; for example 40 shows the bar at 40.
         if (newProgress >= 100) {
            fragment.progressBar.setVisibility(View.GONE);
         } else if (fragment.progressBar.getVisibility() != View.VISIBLE)
            fragment.progressBar.setVisibility(View.VISIBLE);
         fragment.progressBar.setProgress(newProgress);
      }
   }
}
