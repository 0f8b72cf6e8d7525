/*
 * Fills the list header holder's single title field from the row view on construction and nulls it
 * on unbind, which throws if called a second time.
 */
package com.melverel.musicv2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicMainAdapter$ListHeaderHolder_ViewBinding<T extends MusicMainAdapter.ListHeaderHolder> implements Unbinder {
    protected T target;

    public MusicMainAdapter$ListHeaderHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleTv = null;

        // Dropping the target is what makes a repeated unbind fail at the check above.
        this.target = null;
    }
}
