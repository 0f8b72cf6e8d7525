/*
 * Assigns the fragment's view fields from views found by id under a root view, and nulls them
 * again on unbind.
 */
package com.main.common.component.tag.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.tag.utils.TRecyclerView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class BaseTagSearchFragment_ViewBinding implements Unbinder {
    private BaseTagSearchFragment target;

    /**
     * Each lookup throws IllegalStateException when the id is absent or the view has another type,
     * so the layout must hold all ten ids. searchLayout is fetched untyped because its field is a
     * plain View.
     */
    @UiThread
    public BaseTagSearchFragment_ViewBinding(BaseTagSearchFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
        target.mTRecyclerViewLast = Utils.findRequiredViewAsType(source, R.id.recycler_view_last, "field 'mTRecyclerViewLast'", TRecyclerView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.mTRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'mTRecyclerViewSearch'", TRecyclerView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.mTRecyclerViewAll = Utils.findRequiredViewAsType(source, R.id.recycler_view_all, "field 'mTRecyclerViewAll'", TRecyclerView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.searchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    }

    /**
     * A second call throws, because target is cleared before the fields are. Nulling the fields is
     * what lets the fragment's null checks drop results that arrive after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseTagSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        target.refreshLayout = null;
        target.tvLast = null;
        target.mTRecyclerViewLast = null;
        target.tvSearch = null;
        target.mTRecyclerViewSearch = null;
        target.tvAll = null;
        target.mTRecyclerViewAll = null;
        target.content = null;
        target.searchLayout = null;
        target.scrollView = null;
    }
}
