package com.main.world.circle.view;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Chrome client of a {@link VideoEnabledWebView}: a page's full-screen video is shown in the
 * video container while the normal content is hidden, and put back when the video leaves full
 * screen.
 */
public class VideoChromeClient extends WebChromeClient {

    private final View nonVideoView;
    private final ViewGroup videoContainer;
    private View videoView;
    private CustomViewCallback videoCallback;

    public VideoChromeClient(View nonVideoView, ViewGroup videoContainer) {
        this.nonVideoView = nonVideoView;
        this.videoContainer = videoContainer;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoCallback = callback;
        nonVideoView.setVisibility(View.INVISIBLE);
        videoContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if (videoView == null) {
            return;
        }
        videoContainer.setVisibility(View.INVISIBLE);
        videoContainer.removeView(videoView);
        nonVideoView.setVisibility(View.VISIBLE);
        if (videoCallback != null) {
            videoCallback.onCustomViewHidden();
        }
        videoView = null;
        videoCallback = null;
    }

    /** Whether a video is shown full screen now. */
    public boolean isVideoFullscreen() {
        return videoView != null;
    }
}
