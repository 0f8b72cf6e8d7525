/*
 * Connects a calendar row holder to its layout. The constructor looks up each required view by id
 * and stores it in the matching holder field, and unbind clears those fields again. A binding can
 * be unbound only once, because a second unbind throws.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class LifeMixAdapter$CalendarViewHolder_ViewBinding implements Unbinder {
  private LifeMixAdapter$CalendarViewHolder target;

  @UiThread
  public LifeMixAdapter$CalendarViewHolder_ViewBinding(LifeMixAdapter$CalendarViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredView and findRequiredViewAsType throw when the id is absent from the
    // source view, so the layout must contain all five ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rootLayout'");
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.mTvTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'mTvTypeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeMixAdapter$CalendarViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes a repeated unbind fail the null check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvDate = null;
    target.rootLayout = null;
    target.space = null;
    target.mTvTypeTextView = null;
  }
}
