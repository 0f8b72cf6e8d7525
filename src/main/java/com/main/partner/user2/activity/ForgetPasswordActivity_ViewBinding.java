/*
 * Binds ForgetPasswordActivity's country-code field and password input from a root view. It routes
 * debounced clicks on the account-exception view to onExceptionClick. unbind clears both fields,
 * detaches the click listener and drops the target.
 */
package com.main.partner.user2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.partner.user.view.CountryCodeEditText;
import com.main.partner.user.view.InputPassWordView;
import com.oblefen.androidclient.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  private View accountExceptionView;

  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is missing or the view has the wrong type, so a
    // layout mismatch fails at bind time rather than at first use.
    target.mCountryCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_country_code, "field 'mCountryCodeEditText'", CountryCodeEditText.class);
    target.ipvPassword = Utils.findRequiredViewAsType(source, R.id.ipv_password, "field 'ipvPassword'", InputPassWordView.class);
    view = Utils.findRequiredView(source, R.id.tv_account_exception, "method 'onExceptionClick'");
    accountExceptionView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap opens the account-error screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExceptionClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCountryCodeEditText = null;
    target.ipvPassword = null;

    accountExceptionView.setOnClickListener(null);
    accountExceptionView = null;

    this.target = null;
  }
}
