/*
 * Passes the BaseRxModel returned by SharePresenterImpl.submitReport to the view's onSendEvent,
 * fetching the view from the presenter through its static getView.
 */
package com.main.disk.file.file.presenter;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.file.file.view2.FileSendView;

import rx.functions.Action1;

final class ReportSubmitted<T> implements Action1 {
    /**
     * Held only to reach the presenter's private view when the result arrives.
     */
    final SharePresenterImpl presenter;

    public void call(Object obj) {
        onSuccess((BaseRxModel) obj);
    }

    public final void onSuccess(BaseRxModel it) {
        FileSendView view = SharePresenterImpl.getView(this.presenter);
        view.onSendEvent(it);
    }

    ReportSubmitted(SharePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
