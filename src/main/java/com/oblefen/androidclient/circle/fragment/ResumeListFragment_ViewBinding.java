/*
 * Binds the list fragment's empty text, sticky list and pull-to-refresh layout by view id after
 * the base class binding, and on unbind clears those three fields after the base unbind.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.base.BaseCircleFragment_ViewBinding;
import com.main.common.view.widget.StickyListHeadersListViewExtensionFooter;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class ResumeListFragment_ViewBinding<T extends ResumeListFragment> extends BaseCircleFragment_ViewBinding<T> {

    public ResumeListFragment_ViewBinding(T target, View source) {
        super(target, source);
        // A missing view or a view of the wrong type fails at bind time, and the quoted field name
        // is used in the error message.
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTextView'", TextView.class);
        target.mListViewEx = Utils.findRequiredViewAsType(source, R.id.list_resume, "field 'mListViewEx'",
                StickyListHeadersListViewExtensionFooter.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view,
                "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        // target is copied before super.unbind(), so the fields can still be cleared after the
        // base class has done its own unbind.
        target.mEmptyTextView = null;
        target.mListViewEx = null;
        target.mPullToRefreshLayout = null;
    }
}
