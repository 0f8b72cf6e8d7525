/*
 * Binds LoginActivity's views and click handlers from an inflated layout and undoes them on
 * unbind. The constructor looks up each required view by id, casts it where a typed field needs it
 * and assigns it to the target's fields. It also wraps six click targets in debouncing listeners
 * that call methods on the target. The views that carry listeners are kept here as well, so unbind
 * can clear them; unbind then nulls every bound field and the target, and a second call throws.
 */
package com.melverel.user2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.PrefixedEditText;
import com.oblefen.androidclient.view.XButton;
import com.oblefen.androidclient.view.XMultiSizeEditText;
import com.melverel.user2.view.QuickClearAndPasswordLayout;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set to null by unbind, which uses that as the already-cleared marker.
   */
  protected T target;

  /**
   * The six view fields below are kept only so that unbind can remove the listeners set in the
   * constructor.
   */
  private View plusView;

  private View weChatView;

  private View changeAccountView;

  private View cancelView;

  private View smsView;

  private View noPwdView;

  /**
   * Each lookup throws if the id is missing from source; the quoted text names the field or method
   * in that error message.
   */
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAccountLayout = Utils.findRequiredViewAsType(source, R.id.login_account_layout, "field 'mAccountLayout'", QuickClearAndPasswordLayout.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.login_password_layout, "field 'mPasswordLayout'", QuickClearAndPasswordLayout.class);
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'mAccountEt'", PrefixedEditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPasswordEt'", XMultiSizeEditText.class);
    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
    // This view is both a bound field and a click target, so it is stored on the target and also
    // kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.login_wx, "field 'mWeChatBtn' and method 'startWeChatAuth'");
    target.mWeChatBtn = view;
    weChatView = view;
    // The debouncing listener filters out rapid repeat clicks before calling the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWeChatAuth();
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'llContent'", LinearLayout.class);
    target.mSystemLogoIv = Utils.findRequiredView(source, R.id.login_logo_system, "field 'mSystemLogoIv'");
    target.mLoginSubmit = Utils.findRequiredViewAsType(source, R.id.login_normal_submit, "field 'mLoginSubmit'", XButton.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.login_root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.login_user_name, "field 'mUserNameTv'", TextView.class);
    target.mUserFaceIv = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'mUserFaceIv'", ImageView.class);
    target.register = Utils.findRequiredView(source, R.id.login_register_submit, "field 'register'");
    target.findPassword = Utils.findRequiredView(source, R.id.login_find_pwd, "field 'findPassword'");
    // castView checks that the view found is a TextView before it is assigned to the typed field.
    view = Utils.findRequiredView(source, R.id.tv_change_account, "field 'tvChangeAccount' and method 'changeAccountClick'");
    target.tvChangeAccount = Utils.castView(view, R.id.tv_change_account, "field 'tvChangeAccount'", TextView.class);
    changeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAccountClick();
      }
    });
    // The cancel text and the change-account text both call the same changeAccountClick method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'changeAccountClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAccountClick();
      }
    });
    // The SMS, no-password and plus views are click targets only and have no field on the target.
    view = Utils.findRequiredView(source, R.id.login_sms, "method 'startSmsLogin'");
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSmsLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_no_pwd, "method 'startNoPwd'");
    noPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNoPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_115_plus, "method 'officeAuth'");
    plusView = view;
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
    // Guards against a second unbind, since target is set to null at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAccountLayout = null;
    target.mPasswordLayout = null;
    target.mAccountEt = null;
    target.mPasswordEt = null;
    target.tv_app_version = null;
    target.mWeChatBtn = null;
    target.llContent = null;
    target.mSystemLogoIv = null;
    target.mLoginSubmit = null;
    target.rootLayout = null;
    target.bottomLayout = null;
    target.mUserNameTv = null;
    target.mUserFaceIv = null;
    target.register = null;
    target.findPassword = null;
    target.tvChangeAccount = null;
    target.tvCancel = null;

    // Removing the listeners means the views no longer reference the target after unbinding.
    weChatView.setOnClickListener(null);
    weChatView = null;
    changeAccountView.setOnClickListener(null);
    changeAccountView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    smsView.setOnClickListener(null);
    smsView = null;
    noPwdView.setOnClickListener(null);
    noPwdView = null;
    plusView.setOnClickListener(null);
    plusView = null;

    this.target = null;
  }
}
