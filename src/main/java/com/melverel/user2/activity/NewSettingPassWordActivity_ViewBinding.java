/*
 * Binds the flow-tips view and the password input view of NewSettingPassWordActivity from the
 * layout, and clears both fields and the target on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.melverel.user2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.partner.user.view.FlowTipsView;
import com.melverel.user2.view.InputPassWordView;

public class NewSettingPassWordActivity_ViewBinding<T extends NewSettingPassWordActivity> implements Unbinder {
  protected T target;

  public NewSettingPassWordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested type.
    target.ftvTop = Utils.findRequiredViewAsType(source, R.id.ftv_top, "field 'ftvTop'", FlowTipsView.class);
    target.ip_view = Utils.findRequiredViewAsType(source, R.id.ip_view, "field 'ip_view'", InputPassWordView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ftvTop = null;
    target.ip_view = null;

    this.target = null;
  }
}
