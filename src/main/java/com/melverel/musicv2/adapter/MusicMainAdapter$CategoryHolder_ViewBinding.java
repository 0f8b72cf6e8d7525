/*
 * Looks up the category row's icon, title, count and short divider views inside the row's root
 * view and stores them in the holder's fields; unbind sets those four fields back to null. The
 * constructor must run before unbind.
 */
package com.melverel.musicv2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicMainAdapter$CategoryHolder_ViewBinding<T extends MusicMainAdapter.CategoryHolder> implements Unbinder {
    protected T target;

    public MusicMainAdapter$CategoryHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if the layout has no view with that id, and the quoted text
        // names the field in the error.
        target.mIconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
        target.mCountTv = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountTv'", TextView.class);
        target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIconIv = null;
        target.mTitleTv = null;
        target.mCountTv = null;
        target.lineShort = null;

        this.target = null;
    }
}
