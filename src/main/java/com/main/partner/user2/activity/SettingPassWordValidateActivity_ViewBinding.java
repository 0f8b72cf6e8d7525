/*
 * Butter Knife binding that finds the view with id ftv_top, checks that it is a FlowTipsView, and
 * stores it in ftvTop. unbind clears the field, and a second call throws.
 */
package com.main.partner.user2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.partner.user.view.FlowTipsView;
import com.oblefen.androidclient.R;

public class SettingPassWordValidateActivity_ViewBinding<T extends SettingPassWordValidateActivity> implements Unbinder {
  protected T target;

  public SettingPassWordValidateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type.
    target.ftvTop = Utils.findRequiredViewAsType(source, R.id.ftv_top, "field 'ftvTop'", FlowTipsView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ftvTop = null;

    this.target = null;
  }
}
