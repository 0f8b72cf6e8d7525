/*
 * Connects a PostResumeListFragment to three views in its layout, an empty-state text, a list with
 * a footer and a swipe-refresh container, on top of the views its base binding already connects.
 * unbind undoes both layers.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.circle.base.BaseCircleFragment_ViewBinding;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class PostResumeListFragment_ViewBinding extends BaseCircleFragment_ViewBinding {
  private PostResumeListFragment target;

  @UiThread
  public PostResumeListFragment_ViewBinding(PostResumeListFragment target, View source) {
    // The base binding runs first, so the inherited fields are filled before this class fills its
    // own.
    super(target, source);

    this.target = target;

    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTextView'", TextView.class);
    target.mListViewEx = Utils.findRequiredViewAsType(source, R.id.list_resume, "field 'mListViewEx'", ListViewExtensionFooter.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PostResumeListFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyTextView = null;
    target.mListViewEx = null;
    target.mPullToRefreshLayout = null;

    // The base fields are cleared last, after this class has cleared its own.
    super.unbind();
  }
}
