/*
 * Callback that delivers the photos of a requested type as an album group list.
 */
package com.main.disk.photo.callback2;

import com.main.disk.photo.model.AlbumGroupList;

/**
 * 根据类型获取照片列表
 *
 */

public interface PhotoTypeView extends PhotoView2{

    void onGetPhotoTypeFinish(AlbumGroupList albumGroupList);

}
