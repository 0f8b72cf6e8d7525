/*
 * Holds one optional share listener and one optional jump listener and forwards calls to them.
 * Each setter replaces the previous listener and passing null removes it. A call made while no
 * listener is set is silently dropped.
 */
package com.oblefen.androidclient.UI;

/**
 * 分享页面和跳转页面事件分发器
 */
public class ShareJumpDispatcher {

    private ShareButtonListener onShareButtonClickListener = null;
    private JumpToPageListener jumpClickListener = null;

    public void setOnShareButtonClickListener(ShareButtonListener onShareButtonClickListener) {
        this.onShareButtonClickListener = onShareButtonClickListener;
    }

    public void setJumpToPageClickListener(JumpToPageListener jumpToPageClickListener) {
        this.jumpClickListener = jumpToPageClickListener;
    }

    public void shareWindows(String content) {
        if (onShareButtonClickListener != null) {
            onShareButtonClickListener.onShareButtonClick(content);
        }
    }

    public void jumpToLocalPage(String fileInfo, String fileursType) {
        if (jumpClickListener != null) {
            jumpClickListener.clicktojump(fileInfo, fileursType);
        }
    }
}
