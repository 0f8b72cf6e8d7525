/*
 * Looks up the recent-visit text view in the row and assigns it to ViewHolderTime, throwing if the
 * id is absent; unbind clears that field and the target, and throws if the bindings were already
 * cleared.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BrowsePostListAdapter$ViewHolderTime_ViewBinding<T extends BrowsePostListAdapter.ViewHolderTime> implements Unbinder {
    protected T target;

    public BrowsePostListAdapter$ViewHolderTime_ViewBinding(T target, View view) {
        this.target = target;
        target.tv_renect_visit = Utils.findRequiredViewAsType(view, R.id.tv_renect_visit, "field 'tv_renect_visit'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_renect_visit = null;

        this.target = null;
    }
}
