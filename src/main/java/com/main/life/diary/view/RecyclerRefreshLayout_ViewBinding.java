/*
 * Fills the three view fields of RecyclerRefreshLayout with views found by id in the inflated
 * hierarchy and clears them again on unbind.
 */
package com.main.life.diary.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class RecyclerRefreshLayout_ViewBinding implements Unbinder {
    private RecyclerRefreshLayout target;

    @UiThread
    public RecyclerRefreshLayout_ViewBinding(RecyclerRefreshLayout target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type, so the inflated
        // layout must contain all three views with these types.
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecyclerRefreshLayout target = this.target;
        // Because target is cleared before the fields are, a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoScrollBackLayout = null;
        target.mPullToRefreshLayout = null;
        target.mListView = null;
    }
}
