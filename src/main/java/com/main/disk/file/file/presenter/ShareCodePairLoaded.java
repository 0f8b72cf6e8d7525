/*
 * Forwards the ShareDetailModel loaded by SharePresenterImpl.showTransferPair for a share code and
 * receive code pair to the view's onSendEvent, via getView.
 */
package com.main.disk.file.file.presenter;

import com.main.disk.file.file.model.ShareDetailModel;
import com.main.disk.file.file.view2.FileSendView;

import rx.functions.Action1;

final class ShareCodePairLoaded<T> implements Action1 {
    final SharePresenterImpl presenter;

    /**
     * The cast throws ClassCastException if the stream emits a different type.
     */
    public void call(Object obj) {
        onSuccess((ShareDetailModel) obj);
    }

    public final void onSuccess(ShareDetailModel it) {
        FileSendView view = SharePresenterImpl.getView(this.presenter);
        view.onSendEvent(it);
    }

    ShareCodePairLoaded(SharePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
