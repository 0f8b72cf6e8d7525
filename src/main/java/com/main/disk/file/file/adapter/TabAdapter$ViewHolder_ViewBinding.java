/*
 * Fills the title, underline and root fields of a TabAdapter row holder from its item view and
 * nulls them on unbind. A missing or mistyped id throws during construction, and a second unbind
 * throws because target is cleared on the first.
 */
package com.main.disk.file.file.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TabAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TabAdapter.ViewHolder target;

    public TabAdapter$ViewHolder_ViewBinding(TabAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // vLine is looked up as a plain View, so any view type with this id is accepted.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        TabAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.vLine = null;
        target.clRoot = null;
    }
}
