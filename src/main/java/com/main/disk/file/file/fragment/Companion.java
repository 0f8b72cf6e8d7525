/*
 * A one-argument Kotlin lambda that serves as the confirm button's click handler for
 * FileCheckDialogFragment. It goes ahead only when the network is available. When offline it shows
 * a network error toast and leaves the dialog open. When online it runs the fragment's
 * FileActionCallback, if one is set, and then dismisses the dialog.
 */
package com.main.disk.file.file.fragment;

import android.view.View;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class Companion extends Lambda implements Function1 {
    Companion(FileCheckDialogFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object view) {
        this.onKnowClick((View) view);
        return Unit.INSTANCE;
    }

    public final void onKnowClick(View it) {
        boolean hasNetwork = false;
        if (NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            hasNetwork = true;
        } else {
            ToastUtils.showNetworkError(this.fragment.getActivity());
        }
        if (!hasNetwork) {
            return;
        } else {
            if (this.fragment.getListener() != null) {
                FileActionCallback cb = this.fragment.getListener();
                if (cb == null) {
                    Intrinsics.throwNpe();
                }

                cb.execute();
            }

            // The dialog is dismissed online whether or not a callback was set, and it is never
            // dismissed while offline.
            this.fragment.dismiss();
        }
    }

    final FileCheckDialogFragment fragment;
}
