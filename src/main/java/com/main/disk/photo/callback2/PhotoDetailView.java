/*
 * Callback that hands the photo list of an album to the view as a string list model.
 */
package com.main.disk.photo.callback2;

import com.main.disk.photo.model.StringListModel;

/**
 * 相册内照片列表页面接口
 *
 */

public interface PhotoDetailView extends PhotoView2 {

    void showPhotoDetail(StringListModel detailModel);
}
