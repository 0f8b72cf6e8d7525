/*
 * Supplies a presenter bound to a PhotoBaseView. create takes the presenter from the application's
 * getPhotoBackupController rather than constructing one, and attaches the view to it; attachView
 * hands the view to detach when the presenter is not null.
 */
package com.main.disk.photo.backup;

import com.main.common.component.base.MVP.WeakPresenterHost;
import com.main.disk.photo.callback2.PhotoBaseView;
import com.oblefen.androidclient.DiskApplication;

public abstract class AlbumPresenter extends WeakPresenterHost<PhotoBaseView> {

    public static AlbumPresenter create(PhotoBaseView view) {
        AlbumPresenter presenter = DiskApplication.getInstance().getPhotoBackupController();
        presenter.attach(view);
        return presenter;
    }

    public static void attachView(AlbumPresenter presenter, PhotoBaseView view) {
        if (presenter == null) {
            return;
        }

        if (presenter instanceof AlbumPresenter) {
            presenter.detach(view);
        }
    }
}
