/*
 * Passes the ReceivePermissionModel from SharePresenterImpl.renameTransfer's
 * checkReceivePermission request to the view's onSendEvent, fetching the view through the
 * presenter's static getView.
 */
package com.main.disk.file.file.presenter;

import com.main.disk.file.file.model.ReceivePermissionModel;
import com.main.disk.file.file.view2.FileSendView;

import rx.functions.Action1;

final class ShareReceiveLoaded<T> implements Action1 {
    final SharePresenterImpl presenter;

    /**
     * The cast throws ClassCastException if another type is emitted.
     */
    public void call(Object obj) {
        onSuccess((ReceivePermissionModel) obj);
    }

    public final void onSuccess(ReceivePermissionModel it) {
        FileSendView view = SharePresenterImpl.getView(this.presenter);
        view.onSendEvent(it);
    }

    ShareReceiveLoaded(SharePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
