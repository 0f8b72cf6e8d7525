/*
 * Routes taps on the toolbar view to the activity's titleClick. The constructor finds the toolbar,
 * keeps a reference to it and installs a debouncing click listener. unbind removes that listener
 * and clears both references.
 */
package com.oblefen.androidclient.yywHome.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class YYWHomeSecondCategoryActivity_ViewBinding<T extends YYWHomeSecondCategoryActivity> implements Unbinder {
  protected T target;

  private View toolbarView;

  public YYWHomeSecondCategoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar, "method 'titleClick'");
    toolbarView = view;
    // The debouncing listener collapses rapid repeated taps into one titleClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener stops later taps from reaching an activity that has been unbound.
    toolbarView.setOnClickListener(null);
    toolbarView = null;

    this.target = null;
  }
}
