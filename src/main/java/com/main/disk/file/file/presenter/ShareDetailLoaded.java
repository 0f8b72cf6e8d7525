/*
 * Forwards the StringMapModel returned by SharePresenterImpl.hideTransfer's request to the view's
 * onSendEvent, reaching the view through the presenter's static getView.
 */
package com.main.disk.file.file.presenter;

import com.main.disk.file.file.model.StringMapModel;
import com.main.disk.file.file.view2.FileSendView;

import rx.functions.Action1;

final class ShareDetailLoaded<T> implements Action1 {
    final SharePresenterImpl presenter;

    /**
     * The cast fails with ClassCastException for any other emitted type.
     */
    public void call(Object obj) {
        onSuccess((StringMapModel) obj);
    }

    public final void onSuccess(StringMapModel it) {
        FileSendView view = SharePresenterImpl.getView(this.presenter);
        view.onSendEvent(it);
    }

    ShareDetailLoaded(SharePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
