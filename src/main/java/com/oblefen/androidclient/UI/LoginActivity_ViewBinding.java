/*
 * Binds LoginActivity's views and click handlers to an inflated view hierarchy and releases them
 * again. The constructor looks up each required view by id and stores it in the target's field. It
 * also wraps the target's handler methods in debouncing click listeners. The private View fields
 * keep the clicked views so that unbind can detach those listeners after clearing the target's
 * fields. Build one binding per inflated layout and call unbind once when the views are no longer
 * needed.
 */
package com.oblefen.androidclient.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.PrefixedEditText;
import com.oblefen.androidclient.view.XQuickClearLayout;
import com.melverel.user.view.MultiInputSizeEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * unbind sets this to null, and a null value is how unbind detects that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Held only so that unbind can remove the click listener set in the constructor; the next four
   * fields serve the same purpose.
   */
  private View loginWxView;

  private View pwdVisibleView;

  private View loginSmsView;

  private View loginNoPwdView;

  private View login115PlusView;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequiredView call throws if source lacks the id, and it uses the quoted description
    // in the message. A layout missing any of these ids therefore fails when binding instead of
    // leaving a null field.
    View view;
    target.mAccountLayout = Utils.findRequiredViewAsType(source, R.id.login_account_layout, "field 'mAccountLayout'", XQuickClearLayout.class);
    target.mPasswordLayout = Utils.findRequiredView(source, R.id.login_password_layout, "field 'mPasswordLayout'");
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'mAccountEt'", PrefixedEditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPasswordEt'", MultiInputSizeEditText.class);
    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
    // A single lookup feeds both the target field and the click listener.
    view = Utils.findRequiredView(source, R.id.login_wx, "field 'mWeChatBtn' and method 'startWechatAuth'");
    target.mWeChatBtn = view;
    loginWxView = view;
    // The debouncing listener drops rapid repeat taps, so a burst of taps runs startWechatAuth
    // once rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWechatAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_visible, "field 'mVisiblePwdBtn' and method 'onVisiblePwdClick'");
    // castView checks that the view found is an ImageView before assigning it, and throws with the
    // description on a type mismatch.
    target.mVisiblePwdBtn = Utils.castView(view, R.id.iv_pwd_visible, "field 'mVisiblePwdBtn'", ImageView.class);
    pwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisiblePwdClick();
      }
    });
    // The SMS, no-password and 115-plus views only get listeners, because the target has no fields
    // for them, so they are tracked here alone.
    view = Utils.findRequiredView(source, R.id.login_sms, "method 'startSmsLogin'");
    loginSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSmsLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_no_pwd, "method 'startNoPwd'");
    loginNoPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNoPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_115_plus, "method 'officeAuth'");
    login115PlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.officeAuth();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAccountLayout = null;
    target.mPasswordLayout = null;
    target.mAccountEt = null;
    target.mPasswordEt = null;
    target.tv_app_version = null;
    target.mWeChatBtn = null;
    target.mVisiblePwdBtn = null;

    // Removing each listener drops the anonymous listener's reference to target along with it.
    loginWxView.setOnClickListener(null);
    loginWxView = null;
    pwdVisibleView.setOnClickListener(null);
    pwdVisibleView = null;
    loginSmsView.setOnClickListener(null);
    loginSmsView = null;
    loginNoPwdView.setOnClickListener(null);
    loginNoPwdView = null;
    login115PlusView.setOnClickListener(null);
    login115PlusView = null;

    this.target = null;
  }
}
