/*
 * Binds the four annotated views of MusicCategoryAlbumListFragment from an inflated view into the
 * target's fields, and unbind clears them. The binding holds the target until unbind, and a second
 * unbind call throws.
 */
package com.main.disk.music.musicv2.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MusicCategoryAlbumListFragment_ViewBinding<T extends MusicCategoryAlbumListFragment> implements Unbinder {
    protected T target;

    public MusicCategoryAlbumListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required, so a view missing from the layout or of the wrong type fails
        // here and not later as a null field.
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Setting target to null at the end marks the binding as spent, so a second call ends up
        // here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mPullToRefreshLayout = null;
        target.mEmptyView = null;
        target.mListView = null;
        target.autoScrollBackLayout = null;

        this.target = null;
    }
}
