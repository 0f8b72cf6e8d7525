/*
 * Wires the sign-in screen's views into the activity's fields and attaches the sign button's click
 * handler when constructed from the root view. The constructor must run before the activity
 * touches any of those fields. unbind reverses the work by nulling the fields and detaching the
 * listener, and it may be called only once per binding.
 */
package com.main.world.equity.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View clickView;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    target.dayList = Utils.findRequiredViewAsType(source, R.id.day_list, "field 'dayList'", RecyclerView.class);
    target.tvSignInDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_date, "field 'tvSignInDate'",
        TextView.class);
    target.signInNotice = Utils.findRequiredViewAsType(source, R.id.sign_in_notice, "field 'signInNotice'",
        ToggleButton.class);
    target.ivSignStaus = Utils.findRequiredViewAsType(source, R.id.iv_sign_staus, "field 'ivSignStaus'",
        ImageView.class);
    target.tvSignTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'tvSignTip'", TextView.class);
    target.tvSignNext = Utils.findRequiredViewAsType(source, R.id.tv_sign_next, "field 'tvSignNext'", TextView.class);
    // The button view is looked up once and used twice, for the btnSign field and as the click
    // target kept in clickView so unbind can detach it later.
    View view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    clickView = view;
    // ButterKnife's debouncing listener drops taps that arrive in quick succession, so a rapid
    // double tap on the sign button calls onViewClicked once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws here because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayList = null;
    target.tvSignInDate = null;
    target.signInNotice = null;
    target.ivSignStaus = null;
    target.tvSignTip = null;
    target.tvSignNext = null;
    target.btnSign = null;
    target.tvRule = null;

    // The listener's anonymous class holds the activity, so it is removed before the view
    // reference is dropped.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
