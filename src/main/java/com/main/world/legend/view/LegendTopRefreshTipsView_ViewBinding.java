/*
 * Binds LegendTopRefreshTipsView's fields to its layout and routes debounced clicks on the content
 * area to its onClick. The content view is found once, cast for the field and kept in
 * contentRefreshView so unbind can remove its listener. A missing id or wrong type throws during
 * construction.
 */
package com.main.world.legend.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class LegendTopRefreshTipsView_ViewBinding implements Unbinder {
  private LegendTopRefreshTipsView target;

  private View contentRefreshView;

  @UiThread
  public LegendTopRefreshTipsView_ViewBinding(final LegendTopRefreshTipsView target, View source) {
    this.target = target;

    View view;
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.content_refresh, "field 'contentRefresh' and method 'onClick'");
    target.contentRefresh = Utils.castView(view, R.id.content_refresh, "field 'contentRefresh'", ConstraintLayout.class);
    contentRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LegendTopRefreshTipsView target = this.target;
    // Unbinding twice throws, because the target reference is cleared before the fields and a
    // repeat call finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefresh = null;
    target.contentRefresh = null;

    contentRefreshView.setOnClickListener(null);
    contentRefreshView = null;
  }
}
