/*
 * Callback the shot list adapter fires when a picture is tapped.
 */
package com.main.common.component.shot.adapter;

import com.main.common.component.shot.camera.FileItem;

public interface OnShotItemClickListener {
    void onItemClick(FileItem fileItem);
}
