/*
 * Connects a category row holder to its row views: the constructor looks up the icon, title, count
 * and short divider and stores them in the holder's fields, and unbind sets those fields back to
 * null.
 */
package com.main.disk.music.adapter;

import androidx.core.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MusicMainAdapter$CategoryHolder_ViewBinding implements Unbinder {
    private MusicMainAdapter.CategoryHolder target;

    public MusicMainAdapter$CategoryHolder_ViewBinding(MusicMainAdapter.CategoryHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException at once if the id is missing from the row or,
        // for the typed ones, the view has another class; the quoted field name appears in that
        // error.
        target.mIconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
        target.mCountTv = Utils.findRequiredViewAsType(source, com.oblefen.androidclient.R.id.count, "field 'mCountTv'", TextView.class);
        target.lineShort = Utils.findRequiredView(source, com.oblefen.androidclient.R.id.line_short, "field 'lineShort'");
    }

    @Override
    public void unbind() {
        MusicMainAdapter.CategoryHolder target = this.target;
        // A second unbind throws, because target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconIv = null;
        target.mTitleTv = null;
        target.mCountTv = null;
        target.lineShort = null;
    }
}
