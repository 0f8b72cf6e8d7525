/*
 * Declares the click callbacks of the video detail page: close, share, feedback, delete, download.
 */
package com.main.disk.video.fragment;

/**
 * 该接口用于播放详细页面的点击事件
 */
public interface VideoMoreActionListener {
	void onClickToClose();

	void onShareVideo();

	void onFeedback();

	void onDeleteVideo();

	void onDownloadVideo();
}
