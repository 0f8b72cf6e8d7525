/*
 * Builds presenters for an SdPhotoView. create makes a new ChooseFolderPresenterImpl on each call
 * and attaches the view, and attachView passes a view to detach on a non-null presenter.
 */
package com.main.disk.photo.backup;

import com.main.common.component.base.MVP.WeakPresenterHost;
import com.main.disk.photo.callback2.SdPhotoView;

public abstract class ChooseFolderPresenter extends WeakPresenterHost<SdPhotoView> {

    public static ChooseFolderPresenter create(SdPhotoView view) {
        ChooseFolderPresenter presenter = new ChooseFolderPresenterImpl();
        presenter.attach(view);
        return presenter;
    }

    public static void attachView(ChooseFolderPresenter presenter, SdPhotoView view) {
        if (presenter == null) {
            return;
        }

        if (presenter instanceof ChooseFolderPresenter) {
            presenter.detach(view);
        }
    }
}
