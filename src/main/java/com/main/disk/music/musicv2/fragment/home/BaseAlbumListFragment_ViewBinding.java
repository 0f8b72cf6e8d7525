/*
 * Assigns BaseAlbumListFragment's five bound view fields from a root view and clears them on
 * unbind. It attaches no listeners, because the fragment's initViews sets the list's click
 * handlers itself. A missing view fails while binding, and a second unbind throws because the
 * target reference is cleared at the end.
 */
package com.main.disk.music.musicv2.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverel.musicv2.view.ExtendFooterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class BaseAlbumListFragment_ViewBinding<T extends BaseAlbumListFragment> implements Unbinder {
    protected T target;

    public BaseAlbumListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The list view is cast to ExtendFooterListView, so the layout must use that class for
        // android.R.id.list.
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ExtendFooterListView.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mEmptyText'", TextView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;
        target.scrollBackLayout = null;
        target.pullToRefreshLayout = null;
        target.mEmptyText = null;
        target.emptyLayout = null;

        this.target = null;
    }
}
