/*
 * Butter Knife binding that finds ftvTop by id and casts it to FlowTipsView, then sets it to null
 * on unbind.
 */
package com.main.partner.user2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.partner.user.view.FlowTipsView;
import com.oblefen.androidclient.R;

public class UpdateSecretKeyValidateActivity_ViewBinding<T extends UpdateSecretKeyValidateActivity> implements Unbinder {
  protected T target;

  public UpdateSecretKeyValidateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ftvTop = Utils.findRequiredViewAsType(source, R.id.ftv_top, "field 'ftvTop'", FlowTipsView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ftvTop = null;

    this.target = null;
  }
}
