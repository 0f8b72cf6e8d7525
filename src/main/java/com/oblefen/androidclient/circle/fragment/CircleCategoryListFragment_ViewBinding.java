/*
 * Looks up the category grid and the refresh layout in an inflated view, stores them in a
 * CircleCategoryListFragment's fields, and forwards grid taps to the fragment; unbind reverses
 * each step. A binding is built once per view and unbound once: the second unbind finds target
 * null and throws.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleCategoryListFragment_ViewBinding<T extends CircleCategoryListFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.mGridView so unbind can still reach the grid to drop its item
     * listener after the field is nulled.
     */
    private View gridView;

    public CircleCategoryListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.grid_circle_category, "field 'mGridView' and method 'onListItemClick'");
        target.mGridView = Utils.castView(view, R.id.grid_circle_category, "field 'mGridView'", GridView.class);
        gridView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the tapped position reaches the fragment; the parent, row view and row id
                // are dropped.
                target.onListItemClick(position);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGridView = null;
        target.mRefreshLayout = null;

        ((AdapterView<?>) gridView).setOnItemClickListener(null);
        gridView = null;

        // Clearing target last marks the binding spent.
        this.target = null;
    }
}
