/*
 * Connects tvPrivacyContract to its view by id and clears it on unbind. findRequiredViewAsType
 * makes binding fail if that view is missing or of another type.
 */
package com.main.partner.user2.register.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class RegisterByPhoneActivity_ViewBinding<T extends RegisterByPhoneActivity> implements Unbinder {
  protected T target;

  public RegisterByPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPrivacyContract = Utils.findRequiredViewAsType(source, R.id.tv_privacy_contract, "field 'tvPrivacyContract'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrivacyContract = null;

    this.target = null;
  }
}
