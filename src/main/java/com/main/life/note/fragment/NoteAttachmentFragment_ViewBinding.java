/*
 * Binds the fragment's recycler view and empty view from the inflated layout, failing if either id
 * is missing. Unbind clears both fields so the fragment keeps no reference to the destroyed view.
 */
package com.main.life.note.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class NoteAttachmentFragment_ViewBinding implements Unbinder {
    private NoteAttachmentFragment target;

    @UiThread
    public NoteAttachmentFragment_ViewBinding(NoteAttachmentFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteAttachmentFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
