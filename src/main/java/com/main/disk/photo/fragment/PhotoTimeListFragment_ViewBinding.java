/*
 * Butter Knife binding that fills the fragment's four @BindView fields from the inflated layout
 * and clears them again. The constructor looks up each id and casts it to the field's type,
 * failing if a view is missing or has another type. unbind nulls the fields and the stored target,
 * so it works only once. A layout change must keep these ids and view types.
 */
package com.main.disk.photo.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.disk.photo.view.PinnedFastScollHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class PhotoTimeListFragment_ViewBinding implements Unbinder {
    private PhotoTimeListFragment target;

    @UiThread
    public PhotoTimeListFragment_ViewBinding(PhotoTimeListFragment target, View source) {
        this.target = target;

        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.photo_listview, "field 'mListView'", PinnedFastScollHeaderListView.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoTimeListFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.mPullToRefreshLayout = null;
        target.root_layout = null;
    }
}
