/*
 * Single callback that carries an album id model after an album name is submitted.
 */
package com.main.disk.photo.callback2;

import com.main.disk.photo.model.AlbumIdModel;

/**
 * 相册重命名类
 *
 */

public interface PhotoRenameView extends PhotoView2{

    void onRenameFinish(AlbumIdModel albumIdModel);

}
