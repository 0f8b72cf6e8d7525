/*
 * Binds SearchNewFragment's view fields from the inflated layout and routes clicks on the root
 * content view to its onClick. The constructor does all the lookups. unbind clears the fields and
 * the listener, and it may be called only once.
 */
package com.main.common.component.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.ViewStubCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.component.search.view.TagGroup;
import com.oblefen.androidclient.R;

public class SearchNewFragment_ViewBinding implements Unbinder {
  private SearchNewFragment target;

  private View sourceView;

  @UiThread
  public SearchNewFragment_ViewBinding(final SearchNewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView throws if
    // the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, android.R.id.content, "field 'content' and method 'onClick'");
    target.content = Utils.castView(view, android.R.id.content, "field 'content'", RelativeLayout.class);
    // The view is kept so that unbind can remove its click listener later.
    sourceView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ViewStubCompat.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tip'", TextView.class);
    target.history_list_view = Utils.findRequiredViewAsType(source, R.id.history_listview, "field 'history_list_view'", TagGroup.class);
    target.tv_clear_history = Utils.findRequiredViewAsType(source, R.id.tv_clear_history, "field 'tv_clear_history'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNewFragment target = this.target;
    // A second unbind fails here, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.empty = null;
    target.tip = null;
    target.history_list_view = null;
    target.tv_clear_history = null;

    // Clearing the listener stops the view from keeping a reference to the fragment after unbind.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
