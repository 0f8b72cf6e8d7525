/*
 * Butter Knife binding that fills ftvTop and inputPassWordView of UpdateSecretKeyActivity from the
 * view tree, checking that each id exists and has the expected type. unbind clears both fields,
 * and calling it a second time throws IllegalStateException.
 */
package com.main.partner.user2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.partner.user.view.FlowTipsView;
import com.main.partner.user.view.InputPassWordView;
import com.oblefen.androidclient.R;

public class UpdateSecretKeyActivity_ViewBinding<T extends UpdateSecretKeyActivity> implements Unbinder {
  protected T target;

  public UpdateSecretKeyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ftvTop = Utils.findRequiredViewAsType(source, R.id.ftv_top, "field 'ftvTop'", FlowTipsView.class);
    // Throws, naming the field, if the view is missing or is not an InputPassWordView.
    target.inputPassWordView = Utils.findRequiredViewAsType(source, R.id.ip_view, "field 'inputPassWordView'", InputPassWordView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Both view fields are cleared before the target reference is dropped.
    target.ftvTop = null;
    target.inputPassWordView = null;

    this.target = null;
  }
}
