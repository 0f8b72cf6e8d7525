/*
 * Binds the photo fragment's list, pull-to-refresh layout, root layout, empty view and scroll-back
 * layout from the inflated layout and releases them on unbind. The constructor looks each view up
 * by id and fails if a required one is missing or of the wrong type.
 */
package com.main.disk.cloudcollect.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class PictureCollectFragment_ViewBinding implements Unbinder {
    private PictureCollectFragment target;

    @UiThread
    public PictureCollectFragment_ViewBinding(PictureCollectFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.photo_listview, "field 'mListView'", PinnedHeaderListView.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
        // emptyView is only checked for presence, since its field is a plain View.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureCollectFragment target = this.target;
        // The target is cleared before the fields, so a second unbind throws IllegalStateException
        // instead of nulling the fields again.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mListView = null;
        target.mPullToRefreshLayout = null;
        target.root_layout = null;
        target.emptyView = null;
        target.autoScrollBackLayout = null;
    }
}
