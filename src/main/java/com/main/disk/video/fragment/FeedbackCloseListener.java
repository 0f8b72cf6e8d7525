/*
 * Declares the single callback invoked when the feedback panel's close is clicked.
 */
package com.main.disk.video.fragment;

/**
 * 该接口用于关闭反馈界面（点击关闭按钮）的回调
 */
public interface FeedbackCloseListener {
	void onFeedbackClickToClose();
}
