/*
 * Finds the activity's country-code field, password view and appeal text by id and assigns them to
 * its fields, and clears them again in unbind. findRequiredViewAsType fails at bind time if a view
 * is missing or has another type.
 */
package com.main.partner.user.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.partner.user.view.CountryCodeEditText;
import com.main.partner.user.view.InputPassWordView;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    target.mCountryCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_country_code, "field 'mCountryCodeEditText'", CountryCodeEditText.class);
    target.ipvPassword = Utils.findRequiredViewAsType(source, R.id.ipv_password, "field 'ipvPassword'", InputPassWordView.class);
    target.tvAccountException = Utils.findRequiredViewAsType(source, R.id.tv_account_exception, "field 'tvAccountException'", ClickableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Because the target is nulled after the first call, a second unbind throws instead of
    // clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryCodeEditText = null;
    target.ipvPassword = null;
    target.tvAccountException = null;
  }
}
