/*
 * A one-argument Kotlin lambda that serves as the cancel button's click handler: invoke casts its
 * argument to a View and dismisses the check dialog it was built with.
 */
package com.main.disk.file.file.fragment;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CancelClickListener extends Lambda implements Function1 {
    CancelClickListener(FileCheckDialogFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object view) {
        this.onCancelClick((View) view);
        return Unit.INSTANCE;
    }

    public final void onCancelClick(View it) {
        this.fragment.dismiss();
    }

    final FileCheckDialogFragment fragment;
}
