/*
 * SurfaceVideoView's repeating handler message reports its seek position through onProgress.
 */
package com.main.common.component.shot.views;

public interface ProgressCallback {
    void onProgress(int position);
}
