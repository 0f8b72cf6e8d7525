/*
 * Butter Knife binding that finds the password grid and the container layout by id, casts them to
 * their types and assigns them to the activity fields. unbind sets both fields to null and forgets
 * the target, so the activity no longer holds those views.
 */
package com.main.partner.user2.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.partner.user2.configration.view.GridPasswordView;
import com.oblefen.androidclient.R;

public class ValidateSecretKeyActivity_ViewBinding<T extends ValidateSecretKeyActivity> implements Unbinder {
  protected T target;

  public ValidateSecretKeyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", GridPasswordView.class);
    target.ll_validate_secret = Utils.findRequiredViewAsType(source, R.id.ll_validate_secret, "field 'll_validate_secret'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_password = null;
    target.ll_validate_secret = null;

    this.target = null;
  }
}
