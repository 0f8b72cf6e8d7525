/*
 * Binds a calendar row's title and date TextViews into CalendarViewHolder's fields and clears
 * those fields in unbind. Unbind nulls its target on the first call, so a second call throws.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DynamicChildAdapter$CalendarViewHolder_ViewBinding implements Unbinder {
  private DynamicChildAdapter.CalendarViewHolder target;

  @UiThread
  public DynamicChildAdapter$CalendarViewHolder_ViewBinding(DynamicChildAdapter.CalendarViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view is not a TextView, so the row layout
    // must contain both ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicChildAdapter.CalendarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDate = null;
  }
}
