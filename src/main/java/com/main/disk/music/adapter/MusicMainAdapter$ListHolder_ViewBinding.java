/*
 * Wires the album row holder to its cover, title, description, playing-animation image and both
 * divider views, and releases all six on unbind. Lookups run when the binding is constructed;
 * unbind nulls the fields and then refuses a second call.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicMainAdapter$ListHolder_ViewBinding implements Unbinder {
    private MusicMainAdapter.ListHolder target;

    public MusicMainAdapter$ListHolder_ViewBinding(MusicMainAdapter.ListHolder target, View source) {
        this.target = target;

        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverIv'", ImageView.class);
        // Only the title id comes from androidx.core.R; the other ids come from the app's R
        // imported above.
        target.mTitleTv = Utils.findRequiredViewAsType(source, androidx.core.R.id.title, "field 'mTitleTv'", TextView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionTv'", TextView.class);
        target.mAnimIv = Utils.findRequiredViewAsType(source, R.id.music_playing_anim, "field 'mAnimIv'", ImageView.class);
        // findRequiredView returns a plain View, so no type check applies to the dividers.
        target.lineLong = Utils.findRequiredView(source, R.id.line_long, "field 'lineLong'");
        target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    }

    @Override
    public void unbind() {
        MusicMainAdapter.ListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoverIv = null;
        target.mTitleTv = null;
        target.mDescriptionTv = null;
        target.mAnimIv = null;
        target.lineLong = null;
        target.lineShort = null;
    }
}
