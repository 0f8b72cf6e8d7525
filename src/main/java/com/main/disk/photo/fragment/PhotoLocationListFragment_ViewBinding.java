/*
 * Finds the four views that PhotoLocationListFragment needs in the inflated layout by ID, assigns
 * them to its fields, and clears those fields when unbind is called. A missing ID, or a view of
 * the wrong type, fails using the field name in the message string.
 */
package com.main.disk.photo.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class PhotoLocationListFragment_ViewBinding implements Unbinder {
    private PhotoLocationListFragment target;

    @UiThread
    public PhotoLocationListFragment_ViewBinding(PhotoLocationListFragment target, View source) {
        this.target = target;

        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoLocationListFragment target = this.target;
        // unbind can run only once. A second call throws because the target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoScrollBackLayout = null;
        target.mSwipeRefreshLayout = null;
        target.recyclerView = null;
        target.root_layout = null;
    }
}
