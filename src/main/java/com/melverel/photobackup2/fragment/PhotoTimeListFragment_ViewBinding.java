/*
 * Sets the fragment's four view fields from the inflated layout and clears them again. The
 * constructor looks up each id and fails, naming the field, if a view is missing or has the wrong
 * type. unbind nulls the fields and drops the target.
 */
package com.melverel.photobackup2.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class PhotoTimeListFragment_ViewBinding<T extends PhotoTimeListFragment> implements Unbinder {
    protected T target;

    public PhotoTimeListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source,
                R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.photo_listview,
                "field 'mListView'", PinnedHeaderListView.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout,
                "field 'root_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only one unbind is allowed per binding; a second call throws because target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.mPullToRefreshLayout = null;
        target.root_layout = null;

        this.target = null;
    }
}
