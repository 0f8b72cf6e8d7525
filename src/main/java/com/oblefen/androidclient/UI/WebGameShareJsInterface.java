package com.oblefen.androidclient.UI;

import android.webkit.JavascriptInterface;

/**
 * The object a game or campaign page calls (as "JSInterface2WebGameShare") to open an app page or
 * to share; each call is passed to the listener the screen set.
 */
public class WebGameShareJsInterface {

    public interface OnJumpToPageClickListener {
        void onJumpToPage(String page, String params);
    }

    public interface OnShareButtonClickListener {
        void onShareButtonClick(String shareData);
    }

    private OnJumpToPageClickListener jumpToPageClickListener;
    private OnShareButtonClickListener shareButtonClickListener;

    public void setJumpToPageClickListener(OnJumpToPageClickListener listener) {
        this.jumpToPageClickListener = listener;
    }

    public void setOnShareButtonClickListener(OnShareButtonClickListener listener) {
        this.shareButtonClickListener = listener;
    }

    @JavascriptInterface
    public void jumpToPage(String page, String params) {
        if (jumpToPageClickListener != null) {
            jumpToPageClickListener.onJumpToPage(page, params);
        }
    }

    @JavascriptInterface
    public void share(String shareData) {
        if (shareButtonClickListener != null) {
            shareButtonClickListener.onShareButtonClick(shareData);
        }
    }
}
