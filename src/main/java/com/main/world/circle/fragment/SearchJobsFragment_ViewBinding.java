/*
 * Connects SearchJobsFragment's four view fields to the views with the matching ids and routes
 * clicks on the search-again button to searchAgain. unbind clears the fields and removes that
 * click listener.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class SearchJobsFragment_ViewBinding implements Unbinder {
  private SearchJobsFragment target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View searchAgainView;

  @UiThread
  public SearchJobsFragment_ViewBinding(final SearchJobsFragment target, View source) {
    this.target = target;

    View view;
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mListViewEx = Utils.findRequiredViewAsType(source, R.id.list_search_jobs, "field 'mListViewEx'", ListViewExtensionFooter.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", LinearLayout.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_search_again, "method 'searchAgain'");
    searchAgainView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not run searchAgain twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchJobsFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoScrollBackLayout = null;
    target.mListViewEx = null;
    target.mEmptyView = null;
    target.mPullToRefreshLayout = null;

    // Removing the listener drops the button's reference to this binding and to the fragment.
    searchAgainView.setOnClickListener(null);
    searchAgainView = null;
  }
}
