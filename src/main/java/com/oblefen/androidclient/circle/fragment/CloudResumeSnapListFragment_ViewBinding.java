/*
 * Binds a pull-to-refresh layout, a scroll-back layout, a list and an empty-text view from the
 * inflated layout onto the target fragment's fields, after the base class has bound its own views.
 * unbind() clears the same four fields.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.base.BaseCircleFragment_ViewBinding;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CloudResumeSnapListFragment_ViewBinding<T extends CloudResumeSnapListFragment> extends BaseCircleFragment_ViewBinding<T> {

    public CloudResumeSnapListFragment_ViewBinding(T t, View source) {
        super(t, source);

        // Each lookup fails with an error that names the quoted field if the id is missing from
        // the layout or the view has a different type.
        t.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        t.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        t.mListViewEx = Utils.findRequiredViewAsType(source, R.id.list_resume_snap, "field 'mListViewEx'", ListViewExtensionFooter.class);
        t.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Keep a local reference first, so the four fields are nulled on the same target whatever
        // super.unbind() does to this.target.
        T t = this.target;
        super.unbind();

        t.mPullToRefreshLayout = null;
        t.autoScrollBackLayout = null;
        t.mListViewEx = null;
        t.mEmptyView = null;
    }
}
