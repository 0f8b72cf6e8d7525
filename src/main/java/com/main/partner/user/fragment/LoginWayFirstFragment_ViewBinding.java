/*
 * Binds the first login-choice page: it looks up seven views by id, stores six of them in the
 * fragment's fields and gives all seven a debounced listener that calls the matching fragment
 * handler. login_sms gets a listener but no fragment field. unbind may run once; it nulls the six
 * fields and then detaches all seven listeners through the views kept here.
 */
package com.main.partner.user.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class LoginWayFirstFragment_ViewBinding implements Unbinder {
  private LoginWayFirstFragment target;

  /**
   * These seven references let unbind detach the listeners after the fragment's own fields have
   * been cleared.
   */
  private View weChatView;

  private View noPwdView;

  private View qqView;

  private View plus115View;

  private View alipayView;

  private View smsView;

  private View weiboView;

  @UiThread
  public LoginWayFirstFragment_ViewBinding(final LoginWayFirstFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing, so the layout must contain every one of these
    // seven views.
    view = Utils.findRequiredView(source, R.id.login_wx, "field 'mWeChatBtn' and method 'onWXLogin'");
    target.mWeChatBtn = view;
    weChatView = view;
    view.setOnClickListener(new LoginWayFirstWeChatClick(this, target));
    view = Utils.findRequiredView(source, R.id.login_no_pwd, "field 'mLoginNoPwd' and method 'onNOPLogin'");
    target.mLoginNoPwd = view;
    noPwdView = view;
    view.setOnClickListener(new LoginWayFirstNoPasswordClick(this, target));
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'mLoginQQ' and method 'onQQLogin'");
    target.mLoginQQ = view;
    qqView = view;
    view.setOnClickListener(new LoginWayFirstQQClick(this, target));
    view = Utils.findRequiredView(source, R.id.login_115_plus, "field 'mLogin115Plus' and method 'onPLUS115Login'");
    target.mLogin115Plus = view;
    plus115View = view;
    view.setOnClickListener(new LoginWayFirstPlus115Click(this, target));
    view = Utils.findRequiredView(source, R.id.login_alipay, "field 'mLoginAlipay' and method 'onAlipayLogin'");
    target.mLoginAlipay = view;
    alipayView = view;
    view.setOnClickListener(new LoginWayFirstAlipayClick(this, target));
    view = Utils.findRequiredView(source, R.id.login_weibo, "field 'mLoginWeibo' and method 'onWeiboLogin'");
    target.mLoginWeibo = view;
    weiboView = view;
    view.setOnClickListener(new LoginWayFirstWeiboClick(this, target));
    // login_sms is bound for its click only, so the fragment has no field that refers to this
    // view.
    view = Utils.findRequiredView(source, R.id.login_sms, "method 'onSMSLogin'");
    smsView = view;
    view.setOnClickListener(new LoginWayFirstSmsClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWayFirstFragment target = this.target;
    // A second unbind throws because target is already null; nulling it first marks the bindings
    // as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeChatBtn = null;
    target.mLoginNoPwd = null;
    target.mLoginQQ = null;
    target.mLogin115Plus = null;
    target.mLoginAlipay = null;
    target.mLoginWeibo = null;

    // Removing each listener drops the view's path back to the fragment through that listener.
    weChatView.setOnClickListener(null);
    weChatView = null;
    noPwdView.setOnClickListener(null);
    noPwdView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    plus115View.setOnClickListener(null);
    plus115View = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    smsView.setOnClickListener(null);
    smsView = null;
  }
}
