/*
 * Callback through which an album's file list is handed to the view.
 */
package com.main.disk.photo.callback2;

import com.main.disk.photo.model.PhotoPlaceholderModel;

/**
 * 相册下面文件列表
 *
 */

public interface FileListView extends PhotoView2{

    void showFileList(PhotoPlaceholderModel photoModel);
}
