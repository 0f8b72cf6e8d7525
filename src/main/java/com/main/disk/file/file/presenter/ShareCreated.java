/*
 * Sends the PidModel returned by the createShare request of
 * SharePresenterImpl.showTransferItemFlag, and so of showTransferItem, to the view's onSendEvent.
 */
package com.main.disk.file.file.presenter;

import com.main.disk.file.file.model.PidModel;
import com.main.disk.file.file.view2.FileSendView;

import rx.functions.Action1;

final class ShareCreated<T> implements Action1 {
    final SharePresenterImpl presenter;

    /**
     * The cast throws ClassCastException if another type is emitted.
     */
    public void call(Object obj) {
        onSuccess((PidModel) obj);
    }

    public final void onSuccess(PidModel it) {
        FileSendView view = SharePresenterImpl.getView(this.presenter);
        view.onSendEvent(it);
    }

    ShareCreated(SharePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
