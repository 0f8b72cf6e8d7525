/*
 * Butter Knife binding for the album list fragment: the constructor looks up the four required
 * views in the inflated layout by id and stores them in the target's fields, and unbind clears
 * them again. The lookup throws if the layout lacks any of these ids, with the field name in the
 * message.
 */
package com.melverel.musicv2.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * 音乐 专辑列表页 绑定
 */
public class MusicCategoryAlbumListFragment_ViewBinding<T extends MusicCategoryAlbumListFragment> implements Unbinder {
    protected T target;

    public MusicCategoryAlbumListFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A binding can be cleared only once; target is nulled at the end, so a second unbind
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mPullToRefreshLayout = null;
        target.mEmptyView = null;
        target.mListView = null;
        target.autoScrollBackLayout = null;
        this.target = null;
    }
}
