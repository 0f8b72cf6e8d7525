/*
 * Callback the shot list adapter fires when a video thumbnail is tapped.
 */
package com.main.common.component.shot.adapter;

import com.main.common.component.shot.camera.FileItem;

public interface OnVideoPlayListener {
    void onVideoPlay(FileItem fileItem);
}
