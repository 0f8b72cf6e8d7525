/*
 * Adapts a Kotlin one-argument function into a row tap for EditableFileAdapter. invoke casts its
 * argument to View, and onClick passes the bound FileShareModel to the adapter's listener, if one
 * is set; invoke returns Unit.
 */
package com.main.disk.file.file.adapter;

import android.view.View;

import com.main.disk.file.file.model.FileShareModel;

final class ItemClickHandler extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    final EditableFileAdapter adapter;
    final FileShareModel model;

    @Override
    public Object invoke(Object obj) {
        onClick((View) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void onClick(View view) {
        OnShareItemClickListener listener = EditableFileAdapter.getListener(this.adapter);
        if (listener != null) {
            FileShareModel fileShareModel = model;
            listener.onShareItemClick(fileShareModel);
        }
    }

    ItemClickHandler(EditableFileAdapter editableFileAdapter, FileShareModel fileShareModel) {
        // Arity 1 matches the single View argument of invoke.
        super(1);
        this.adapter = editableFileAdapter;
        model = fileShareModel;
    }
}
