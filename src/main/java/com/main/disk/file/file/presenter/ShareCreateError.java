/*
 * Prints the stack trace of any non-null error from SharePresenterImpl.showTransferItemFlag's
 * createShare request; one stateless INSTANCE serves all.
 */
package com.main.disk.file.file.presenter;

import rx.functions.Action1;

final class ShareCreateError<T> implements Action1 {
    public static final ShareCreateError INSTANCE = new ShareCreateError<>();

    public void call(Object obj) {
        onError((Throwable) obj);
    }

    public final void onError(Throwable it) {
        if (it != null) it.printStackTrace();
    }
}
