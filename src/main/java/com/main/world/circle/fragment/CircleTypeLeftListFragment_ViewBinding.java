/*
 * Binds the ListView field of CircleTypeLeftListFragment to the standard list id, and clears it
 * again on unbind.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CircleTypeLeftListFragment_ViewBinding implements Unbinder {
    private CircleTypeLeftListFragment target;

    @UiThread
    public CircleTypeLeftListFragment_ViewBinding(CircleTypeLeftListFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks the list view or it is not a ListView.
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleTypeLeftListFragment target = this.target;
        // Calling unbind a second time throws, since the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
