/*
 * Binds the progress header of the password-validate activity to its ftvTop field and clears it on
 * unbind. findRequiredViewAsType throws if ftv_top is missing or is not a FlowTipsView.
 */
package com.melverel.user2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.partner.user.view.FlowTipsView;

public class SettingPassWordValidateActivity_ViewBinding<T extends SettingPassWordValidateActivity> implements Unbinder {
  protected T target;

  public SettingPassWordValidateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ftvTop = Utils.findRequiredViewAsType(source, R.id.ftv_top, "field 'ftvTop'", FlowTipsView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ftvTop = null;

    this.target = null;
  }
}
