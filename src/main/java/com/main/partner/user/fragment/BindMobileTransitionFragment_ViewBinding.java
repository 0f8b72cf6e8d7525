/*
 * Connects BindMobileTransitionFragment to its views with ButterKnife. The constructor fills
 * mTopLayout and tvTips and routes clicks on the bind_mobile view to onBindMobile through a
 * debouncing listener. unbind clears those fields and that listener, and may run only once per
 * binding.
 */
package com.main.partner.user.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

public class BindMobileTransitionFragment_ViewBinding implements Unbinder {
  private BindMobileTransitionFragment target;

  private View bindMobileView;

  @UiThread
  public BindMobileTransitionFragment_ViewBinding(BindMobileTransitionFragment target, View source) {
    this.target = target;

    View view;
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", ClickableTextView.class);
    // The clicked view is kept so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.bind_mobile, "method 'onBindMobile'");
    bindMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindMobile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileTransitionFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopLayout = null;
    target.tvTips = null;

    bindMobileView.setOnClickListener(null);
    bindMobileView = null;
  }
}
