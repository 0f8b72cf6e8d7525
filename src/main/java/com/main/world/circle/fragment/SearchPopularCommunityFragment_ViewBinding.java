/*
 * Looks up the required recycler view in a SearchPopularCommunityFragment's inflated layout and
 * stores it on the fragment; unbind later clears that field and this binding's own reference.
 */
package com.main.world.circle.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SearchPopularCommunityFragment_ViewBinding implements Unbinder {

    private SearchPopularCommunityFragment target;

    @UiThread
    public SearchPopularCommunityFragment_ViewBinding(SearchPopularCommunityFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchPopularCommunityFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
