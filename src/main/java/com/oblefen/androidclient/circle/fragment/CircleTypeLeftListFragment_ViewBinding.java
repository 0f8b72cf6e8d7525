/*
 * Attaches the category list fragment's ListView to mListView. unbind() nulls it and clears the
 * target; a second call throws because the target is already null.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CircleTypeLeftListFragment_ViewBinding<T extends CircleTypeLeftListFragment> implements Unbinder {
    protected T target;

    public CircleTypeLeftListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;

        this.target = null;
    }
}
