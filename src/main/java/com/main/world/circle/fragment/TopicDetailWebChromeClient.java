/*
 * Feeds page load progress into the fragment's progress bar and restores a scroll offset when
 * loading completes. It also sends JavaScript alert and confirm requests to the fragment's
 * dialogs.
 */
package com.main.world.circle.fragment;


import com.oblefen.androidclient.circle.fragment.TopicDetailFragment;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.main.common.view.BaseWebChromeClient;
import com.common.log.Logger;

class TopicDetailWebChromeClient extends BaseWebChromeClient {
    final TopicDetailFragment fragment;

    TopicDetailWebChromeClient(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        // Progress is ignored once the fragment has lost its activity or the activity is
        // finishing.
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.getActivity().isFinishing()) {
            return;
        }
        super.onProgressChanged(webView, i);
        // Once urlOpened is set, progress no longer moves the bar or restores the scroll.
        if (!fragment.urlOpened) {
            if (i == 100) {
                // At 100 the scroll runs 50 ms later, to y = replyCount; a replyCount of 300
                // scrolls to 300 pixels.
                fragment.contentView.postDelayed(TopicDetailWebChromeClient.this::restoreScrollPosition, 50L);
            }
            fragment.mProgressBar.setProgress(i);
        }
    }

    private void restoreScrollPosition() {
        if (fragment.contentView != null) {
            fragment.contentView.scrollTo(0, fragment.replyCount);
            Logger.debug("TopicDetailFragment", "--mLastPosition--" + fragment.replyCount);
        }
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        // Returning true means the fragment's dialog must settle jsResult.
        fragment.showAlertDialog(message, jsResult);
        return true;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        fragment.showConfirmDialog(message, jsResult);
        return true;
    }
}
