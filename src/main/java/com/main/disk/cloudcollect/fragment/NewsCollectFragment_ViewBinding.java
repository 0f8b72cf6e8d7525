/*
 * Connects NewsCollectFragment's list, refresh layout, empty view, floating button and scroll-back
 * layout to views in its layout, and makes a click on the floating button call addNews. Every
 * lookup is required, so a missing id fails at construction. unbind nulls those fields, removes
 * the click listener, and throws if called a second time.
 */
package com.main.disk.cloudcollect.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class NewsCollectFragment_ViewBinding implements Unbinder {
  private NewsCollectFragment target;

  private View addNewsView;

  @UiThread
  public NewsCollectFragment_ViewBinding(final NewsCollectFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", FloatingActionListViewExtensionFooter.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // One lookup serves both the field and the click handler. castView checks its type for the
    // field, while addNewsView keeps the untyped view for unbind.
    view = Utils.findRequiredView(source, R.id.floating_action_button, "field 'floatingActionButton' and method 'addNews'");
    target.floatingActionButton = Utils.castView(view, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionButton.class);
    addNewsView = view;
    // The debouncing listener ignores rapid repeated taps, so addNews is not run twice by one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addNews();
      }
    });
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshLayout = null;
    target.emptyView = null;
    target.floatingActionButton = null;
    target.autoScrollBackLayout = null;

    addNewsView.setOnClickListener(null);
    addNewsView = null;
  }
}
