/*
 * Finds the visit-time text view by id in the row view and assigns it to the holder's
 * tv_renect_visit field. unbind clears that field and its own holder reference, and throws if
 * called again.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleTopicListAdapter$ViewHolderTime_ViewBinding<T extends CircleTopicListAdapter.ViewHolderTime> implements Unbinder {
    protected T target;

    public CircleTopicListAdapter$ViewHolderTime_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_renect_visit = Utils.findRequiredViewAsType(source, R.id.tv_renect_visit, "field 'tv_renect_visit'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_renect_visit = null;

        this.target = null;
    }
}
