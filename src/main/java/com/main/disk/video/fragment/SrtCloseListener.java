/*
 * Declares the single callback invoked when the subtitle panel is clicked closed.
 */
package com.main.disk.video.fragment;

/**
 * 该接口用于关闭字幕界面的回调
 */
public interface SrtCloseListener {
	void onSrtClickToClose();
}
