/*
 * Hands the DataStringModel from SharePresenterImpl.loadShareInfo, which takes no arguments, to
 * the view's onSendEvent, reaching the view through getView.
 */
package com.main.disk.file.file.presenter;

import com.main.disk.file.file.model.DataStringModel;
import com.main.disk.file.file.view2.FileSendView;

import rx.functions.Action1;

final class ShareInfoLoaded<T> implements Action1 {
    final SharePresenterImpl presenter;

    /**
     * The cast throws ClassCastException if the stream emits another type.
     */
    public void call(Object obj) {
        onSuccess((DataStringModel) obj);
    }

    public final void onSuccess(DataStringModel it) {
        FileSendView view = SharePresenterImpl.getView(this.presenter);
        view.onSendEvent(it);
    }

    ShareInfoLoaded(SharePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
