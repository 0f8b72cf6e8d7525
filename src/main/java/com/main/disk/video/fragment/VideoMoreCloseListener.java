/*
 * Callbacks for the more-actions panel being clicked closed or destroyed.
 */
package com.main.disk.video.fragment;

/**
 * 用于点击关闭按钮的回调
 */
public interface VideoMoreCloseListener {
	void onClickToClose();
    void onVideoMoreDestroy();
}
