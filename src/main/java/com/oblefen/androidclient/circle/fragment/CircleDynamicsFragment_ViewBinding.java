/*
 * Extends the base circle fragment binding: after the base constructor runs, it fills the
 * fragment's refresh layout, list and empty text from the inflated view, and on unbind nulls them
 * after the base unbind.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.base.BaseCircleFragment_ViewBinding;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleDynamicsFragment_ViewBinding<T extends CircleDynamicsFragment> extends BaseCircleFragment_ViewBinding<T> {

    public CircleDynamicsFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mListViewEx = Utils.findRequiredViewAsType(source, R.id.dynamic_list_view, "field 'mListViewEx'", ListViewExtensionFooter.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);

    }

    @Override
    public void unbind() {
        // Taken into a local before super.unbind, so the fields below can still be cleared even if
        // the base call drops this.target.
        T target = this.target;
        super.unbind();

        target.mPullToRefreshLayout = null;
        target.mListViewEx = null;
        target.mEmptyView = null;

    }
}
