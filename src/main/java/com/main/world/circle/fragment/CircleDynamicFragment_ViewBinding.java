/*
 * Connects CircleDynamicFragment's annotated fields and handlers to views found in the source
 * view. The constructor assigns each field and attaches an item listener and two debounced click
 * listeners. It keeps those three views so unbind can remove their listeners. unbind clears
 * everything and works only once.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleDynamicFragment_ViewBinding
        implements Unbinder {
    private CircleDynamicFragment target;
    private View viewListPost;
    private View viewReload;
    private View viewGoHot;

    @UiThread
    public CircleDynamicFragment_ViewBinding(CircleDynamicFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception if the id is absent. The description string is
        // used in that error message.
        target.mListView = Utils.castView(view = Utils.findRequiredView(source, R.id.list_post, "field 'mListView' and method 'onItemClick'"), R.id.list_post, "field 'mListView'", FloatingActionListViewExtensionFooter.class);
        this.viewListPost = view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(itemView, position);
            }
        });
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
        target.ldeNetwork = Utils.findRequiredViewAsType(source, R.id.lde_network, "field 'ldeNetwork'", LegendDefaultEmptyView.class);
        (this.viewReload = Utils.findRequiredView(source, R.id.grb_reload, "method 'againClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.againClick();
            }
        });
        (this.viewGoHot = Utils.findRequiredView(source, R.id.tv_go_hot, "method 'clickHot'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHot();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleDynamicFragment target = this.target;
        // target is nulled below, so a second unbind throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the bound views.
        target.mListView = null;
        target.mEmpty = null;
        target.mPullToRefreshLayout = null;
        target.scrollBackLayout = null;
        target.ldeNetwork = null;

        ((AdapterView) this.viewListPost).setOnItemClickListener(null);
        this.viewListPost = null;
        this.viewReload.setOnClickListener(null);
        this.viewReload = null;
        this.viewGoHot.setOnClickListener(null);
        this.viewGoHot = null;
    }
}
