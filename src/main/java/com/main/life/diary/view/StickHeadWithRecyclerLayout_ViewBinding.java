/*
 * Fills the four view fields of StickHeadWithRecyclerLayout with views found by id in the inflated
 * hierarchy and clears them again on unbind.
 */
package com.main.life.diary.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.circle.view.FloatingActionButton;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class StickHeadWithRecyclerLayout_ViewBinding implements Unbinder {
    private StickHeadWithRecyclerLayout target;

    @UiThread
    public StickHeadWithRecyclerLayout_ViewBinding(StickHeadWithRecyclerLayout target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type, so the inflated
        // layout must hold all four views with these types.
        target.mHeadContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'mHeadContainer'", FrameLayout.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
        target.ftvButton = Utils.findRequiredViewAsType(source, R.id.float_post_btn, "field 'ftvButton'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StickHeadWithRecyclerLayout target = this.target;
        // Because target is cleared before the fields are, a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadContainer = null;
        target.mPullToRefreshLayout = null;
        target.mListView = null;
        target.ftvButton = null;
    }
}
