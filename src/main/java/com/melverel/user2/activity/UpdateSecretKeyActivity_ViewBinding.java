/*
 * Binds the header and the password input of UpdateSecretKeyActivity to its fields and clears them
 * on unbind. Each lookup throws if the id is missing or the view has the wrong type, so both views
 * must exist in the layout the activity inflates.
 */
package com.melverel.user2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.partner.user.view.FlowTipsView;
import com.melverel.user2.view.InputPassWordView;

public class UpdateSecretKeyActivity_ViewBinding<T extends UpdateSecretKeyActivity> implements Unbinder {
  protected T target;

  public UpdateSecretKeyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ftvTop = Utils.findRequiredViewAsType(source, R.id.ftv_top, "field 'ftvTop'", FlowTipsView.class);
    target.inputPassWordView = Utils.findRequiredViewAsType(source, R.id.ip_view, "field 'inputPassWordView'", InputPassWordView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target, so unbind must be called at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ftvTop = null;
    target.inputPassWordView = null;

    this.target = null;
  }
}
