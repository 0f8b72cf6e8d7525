/*
 * Forwards the ReceiveCodeListModel page from SharePresenterImpl.showTransferCount's loadSharePage
 * request to the view's onSendChange, reaching the view through getView.
 */
package com.main.disk.file.file.presenter;

import com.main.disk.file.file.model.ReceiveCodeListModel;
import com.main.disk.file.file.view2.FileSendView;

import rx.functions.Action1;

final class SharePageLoaded<T> implements Action1 {
    final SharePresenterImpl presenter;

    /**
     * The cast throws ClassCastException if anything but a ReceiveCodeListModel arrives.
     */
    public void call(Object obj) {
        onSuccess((ReceiveCodeListModel) obj);
    }

    public final void onSuccess(ReceiveCodeListModel it) {
        FileSendView view = SharePresenterImpl.getView(this.presenter);
        view.onSendChange(it);
    }

    SharePageLoaded(SharePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
