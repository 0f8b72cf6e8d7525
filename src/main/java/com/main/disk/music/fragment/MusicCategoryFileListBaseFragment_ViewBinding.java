/*
 * Binds the five required views of MusicCategoryFileListBaseFragment, including the header
 * container, from its root view and releases them on unbind.
 */
package com.main.disk.music.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MusicCategoryFileListBaseFragment_ViewBinding implements Unbinder {

    private MusicCategoryFileListBaseFragment target;

    @UiThread
    public MusicCategoryFileListBaseFragment_ViewBinding(MusicCategoryFileListBaseFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name when the id is missing or the view has
        // another type, so the layout must define all five ids.
        target.flHeaderView = Utils.findRequiredViewAsType(source, R.id.fl_header_view, "field 'flHeaderView'", FrameLayout.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicCategoryFileListBaseFragment target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the bound views are cleared; the header views found in onViewCreated keep their
        // references.
        target.flHeaderView = null;
        target.mPullToRefreshLayout = null;
        target.mEmptyView = null;
        target.autoScrollBackLayout = null;
        target.mListView = null;
    }
}
