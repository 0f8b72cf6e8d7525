/*
 * Binds NoteListFragment's views the same way: each required id in the layout is looked up and
 * assigned directly to the fragment's fields, and unbind sets them back to null. Unlike the V1
 * binding, it expects a pinned-header list for listView and one more view, view_divider, as a
 * TextView. A missing id or a wrong view type makes the lookup throw.
 */
package com.main.life.note.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class NoteListFragment_ViewBinding implements Unbinder {
    private NoteListFragment target;

    @UiThread
    public NoteListFragment_ViewBinding(NoteListFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'",
                PinnedHeaderListViewExtensionFooter.class);
        target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
        target.mCommonEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mCommonEmptyView'",
                CommonEmptyView.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view,
                "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout,
                "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingImageView'",
                ImageView.class);
        // view_divider must be a TextView in this layout, or the type check in the lookup throws.
        target.mViewDivider = Utils.findRequiredViewAsType(source, R.id.view_divider, "field 'mViewDivider'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteListFragment target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the fragment from holding on to views after unbind.
        target.mListView = null;
        target.loadingLayout = null;
        target.mCommonEmptyView = null;
        target.mPullToRefreshLayout = null;
        target.autoScrollBackLayout = null;
        target.loadingImageView = null;
        target.mViewDivider = null;
    }
}
