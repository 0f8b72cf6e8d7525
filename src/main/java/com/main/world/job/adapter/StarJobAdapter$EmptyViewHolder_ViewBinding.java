/*
 * Binds and unbinds the single TextView of StarJobAdapter's empty-state holder. The constructor
 * looks up R.id.text in the row view and stores it in textView, and unbind clears it again.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class StarJobAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
    private StarJobAdapter.EmptyViewHolder target;

    @UiThread
    public StarJobAdapter$EmptyViewHolder_ViewBinding(StarJobAdapter.EmptyViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarJobAdapter.EmptyViewHolder target = this.target;
        // Nulling target before clearing the fields means a second unbind call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
