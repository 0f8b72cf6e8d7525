/*
 * Binds the second login page: it finds login_alipay and login_weibo, stores them in the fragment
 * and attaches debounced listeners that call onAlipayLogin and onWeiboLogin. unbind may run once;
 * it nulls both fields, then detaches both listeners through the references kept here, and throws
 * if called again.
 */
package com.main.partner.user.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class LoginWaySecFragment_ViewBinding implements Unbinder {
  private LoginWaySecFragment target;

  private View alipayView;

  private View weiboView;

  @UiThread
  public LoginWaySecFragment_ViewBinding(final LoginWaySecFragment target, View source) {
    this.target = target;

    View view;
    // Both ids must exist in the layout, or findRequiredView throws and binding fails.
    view = Utils.findRequiredView(source, R.id.login_alipay, "field 'mLoginAlipay' and method 'onAlipayLogin'");
    target.mLoginAlipay = view;
    alipayView = view;
    view.setOnClickListener(new LoginWaySecAlipayClick(this, target));
    view = Utils.findRequiredView(source, R.id.login_weibo, "field 'mLoginWeibo' and method 'onWeiboLogin'");
    target.mLoginWeibo = view;
    weiboView = view;
    view.setOnClickListener(new LoginWaySecWeiboClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWaySecFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginAlipay = null;
    target.mLoginWeibo = null;

    alipayView.setOnClickListener(null);
    alipayView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
  }
}
