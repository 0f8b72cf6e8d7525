/*
 * Prints the stack trace of any non-null error from SharePresenterImpl.renameTransfer's permission
 * check; one stateless INSTANCE is shared.
 */
package com.main.disk.file.file.presenter;

import rx.functions.Action1;

final class ShareReceiveError<T> implements Action1 {
    public static final ShareReceiveError INSTANCE = new ShareReceiveError<>();

    public void call(Object obj) {
        onError((Throwable) obj);
    }

    public final void onError(Throwable it) {
        if (it != null) it.printStackTrace();
    }
}
