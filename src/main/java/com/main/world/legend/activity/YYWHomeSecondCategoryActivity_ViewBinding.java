/*
 * Binds the toolbar of YYWHomeSecondCategoryActivity so that a click calls the activity's
 * titleClick(), and undoes that binding in unbind().
 */
package com.main.world.legend.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class YYWHomeSecondCategoryActivity_ViewBinding implements Unbinder {
  private YYWHomeSecondCategoryActivity target;

  private View toolbarView;

  @UiThread
  public YYWHomeSecondCategoryActivity_ViewBinding(final YYWHomeSecondCategoryActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout has no toolbar view; the description string names the method
    // being bound.
    view = Utils.findRequiredView(source, R.id.toolbar, "method 'titleClick'");
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null. Removing the listener stops the
    // toolbar from calling into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toolbarView.setOnClickListener(null);
    toolbarView = null;
  }
}
