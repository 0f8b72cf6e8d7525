/*
 * Binds a CircleNewNoticeFragment to its inflated views: the constructor finds four required views
 * in the source view by id, casts each to its field's type and stores it on the fragment. unbind
 * clears those fields and the held target, so the fragment stops referring to the view tree. The
 * binding must be built after the layout is inflated, and unbind may run only once.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleNewNoticeFragment_ViewBinding<T extends CircleNewNoticeFragment> implements Unbinder {

    protected T target;

    public CircleNewNoticeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, with the quoted field
        // name in the message, so the layout must contain all four views.
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.new_notice_type_list, "field 'mListView'", ListViewExtensionFooter.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_content, "field 'mRootLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind has already run, so a second call fails here instead of
        // clearing fields again.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.mPullToRefreshLayout = null;
        target.mRootLayout = null;

        this.target = null;
    }
}
