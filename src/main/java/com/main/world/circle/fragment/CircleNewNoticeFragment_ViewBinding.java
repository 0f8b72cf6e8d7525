/*
 * Binds CircleNewNoticeFragment's four layout views (the scroll-back layout, the footer list, the
 * swipe refresh layout and the root container) in the constructor, and sets those fields back to
 * null on unbind. The fragment's empty-state views are not bound here, because the fragment
 * inflates them itself.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleNewNoticeFragment_ViewBinding implements Unbinder {
  private CircleNewNoticeFragment target;

  @UiThread
  public CircleNewNoticeFragment_ViewBinding(CircleNewNoticeFragment target, View source) {
    this.target = target;

    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.new_notice_type_list, "field 'mListView'", ListViewExtensionFooter.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
    // mRootLayout must be a ViewGroup, because the fragment adds and removes its empty view there.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_content, "field 'mRootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleNewNoticeFragment target = this.target;
    // Unbinding twice throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoScrollBackLayout = null;
    target.mListView = null;
    target.mPullToRefreshLayout = null;
    target.mRootLayout = null;
  }
}
