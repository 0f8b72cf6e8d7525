/*
 * Binds the GridView field of CircleTypeManageFragment from its layout and clears it on unbind.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleTypeManageFragment_ViewBinding implements Unbinder {
    private CircleTypeManageFragment target;

    @UiThread
    public CircleTypeManageFragment_ViewBinding(CircleTypeManageFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks grid_circle_type or it is not a GridView.
        target.categoryListview = Utils.findRequiredViewAsType(source, R.id.grid_circle_type, "field 'categoryListview'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleTypeManageFragment target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryListview = null;
    }
}
