/*
 * Callback to which ShareJumpDispatcher.shareWindows forwards its content string.
 */
package com.oblefen.androidclient.UI;

/**
 * 分享按钮监听器
 */
public interface ShareButtonListener {
    void onShareButtonClick(String content);
}
