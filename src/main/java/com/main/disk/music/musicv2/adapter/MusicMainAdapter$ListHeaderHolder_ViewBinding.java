/*
 * Looks up the header row's title view by id into a MusicMainAdapter.ListHeaderHolder and later
 * clears it. A layout without that id makes the constructor fail, and a second unbind call throws
 * because the target is already null.
 */
package com.main.disk.music.musicv2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicMainAdapter$ListHeaderHolder_ViewBinding<T extends MusicMainAdapter.ListHeaderHolder>
        implements Unbinder {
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

        this.target = null;
    }
}
