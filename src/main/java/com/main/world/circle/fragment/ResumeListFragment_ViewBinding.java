/*
 * Binds the three views that ResumeListFragment reads, looking each up by id in the inflated
 * layout after the base fragment's bindings, and clears them again on unbind. Each lookup is
 * required, so a layout lacking one of the ids fails when binding rather than leaving a null
 * field.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.main.common.view.widget.StickyListHeadersListViewExtensionFooter;
import com.main.world.circle.base.BaseCircleFragment_ViewBinding;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class ResumeListFragment_ViewBinding extends BaseCircleFragment_ViewBinding {
  private ResumeListFragment target;

  public ResumeListFragment_ViewBinding(ResumeListFragment target, View source) {
    super(target, source);
    this.target = target;
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTextView'", TextView.class);
    target.mListViewEx = Utils.findRequiredViewAsType(source, R.id.list_resume, "field 'mListViewEx'", StickyListHeadersListViewExtensionFooter.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ResumeListFragment target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyTextView = null;
    target.mListViewEx = null;
    target.mPullToRefreshLayout = null;

    // The base fragment's bindings are released after this class's own fields.
    super.unbind();
  }
}
