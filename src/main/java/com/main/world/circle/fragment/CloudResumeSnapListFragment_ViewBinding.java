/*
 * Binds the four annotated view fields of CloudResumeSnapListFragment from the inflated layout
 * after the base class binds its own, and sets them back to null on unbind. findRequiredViewAsType
 * fails if an id is absent or has another view type, and its message names the field.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.circle.base.BaseCircleFragment_ViewBinding;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CloudResumeSnapListFragment_ViewBinding extends BaseCircleFragment_ViewBinding {
    private CloudResumeSnapListFragment target;

    @UiThread
    public CloudResumeSnapListFragment_ViewBinding(CloudResumeSnapListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListViewEx = Utils.findRequiredViewAsType(source, R.id.list_resume_snap, "field 'mListViewEx'", ListViewExtensionFooter.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        CloudResumeSnapListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target makes a second unbind call throw at the check above.
        this.target = null;

        target.mPullToRefreshLayout = null;
        target.autoScrollBackLayout = null;
        target.mListViewEx = null;
        target.mEmptyView = null;

        super.unbind();
    }
}
