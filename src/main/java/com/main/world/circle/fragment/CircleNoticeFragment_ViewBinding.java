/*
 * Assigns the fragment's root layout, notice list and pull-to-refresh view from the inflated view
 * by id, and nulls all three on unbind. Each lookup is required, so a missing or wrongly typed
 * view fails at bind time.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleNoticeFragment_ViewBinding implements Unbinder {
  private CircleNoticeFragment target;

  @UiThread
  public CircleNoticeFragment_ViewBinding(CircleNoticeFragment target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ViewGroup.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.notice_type_list, "field 'mListView'", ListView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleNoticeFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared only after target is detached, so the binding holds no reference to
    // the fragment afterwards.
    target.mRootLayout = null;
    target.mListView = null;
    target.mPullToRefreshLayout = null;
  }
}
