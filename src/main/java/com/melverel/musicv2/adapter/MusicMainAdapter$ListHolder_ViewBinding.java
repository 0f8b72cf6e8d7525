/*
 * Finds the album row's cover, title, description, playing-animation icon and both divider lines
 * in the row view and assigns them to the holder; unbind sets all six fields back to null. Unbind
 * must follow construction and works only once, because a second call throws.
 */
package com.melverel.musicv2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicMainAdapter$ListHolder_ViewBinding<T extends MusicMainAdapter.ListHolder> implements Unbinder {
    protected T target;

    public MusicMainAdapter$ListHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionTv'", TextView.class);
        target.mAnimIv = Utils.findRequiredViewAsType(source, R.id.music_playing_anim, "field 'mAnimIv'", ImageView.class);
        // The divider lines are fetched as plain View with no type check, since the adapter only
        // changes their visibility.
        target.lineLong = Utils.findRequiredView(source, R.id.line_long, "field 'lineLong'");
        target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCoverIv = null;
        target.mTitleTv = null;
        target.mDescriptionTv = null;
        target.mAnimIv = null;
        target.lineLong = null;
        target.lineShort = null;

        this.target = null;
    }
}
