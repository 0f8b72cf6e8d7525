/*
 * Receives the result of the share request, casts it to EmptyResultModel and forwards it to the
 * presenter's current view as a PhotoBackupView.
 */
package com.main.disk.photo.backup;

import com.main.common.component.base.MVP.OnFinishListener;
import com.main.disk.photo.callback2.PhotoBackupView;
import com.main.disk.photo.model.EmptyResultModel;

class ShareCallback implements OnFinishListener {

    final AlbumShareePresenter presenter;

    ShareCallback(AlbumShareePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish(Object data) {
        // A result of any other type makes this cast throw ClassCastException.
        onShareFinished((EmptyResultModel) data);
    }

    public void onShareFinished(EmptyResultModel data) {

        // The view is read when the request finishes, not when it was sent; if getView() returns
        // null at that point, the result is dropped.
        PhotoBackupView photoBackupView = (PhotoBackupView) presenter.getView();
        if (photoBackupView == null) {
            return;
        }

        photoBackupView.showBackupResult(data);
    }
}
