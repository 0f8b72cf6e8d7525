/*
 * SurfaceVideoView calls this with true after starting playback and false after pausing.
 */
package com.main.common.component.shot.views;

public interface PlayStateCallback {
    // 播放状态发生了变化
    void onStateChanged(boolean played);
}
