/*
 * Adds the ivAllRed ImageView to the base home list binding, and unbind clears it before the base
 * cleanup runs.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class YYWHomeListFragment_ViewBinding extends AbsHomeListFragment_ViewBinding {
    private YYWHomeListFragment target;

    public YYWHomeListFragment_ViewBinding(YYWHomeListFragment target, View source) {
        super(target, source);
        this.target = target;
        // This is an optional lookup, so ivAllRed stays null when the layout has no such view and
        // users must null-check it.
        target.ivAllRed= Utils.findOptionalViewAsType(source, R.id.iv_all_red, "field 'ivAllRed'", ImageView.class);
    }

    @Override
    public void unbind() {
        YYWHomeListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivAllRed = null;

        super.unbind();
    }
}
