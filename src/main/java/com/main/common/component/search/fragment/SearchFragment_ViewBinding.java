/*
 * Binds SearchFragment's annotated view fields and click handlers to a given view hierarchy and
 * undoes this in unbind. Required views must exist or the lookup throws; the cf_search button is
 * optional and wired only when present. Clicks go through ButterKnife's debouncing listener, which
 * drops rapid repeat clicks.
 */
package com.main.common.component.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.ViewStubCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View contentView;
  private View searchView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // The content view serves both as the content field and as the click source for onClick, so it
    // is kept in contentView for unbinding.
    view = Utils.findRequiredView(source, android.R.id.content, "field 'content' and method 'onClick'");
    target.content = Utils.castView(view, android.R.id.content, "field 'content'", RelativeLayout.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ViewStubCompat.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tip'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear_history, "field 'mIvClear'", ImageView.class);
    target.topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'topic'", TextView.class);
    // Plain findViewById because cf_search is optional; a null result leaves searchView null and
    // attaches no handler.
    view = source.findViewById(R.id.cf_search);
    if (view != null) {
      searchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickSearch();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.empty = null;
    target.tip = null;
    target.mRecyclerView = null;
    target.mIvClear = null;
    target.topic = null;

    // Detaching the listeners stops the views from holding on to the fragment, which the anonymous
    // listeners capture.
    contentView.setOnClickListener(null);
    contentView = null;
    if (searchView != null) {
      searchView.setOnClickListener(null);
      searchView = null;
    }
  }
}
