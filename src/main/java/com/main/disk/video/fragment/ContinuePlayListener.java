/*
 * Declares the single callback invoked when a continue-play click happens.
 */
package com.main.disk.video.fragment;

public interface ContinuePlayListener {
	void onClickContinuePlay();
}
