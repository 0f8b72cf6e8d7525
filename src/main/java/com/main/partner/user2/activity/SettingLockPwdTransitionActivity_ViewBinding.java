/*
 * Butter Knife binding for SettingLockPwdTransitionActivity. The constructor finds the top layout
 * and the open button in the given view tree and wires the button to onClickOpen. unbind clears
 * these references and may run only once.
 */
package com.main.partner.user2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SettingLockPwdTransitionActivity_ViewBinding<T extends SettingLockPwdTransitionActivity> implements Unbinder {
  protected T target;

  private View btnOpenView;

  public SettingLockPwdTransitionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, and the message names the field.
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClickOpen'");
    btnOpenView = view;
    // A debouncing listener is used so that rapid repeated taps trigger onClickOpen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpen();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopLayout = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;

    this.target = null;
  }
}
