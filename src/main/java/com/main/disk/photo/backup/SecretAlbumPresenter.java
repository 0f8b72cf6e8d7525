/*
 * Supplies a presenter for a PhotoView2. create builds a new PhotoBackupBusiness on each call and
 * attaches the view, while attachView gives the view to detach when the presenter is not null.
 */
package com.main.disk.photo.backup;

import com.main.common.component.base.MVP.WeakPresenterHost;
import com.main.disk.photo.callback2.PhotoView2;

public abstract class SecretAlbumPresenter extends WeakPresenterHost<PhotoView2> {

    public static SecretAlbumPresenter create(PhotoView2 view) {
        SecretAlbumPresenter presenter = new PhotoBackupBusiness();
        presenter.attach(view);
        return presenter;
    }

    public static void attachView(SecretAlbumPresenter presenter, PhotoView2 view) {
        if (presenter == null) {
            return;
        }


        if (presenter instanceof SecretAlbumPresenter) {
            presenter.detach(view);
        }
    }
}
