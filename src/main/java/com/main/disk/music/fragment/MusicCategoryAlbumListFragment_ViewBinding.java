/*
 * Binds the four required views of MusicCategoryAlbumListFragment from its root view and clears
 * them on unbind.
 */
package com.main.disk.music.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MusicCategoryAlbumListFragment_ViewBinding implements Unbinder {

    private MusicCategoryAlbumListFragment target;

    @UiThread
    public MusicCategoryAlbumListFragment_ViewBinding(MusicCategoryAlbumListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when a view is missing or has
        // the wrong type, so the layout must hold all four ids.
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicCategoryAlbumListFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.mPullToRefreshLayout = null;
        target.mEmptyView = null;
        target.mListView = null;
        target.autoScrollBackLayout = null;
    }
}
