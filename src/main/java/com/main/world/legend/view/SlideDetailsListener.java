/*
 * Callbacks from a two-page sliding details view: progress while the slide animates and a change
 * of drag direction, each with a DetailsState.
 */
package com.main.world.legend.view;

public interface SlideDetailsListener {

    /**
     * 上划 / 下划 动画过程中进度变化
     */
    void onSlideProgress(float progress, DetailsState currentState);

    /**
     * 拖拽方向发生改变
     */
    void onStateChanged(DetailsState currentPage);
}
