/*
 * Callback that delivers the loaded encrypted photo list as an album list model.
 */
package com.main.disk.photo.callback2;

import com.main.disk.photo.model.AlbumListModel;

public interface EncryptPhotoListView extends PhotoView2{
    void getEncryptPhotoListFinish(AlbumListModel albumListModel);
}
