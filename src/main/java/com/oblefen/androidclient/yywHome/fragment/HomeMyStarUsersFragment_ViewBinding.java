/*
 * Assigns the four @BindView fields of HomeMyStarUsersFragment from the inflated root view and
 * clears them again on unbind. findRequiredViewAsType fails when an id is missing from the layout
 * or has another view type, so the layout must define all four.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class HomeMyStarUsersFragment_ViewBinding<T extends HomeMyStarUsersFragment> implements Unbinder {
    protected T target;

    public HomeMyStarUsersFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_home, "field 'mListView'", ListViewExtensionFooter.class);
        target.abs_list_container = Utils.findRequiredViewAsType(source, R.id.abs_list_container, "field 'abs_list_container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so any later call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.autoScrollBackLayout = null;
        target.swipeRefreshLayout = null;
        target.mListView = null;
        target.abs_list_container = null;

        // Dropping the reference marks this binding as spent and releases the fragment.
        this.target = null;
    }
}
