/*
 * Adds this fragment's three list views on top of the base binding, and clears them again in
 * unbind after the base binding has unbound.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.base.BaseCircleFragment_ViewBinding;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class PostResumeListFragment_ViewBinding<T extends PostResumeListFragment> extends BaseCircleFragment_ViewBinding<T> {
    public PostResumeListFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTextView'", TextView.class);
        target.mListViewEx = Utils.findRequiredViewAsType(source, R.id.list_resume, "field 'mListViewEx'", ListViewExtensionFooter.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);

    }

    @Override
    public void unbind() {
        // Captured before super.unbind, so the fields below are cleared on the same fragment
        // instance.
        T target = this.target;

        super.unbind();
        target.mEmptyTextView = null;
        target.mListViewEx = null;
        target.mPullToRefreshLayout = null;

    }
}
