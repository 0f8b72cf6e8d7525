/*
 * Butter Knife binding that looks up the refresh layout and the list view by id in the inflated
 * view and stores them in the fragment's package-visible fields. unbind later sets both fields
 * back to null.
 */
package com.oblefen.androidclient.dynamic.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MyFavoriteFragment_ViewBinding<T extends MyFavoriteFragment> implements Unbinder {
    protected T target;

    public MyFavoriteFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_favorite, "field 'mListView'", ListViewExtensionFooter.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mListView = null;

        this.target = null;
    }
}
