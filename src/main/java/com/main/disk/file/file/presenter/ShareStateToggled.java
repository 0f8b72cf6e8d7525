/*
 * Forwards the ReceiveCodeModel from the updateShareState request of
 * SharePresenterImpl.setTransferState to the view's onSendRemove, reaching the view through
 * getView.
 */
package com.main.disk.file.file.presenter;

import com.main.disk.file.file.model.ReceiveCodeModel;
import com.main.disk.file.file.view2.FileSendView;

import rx.functions.Action1;

final class ShareStateToggled<T> implements Action1 {
    final SharePresenterImpl presenter;

    /**
     * The cast throws ClassCastException if another type is emitted.
     */
    public void call(Object obj) {
        onSuccess((ReceiveCodeModel) obj);
    }

    public final void onSuccess(ReceiveCodeModel it) {
        FileSendView view = SharePresenterImpl.getView(this.presenter);
        view.onSendRemove(it);
    }

    ShareStateToggled(SharePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
