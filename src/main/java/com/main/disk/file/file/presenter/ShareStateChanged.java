/*
 * Forwards the FileSendModel returned by SharePresenterImpl.setTransferFlags to the view's
 * onSendChange, reaching the view through the presenter's static getView.
 */
package com.main.disk.file.file.presenter;

import com.main.disk.file.file.model.FileSendModel;
import com.main.disk.file.file.view2.FileSendView;

import rx.functions.Action1;

final class ShareStateChanged<T> implements Action1 {
    /**
     * Held only so the view can be fetched when the result arrives.
     */
    final SharePresenterImpl presenter;

    public void call(Object obj) {
        onSuccess((FileSendModel) obj);
    }

    public final void onSuccess(FileSendModel it) {
        FileSendView view = SharePresenterImpl.getView(this.presenter);
        view.onSendChange(it);
    }

    ShareStateChanged(SharePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
