/*
 * ButterKnife binder used for RecyclerRefreshLayout. Its constructor looks up the scroll-back
 * layout, the refresh container and the list by id in the inflated view and assigns each one, with
 * its required type, to the target's fields. unbind sets those fields back to null.
 */
package com.melverel.diary.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class RecyclerRefreshLayout_ViewBinding<T extends RecyclerRefreshLayout> implements Unbinder {
    protected T target;

    public RecyclerRefreshLayout_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time when an id is missing from the layout or
        // points to a view of another type.
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.autoScrollBackLayout = null;
        target.mPullToRefreshLayout = null;
        target.mListView = null;

        this.target = null;
    }
}
