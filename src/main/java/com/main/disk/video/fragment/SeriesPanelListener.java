/*
 * Callbacks from a series panel: an item clicked, close clicked, and the panel destroyed.
 */
package com.main.disk.video.fragment;

import com.main.disk.video.model2.MovieItem;

/**
 * 视频剧集界面回调接口
 */
public interface SeriesPanelListener {
	boolean onSeriesItemClick(MovieItem item);
	boolean onSeriesCloseClick();
	boolean onSeriesDestroy();
}
