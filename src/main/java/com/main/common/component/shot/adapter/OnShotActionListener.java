/*
 * Long-press callback from the shot list; the adapter passes type 0 for a picture, 1 for audio and
 * 2 for a video.
 */
package com.main.common.component.shot.adapter;

import com.main.common.component.shot.camera.FileItem;

public interface OnShotActionListener {
    void onAction(int type, FileItem fileItem);
}
