/*
 * Callbacks for photo selection: show and hide progress, and report the photo list after photos
 * are added or removed.
 */
package com.main.disk.photo.callback2;

import com.main.disk.photo.model.PhotoListModel;

public interface PhotoSelectionView extends PhotoView2 {

    void showProgress();

    void hideProgress();

    void onPhotoAdded(PhotoListModel photoList);

    void onPhotoRemoved(PhotoListModel photoList);
}
