/*
 * ButterKnife binder for StickHeadWithRecyclerLayout. Its constructor finds the header container,
 * refresh container, list and floating button by id and assigns them to the target's
 * package-visible fields with their required types. unbind sets all four back to null. The
 * target's methods dereference these fields, so they cannot run after unbind.
 */
package com.melverel.diary.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.FloatingActionButton;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class StickHeadWithRecyclerLayout_ViewBinding<T extends StickHeadWithRecyclerLayout> implements Unbinder {
    protected T target;

    public StickHeadWithRecyclerLayout_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time when an id is missing from the inflated layout
        // or points to a view of another type.
        target.mHeadContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'mHeadContainer'", FrameLayout.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
        target.ftvButton = Utils.findRequiredViewAsType(source, R.id.float_post_btn, "field 'ftvButton'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeadContainer = null;
        target.mPullToRefreshLayout = null;
        target.mListView = null;
        target.ftvButton = null;

        this.target = null;
    }
}
