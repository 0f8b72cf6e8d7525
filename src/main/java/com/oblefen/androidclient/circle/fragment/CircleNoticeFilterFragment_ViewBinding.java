/*
 * Binds the single grid view of CircleNoticeFilterFragment by id at construction and clears it on
 * unbind. A missing or mistyped grid view makes the constructor throw, and a second unbind throws
 * because target is already null.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleNoticeFilterFragment_ViewBinding<T extends CircleNoticeFilterFragment> implements Unbinder {

    protected T target;

    public CircleNoticeFilterFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_drawer_top, "field 'mGridView'", GridView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGridView = null;

        this.target = null;
    }
}
