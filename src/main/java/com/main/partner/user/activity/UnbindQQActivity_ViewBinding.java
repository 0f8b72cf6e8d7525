/*
 * Binds the name TextView and the unbind RoundedButton of UnbindQQActivity by id, throwing at bind
 * time if either is absent, and nulls both fields when unbind is called.
 */
package com.main.partner.user.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class UnbindQQActivity_ViewBinding implements Unbinder {
  private UnbindQQActivity target;

  @UiThread
  public UnbindQQActivity_ViewBinding(UnbindQQActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUnBind = Utils.findRequiredViewAsType(source, R.id.tv_unBind, "field 'tvUnBind'", RoundedButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindQQActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvUnBind = null;
  }
}
