/*
 * Binds the list header holder's single title view from the row and clears it again on unbind;
 * unbind may run only once, as the cleared target makes a second call throw.
 */
package com.main.disk.music.adapter;

import androidx.core.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MusicMainAdapter$ListHeaderHolder_ViewBinding implements Unbinder {
    private MusicMainAdapter.ListHeaderHolder target;

    public MusicMainAdapter$ListHeaderHolder_ViewBinding(MusicMainAdapter.ListHeaderHolder target, View source) {
        this.target = target;

        // Throws IllegalStateException if the row has no title view or it is not a TextView.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MusicMainAdapter.ListHeaderHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
    }
}
