/*
 * Callbacks for encrypted photo detail: one delivers a detail page along with the start, limit,
 * folder and order mode it used, and the other delivers a changed result.
 */
package com.main.disk.photo.callback2;

import com.main.disk.smartalbum.model.AlbumDetailModel;

public interface EncryptPhotoView extends PhotoView2 {

    void getEncryptPhotoListDetailFinish(AlbumDetailModel data, int start, int limit,
                                         String folderId, String orderMode);

    void changeEncryptPhotoFinish(AlbumDetailModel photoListModel);
}
