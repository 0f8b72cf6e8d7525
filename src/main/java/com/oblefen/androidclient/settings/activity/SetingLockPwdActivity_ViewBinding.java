/*
 * Binds the views of SetingLockPwdActivity: the constructor looks up each id in the given source
 * view and assigns the result to the matching field, and unbind drops those references.
 * Utils.findRequiredView throws when an id is absent, naming the quoted field in the message, so
 * every listed id must exist in the layout.
 */
package com.oblefen.androidclient.settings.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.LockPassWordHintView;
import com.main.common.view.LocusPassWordView;

public class SetingLockPwdActivity_ViewBinding<T extends SetingLockPwdActivity> implements Unbinder {
  protected T target;

  public SetingLockPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The typed lookups also check the found view against the given class before assigning it.
    target.lpwv = Utils.findRequiredViewAsType(source, R.id.mLocusPassWordView, "field 'lpwv'", LocusPassWordView.class);
    target.lphv = Utils.findRequiredViewAsType(source, R.id.lock_hint_view, "field 'lphv'", LockPassWordHintView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_lock_step1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_lock_step2, "field 'tvStep2'", TextView.class);
    target.buttonForget = Utils.findRequiredView(source, R.id.button_forget_password, "field 'buttonForget'");
    target.stepArrow = Utils.findRequiredView(source, R.id.step_arrow, "field 'stepArrow'");
    target.top_step_layout = Utils.findRequiredViewAsType(source, R.id.top_step_layout, "field 'top_step_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lpwv = null;
    target.lphv = null;
    target.title_text = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.buttonForget = null;
    target.stepArrow = null;
    target.top_step_layout = null;

    this.target = null;
  }
}
