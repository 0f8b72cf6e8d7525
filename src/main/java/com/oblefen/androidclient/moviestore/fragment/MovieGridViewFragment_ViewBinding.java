/*
 * Binds mGridView to the pull_refresh_grid view as a GridView, throwing if that view is missing or
 * of another type. unbind clears the field, and calling it a second time throws
 * IllegalStateException.
 */
package com.oblefen.androidclient.moviestore.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MovieGridViewFragment_ViewBinding<T extends MovieGridViewFragment> implements Unbinder {
    protected T target;

    public MovieGridViewFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mGridView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_grid, "field 'mGridView'", GridView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGridView = null;

        this.target = null;
    }
}
