/*
 * Prints the stack trace of any non-null error from SharePresenterImpl.loadShareInfo; stateless,
 * so one INSTANCE is shared.
 */
package com.main.disk.file.file.presenter;

import rx.functions.Action1;

final class ShareInfoError<T> implements Action1 {
    public static final ShareInfoError INSTANCE = new ShareInfoError<>();

    public void call(Object obj) {
        onError((Throwable) obj);
    }

    public final void onError(Throwable it) {
        if (it != null) it.printStackTrace();
    }
}
