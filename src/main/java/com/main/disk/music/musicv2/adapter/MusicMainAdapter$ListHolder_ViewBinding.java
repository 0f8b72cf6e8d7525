/*
 * Fills a MusicMainAdapter.ListHolder with the album row's cover, title, description, playing
 * animation and both divider views, each found by id in the inflated row. Every lookup is
 * required, so a layout lacking any of the six ids fails at construction. unbind releases the same
 * six fields and then drops the target, which makes it a one-shot call.
 */
package com.main.disk.music.musicv2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicMainAdapter$ListHolder_ViewBinding<T extends MusicMainAdapter.ListHolder>
        implements Unbinder {
    protected T target;

    public MusicMainAdapter$ListHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionTv'", TextView.class);
        target.mAnimIv = Utils.findRequiredViewAsType(source, R.id.music_playing_anim, "field 'mAnimIv'", ImageView.class);

        // Both dividers are bound as plain views because the holder only toggles their visibility
        // between the long and the short line.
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
