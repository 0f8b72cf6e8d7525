/*
 * Connects BrowserAuthActivity's annotated fields and click handlers to views in its layout, and
 * undoes that in unbind. The constructor looks up each required view, failing if one is missing or
 * has the wrong type. It then attaches debouncing click listeners that call loginCancel and
 * loginConfirm. unbind clears all of this and may run only once.
 */
package com.main.partner.user.browserauth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BrowserAuthActivity_ViewBinding implements Unbinder {
  private BrowserAuthActivity target;

  /**
   * Kept so that unbind can remove this view's listener.
   */
  private View cancelView;

  private View loginView;

  @UiThread
  public BrowserAuthActivity_ViewBinding(final BrowserAuthActivity target, View source) {
    this.target = target;

    View view;
    target.loginLogoUser = Utils.findRequiredViewAsType(source, R.id.login_logo_user, "field 'loginLogoUser'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.loginTipTv = Utils.findRequiredViewAsType(source, R.id.tv_login_tip_text, "field 'loginTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'loginCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'loginConfirm'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserAuthActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginLogoUser = null;
    target.tvDeviceName = null;
    target.loginTipTv = null;

    // Removing the listeners stops the views from holding on to the activity after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
