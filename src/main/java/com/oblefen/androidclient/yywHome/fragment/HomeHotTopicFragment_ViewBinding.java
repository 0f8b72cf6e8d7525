/*
 * Fills five views of HomeHotTopicFragment from its inflated layout: the scroll-back layout, the
 * list, the swipe-refresh layout, the list container and the tab view. Each lookup uses
 * findRequiredViewAsType, which fails with the quoted field description if the id is absent or the
 * view has another type. emptyView is not bound here, because the fragment builds and adds it
 * itself. The fragment's onActivityCreated relies on all five, so binding must finish first.
 * unbind nulls the same five fields, and a second call throws IllegalStateException because target
 * is already null.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.HomeStarsCategoryTabView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class HomeHotTopicFragment_ViewBinding<T extends HomeHotTopicFragment> implements Unbinder {
    protected T target;

    public HomeHotTopicFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_home, "field 'mListView'", ListViewExtensionFooter.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.abs_list_container = Utils.findRequiredViewAsType(source, R.id.abs_list_container, "field 'abs_list_container'", FrameLayout.class);
        target.tabView = Utils.findRequiredViewAsType(source, R.id.category_tabs, "field 'tabView'", HomeStarsCategoryTabView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Checked and cleared before the fields, so only the first unbind gets past this line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.swipeRefreshLayout = null;
        target.abs_list_container = null;
        target.tabView = null;
    }
}
