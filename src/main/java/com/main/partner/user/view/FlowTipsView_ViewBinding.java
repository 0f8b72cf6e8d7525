/*
 * Binds the views of a four-step flow layout into FlowTipsView fields, and unbind clears them
 * again. The constructor looks up fifteen views in source by ID and assigns each one to the
 * matching field on target. Because every lookup is required, a view that is missing or of the
 * wrong type makes the ButterKnife Utils call throw, using the quoted field description.
 */
package com.main.partner.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FlowTipsView_ViewBinding implements Unbinder {
  /**
   * The target stays non-null until unbind, so this field also records whether the bindings are
   * still active.
   */
  private FlowTipsView target;

  @UiThread
  public FlowTipsView_ViewBinding(FlowTipsView target, View source) {
    this.target = target;

    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    // Fields typed as plain View use findRequiredView, which needs no cast.
    target.vFirstRight = Utils.findRequiredView(source, R.id.v_first_right, "field 'vFirstRight'");
    target.ivDotFirst = Utils.findRequiredViewAsType(source, R.id.iv_dot_first, "field 'ivDotFirst'", ImageView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.vSecondLeft = Utils.findRequiredView(source, R.id.v_second_left, "field 'vSecondLeft'");
    target.vSecondRight = Utils.findRequiredView(source, R.id.v_second_right, "field 'vSecondRight'");
    target.ivDotSecond = Utils.findRequiredViewAsType(source, R.id.iv_dot_second, "field 'ivDotSecond'", ImageView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.vThirdLeft = Utils.findRequiredView(source, R.id.v_third_left, "field 'vThirdLeft'");
    target.vThirdRight = Utils.findRequiredView(source, R.id.v_third_right, "field 'vThirdRight'");
    target.ivDotThird = Utils.findRequiredViewAsType(source, R.id.iv_dot_third, "field 'ivDotThird'", ImageView.class);
    target.tvFourth = Utils.findRequiredViewAsType(source, R.id.tv_fourth, "field 'tvFourth'", TextView.class);
    target.vFourthLeft = Utils.findRequiredView(source, R.id.v_fourth_left, "field 'vFourthLeft'");
    target.ivDotFourth = Utils.findRequiredViewAsType(source, R.id.iv_dot_fourth, "field 'ivDotFourth'", ImageView.class);
    target.llFourth = Utils.findRequiredViewAsType(source, R.id.ll_fourth, "field 'llFourth'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowTipsView target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call already sees the unbound
    // state.
    this.target = null;

    // Each bound field is nulled so the target no longer holds views from the layout once it has
    // been unbound.
    target.tvFirst = null;
    target.vFirstRight = null;
    target.ivDotFirst = null;
    target.tvSecond = null;
    target.vSecondLeft = null;
    target.vSecondRight = null;
    target.ivDotSecond = null;
    target.tvThird = null;
    target.vThirdLeft = null;
    target.vThirdRight = null;
    target.ivDotThird = null;
    target.tvFourth = null;
    target.vFourthLeft = null;
    target.ivDotFourth = null;
    target.llFourth = null;
  }
}
