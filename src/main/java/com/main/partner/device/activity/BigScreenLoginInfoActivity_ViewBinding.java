/*
 * Binds the five views of BigScreenLoginInfoActivity from the given root view and wires the know
 * and logout buttons to onKnowClick and onTvLogoutClick through debouncing click listeners. unbind
 * nulls the fields and removes the listeners, and it may run only once, because a second call
 * finds target null and throws.
 */
package com.main.partner.device.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class BigScreenLoginInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks bindings that are already released.
   */
  private BigScreenLoginInfoActivity target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View knowButton;

  private View logoutButton;

  @UiThread
  public BigScreenLoginInfoActivity_ViewBinding(final BigScreenLoginInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the text names the field and
    // method in that error.
    target.mTvLoginInfo = Utils.findRequiredViewAsType(source, R.id.tv_bs_login_info, "field 'mTvLoginInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_iknow_btn, "field 'mBtnIKnow' and method 'onKnowClick'");
    target.mBtnIKnow = Utils.castView(view, R.id.tv_iknow_btn, "field 'mBtnIKnow'", RoundedButton.class);
    knowButton = view;
    // The debouncing listener drops a click that follows right after a previous one, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout_btn, "field 'mBtnLogout' and method 'onTvLogoutClick'");
    target.mBtnLogout = Utils.castView(view, R.id.tv_logout_btn, "field 'mBtnLogout'", RoundedButton.class);
    logoutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvLogoutClick();
      }
    });
    target.mTvLogoutInfo = Utils.findRequiredViewAsType(source, R.id.tv_logout_info, "field 'mTvLogoutInfo'", TextView.class);
    target.mTvLogoutTime = Utils.findRequiredViewAsType(source, R.id.tv_logout_time_out, "field 'mTvLogoutTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigScreenLoginInfoActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLoginInfo = null;
    target.mBtnIKnow = null;
    target.mBtnLogout = null;
    target.mTvLogoutInfo = null;
    target.mTvLogoutTime = null;

    knowButton.setOnClickListener(null);
    knowButton = null;
    logoutButton.setOnClickListener(null);
    logoutButton = null;
  }
}
