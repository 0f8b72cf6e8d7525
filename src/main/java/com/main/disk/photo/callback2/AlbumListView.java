/*
 * Callbacks the album list screen receives when the album list has loaded and when a new album has
 * been created.
 */
package com.main.disk.photo.callback2;

import com.main.disk.photo.model.AlbumIdModel;
import com.main.disk.photo.model.AlbumListModel;

/**
 * 相册列表页面接口
 *
 */

public interface AlbumListView extends PhotoView2{

    void getAlbumPhotoListFinish(AlbumListModel albumListModel);

    void createAlbumFinish(AlbumIdModel albumIdModel);
}
