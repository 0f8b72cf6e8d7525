/*
 * Adds two page-callable methods to CircleWebJsBridge that forward copy-success and follows events
 * to listeners set through the setters. A call is dropped while its listener is null, and both
 * methods pass their arguments on unparsed; the page's message reaches onCopySuccess as its pid.
 */
package com.main.world.legend.view;

import android.webkit.JavascriptInterface;

import com.main.world.circle.activity.CircleWebJsBridge;

public class LegendActionJsBridge extends CircleWebJsBridge {
    private CopySuccessListener copySuccessListener;

    private FollowsListener followsListener;

    @JavascriptInterface
    public void showCopySuccessDialog(int type, String message) {
        if (copySuccessListener != null) copySuccessListener.onCopySuccess(type, message);
    }

    @JavascriptInterface
    public void showFollows(int page, String user, int point, int rev) {
        if (followsListener != null) followsListener.onFollows(page, user, point, rev);
    }

    public void setCopySuccessListener(CopySuccessListener listener) {
        this.copySuccessListener = listener;
    }

    public void setFollowsListener(FollowsListener followsListener) {
        this.followsListener = followsListener;
    }
}
